/*
 * On a click on any tag, opens LabelChooseActivity with the user's current labels in the "labels"
 * extra. The clicked tagView and tag are not used.
 */
package com.evvozo.expression.ui;

import android.content.Intent;

import com.evvozo.expression.ui.widget.TagView.OnTagClickListener;
import com.evvozo.expression.ui.widget.TagView.Tag;
import com.evvozo.expression.ui.widget.TagView.TagView;

class LabelClickListener implements OnTagClickListener {

    LabelClickListener(PersonInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag)
    {
        Intent intent = new Intent(activity, LabelChooseActivity.class);
        intent.putExtra("labels", activity.userInfo.getLabel());
        // The result is delivered to PersonInfoActivity's onActivityResult under request code 600.
        activity.startActivityForResult(intent, 600);
    }

    final PersonInfoActivity activity;
}
