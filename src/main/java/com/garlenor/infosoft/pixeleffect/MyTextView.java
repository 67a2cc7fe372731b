/*
 * TextView that marks itself selected in each constructor, so a marquee set in its layout can
 * scroll without focus and several such views can scroll at once. The marquee still needs
 * ellipsize set to marquee and a single line in the layout.
 */
package com.garlenor.infosoft.pixeleffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <h1>Custom Text View</h1>
 * Use it to apply Marquee on several text at same time
 */
@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
        checkEditMode();
        enableMarquee();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkEditMode();
        enableMarquee();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkEditMode();
        enableMarquee();
    }

    private void checkEditMode() {
        isInEditMode();
    }

    /**
     * A marquee runs while the view is focused or selected, and being selected does not require
     * focus.
     */
    private void enableMarquee() {
        setSelected(true);
    }
}
