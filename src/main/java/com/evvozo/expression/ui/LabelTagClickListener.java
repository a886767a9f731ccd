/*
 * Keeps the activity's list of checked labels up to date and allows at most five. tag.isChecked()
 * is read as the state after the click.
 */
package com.evvozo.expression.ui;

import android.util.Log;
import android.widget.Toast;

import com.evvozo.expression.ui.widget.TagView.OnTagClickListener;
import com.evvozo.expression.ui.widget.TagView.Tag;
import com.evvozo.expression.ui.widget.TagView.TagView;

class LabelTagClickListener implements OnTagClickListener {
    final LabelChooseActivity activity;

    LabelTagClickListener(LabelChooseActivity labelChooseActivity) {
        this.activity = labelChooseActivity;
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        Log.d("LabelChooseActivity", "onTagClick>" + tag.getTitle() + ", " + tag.isChecked());

        if (tag.isChecked()) {

            // With five already checked, a sixth is unchecked on both the view and the tag and a
            // toast is shown, so checkedTags never grows past five.
            if (activity.checkedTags.size() >= 5) {
                tagView.setChecked(false);
                tag.setChecked(false);

                Toast.makeText(activity, "不能选择更多标签", Toast.LENGTH_SHORT).show();

            } else {
                activity.checkedTags.add(tag);
            }
        } else {

            // Unchecking removes the tag by equality. A tag that is not in the collection leaves
            // it unchanged.
            activity.checkedTags.remove(tag);
        }
    }
}
