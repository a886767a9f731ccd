/*
 * A ToggleButton standing for one Tag; the same title for both states keeps the label fixed, while
 * the checked state mirrors the tag.
 */
package com.evvozo.expression.ui.widget.TagView;

import android.content.Context;
import android.widget.ToggleButton;

/** One tag: a toggle showing its title whether checked or not. */
public class TagView extends ToggleButton {
    public TagView(Context context, Tag tag) {
        super(context);
        setTextOn(tag.getTitle());
        setTextOff(tag.getTitle());
        setChecked(tag.isChecked());
    }
}
