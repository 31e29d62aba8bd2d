/*
 * Checks the guide screen's three pages under Robolectric. It steps the banner's inner pager
 * forward from its starting item and asserts the start button is hidden, then shown, then hidden
 * again. It then checks that tapping the button on the last page starts the main screen.
 */
package com.quadevan.scaishop.activity.splash;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.myapplibrary.mzbanner.MZBannerView;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.TestServer;
import com.quadevan.scaishop.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Three guide pages; the start button shows only on the last one and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void server() throws Exception {
        TestServer.url();
    }

    @Test
    public void startButtonOnLastPageOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The banner's first child is the ViewPager that holds the pages, so page changes are
        // driven on it directly.
        ViewPager pager = (ViewPager) ((MZBannerView) guide.findViewById(R.id.splase_viewpager)).getChildAt(0);
        View start = guide.findViewById(R.id.splase_start_btn);
        int first = pager.getCurrentItem();
        pager.setCurrentItem(first + 1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(first + 2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // With three pages, first + 3 wraps round to the first page again, so the button must
        // hide; first + 2 is the last page, where it shows.
        pager.setCurrentItem(first + 3);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(first + 2);
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
