/*
 * Builds configuration objects for the gallery picker library from the paths already chosen, a
 * count limit and the callback that receives the result.
 */
package com.common.myapplibrary.selectimage;

import android.app.Activity;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public class SelectPicUtils {

    public static SelectPicUtils getInstance(Activity activity) {
        return new SelectPicUtils();
    }

    /** Gallery settings: already selected paths, at most max images, results to callBack. */
    public GalleryConfig initSelectPic(List<String> selected, int max, IHandlerCallBack callBack) {
        // Multi-select is on only when max is above 1, so max = 1 gives single selection with the
        // earlier path list still preselected.
        return new GalleryConfig.Builder()
                .iHandlerCallBack(callBack)
                .pathList(selected)
                .maxSize(max)
                .multiSelect(max > 1)
                .build();
    }
}
