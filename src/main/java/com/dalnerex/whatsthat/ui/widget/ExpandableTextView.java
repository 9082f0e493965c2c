package com.dalnerex.whatsthat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnerex.whatsthat.R;

/**
 * A long text shown collapsed to a few lines, with a "more"/"less" toggle under it. Its children in
 * the layout are the text (expand_text_view) and the toggle (tvShow).
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private TextView textView;
    private TextView tvShow;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        textView = findViewById(R.id.expand_text_view);
        tvShow = findViewById(R.id.tvShow);
        tvShow.setOnClickListener(v -> {
            collapsed = !collapsed;
            showState();
        });
    }

    /**
     * Shows the text collapsed; the toggle appears only when the text runs past the collapsed lines.
     */
    public void setText(String text) {
        collapsed = true;
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(text);
        tvShow.setVisibility(GONE);
        textView.post(() -> {
            if (textView.getLineCount() > COLLAPSED_LINES) {
                tvShow.setVisibility(VISIBLE);
                showState();
            }
        });
    }

    private void showState() {
        textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        tvShow.setText(collapsed ? R.string.read_more : R.string.read_less);
    }
}
