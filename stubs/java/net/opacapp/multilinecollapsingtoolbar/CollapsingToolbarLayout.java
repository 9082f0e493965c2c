// Stand-in for net.opacapp:multiline-collapsingtoolbar (not served): a collapsing toolbar whose
// expanded title may wrap. Material's CollapsingToolbarLayout does the work (setTitle,
// setExpandedTitleMarginBottom); the title here keeps to one line.
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
