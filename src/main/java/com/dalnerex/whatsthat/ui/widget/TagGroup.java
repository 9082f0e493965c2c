package com.dalnerex.whatsthat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.utils.Utils;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * Shows a list of words (a place's facilities) as tags that wrap onto as many rows as they need.
 */
public class TagGroup extends ChipGroup {

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown tags with one tag a word.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        int padding = Utils.dpToPx(8);
        for (String tag : tags) {
            TextView textView = new TextView(getContext());
            textView.setText(tag);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_yellow));
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            addView(textView);
        }
    }
}
