/*
 * Lays out one TagView per Tag in a FlowLayout, styles each with optional resources, and keeps
 * each Tag's checked flag in step with taps.
 */
package com.evvozo.expression.ui.widget.TagView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/** Tags laid out in rows; with checkable tags a tap toggles the tag and tells the listener. */
public class TagListView extends FlowLayout {
    private OnTagClickListener listener;
    private int backgroundRes, textColorRes;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTagViewBackgroundRes(int res) {
        backgroundRes = res;
    }

    public void setTagViewTextColorRes(int res) {
        textColorRes = res;
    }

    public void setTags(List<Tag> tags) {
        setTags(tags, false);
    }

    public void setTags(List<Tag> tags, boolean checkable) {
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView view = new TagView(getContext(), tag);
            // Zero means unset and leaves the view's default look.
            if (backgroundRes != 0) {
                view.setBackgroundResource(backgroundRes);
            }
            if (textColorRes != 0) {
                view.setTextColor(getResources().getColorStateList(textColorRes));
            }
            // Tags are clickable only when checkable or when a listener is set, so call
            // setOnTagClickListener before setTags.
            view.setEnabled(checkable || listener != null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ToggleButton flips its state before this listener runs; without checkable
                    // the tag's state is put back, so the tap changes nothing.
                    if (!checkable) {
                        view.setChecked(tag.isChecked());
                    }
                    // With checkable the tag takes the toggled state, e.g. unchecked becomes
                    // checked.
                    tag.setChecked(view.isChecked());
                    if (listener != null) {
                        listener.onTagClick(view, tag);
                    }
                }
            });
            addView(view);
        }
    }
}
