/*
 * Compound title bar that inflates its own layout into itself and keeps its child views for
 * setters that change text, colour, visibility and click handling. The title can come from the
 * layout attribute or from setTitle.
 */
package com.common.myapplibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: back button (btn_title_left), centred title and an optional right text.
 */
public class BaseTitleBar extends RelativeLayout {
    public RelativeLayout layout_title;
    private TextView btnLeft;
    private TextView tvTitle;
    private TextView tvRight;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as the root, so the layout's views become children of the bar itself
        // and can be found just below.
        LayoutInflater.from(context).inflate(R.layout.lib_title_bar, this);
        layout_title = findViewById(R.id.lib_title_layout);
        btnLeft = findViewById(R.id.btn_title_left);
        tvTitle = findViewById(R.id.lib_title_text);
        // The raw android:text value is read from the XML attributes; when it is absent the value
        // is null, and the title shows as empty.
        tvRight = findViewById(R.id.lib_title_right);
        // the title may be given in the layout as android:text
        tvTitle.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftLayoutVisibility(int visibility) {
        btnLeft.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setRightTxt(String text) {
        tvRight.setText(text);
    }

    public String getRightTxt() {
        // Returns whatever text is shown now, as a String; it is empty when nothing was set.
        return tvRight.getText().toString();
    }

    public void setTitleRigthColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * This and setRightLayoutClickListener2 act on the right-hand text view, the same one
     * setRightTxt fills.
     */
    public void setRightLayoutVisibility2(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setRightLayoutClickListener2(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
