/*
 * Callback that TagListView calls after a tap, with the tapped view and its tag.
 */
package com.evvozo.expression.ui.widget.TagView;

public interface OnTagClickListener {
    void onTagClick(TagView tagView, Tag tag);
}
