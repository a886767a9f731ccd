/*
 * Lets the user tick labels from the app-wide comma-separated label list and returns the ticked
 * ones. Labels already chosen arrive as a comma-separated intent extra, which saved state replaces
 * after recreation. Each tag whose title matches one of them starts checked and is added to
 * checkedTags. LabelTagClickListener is handed this activity, and Save joins the titles in
 * checkedTags back into a comma-separated result.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.ui.widget.TagView.Tag;
import com.evvozo.expression.ui.widget.TagView.TagListView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>
 * 题目：标签选择
 * </p>
 */
public class LabelChooseActivity extends BaseActivity {

    List<Tag> checkedTags;
    TagListView tagListView;
    /**
     * Only this incoming value is saved in onSaveInstanceState; tag clicks do not update it in
     * this class.
     */
    String selectedLabels;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("labels", selectedLabels);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        if (data != null) {
            selectedLabels = data.getStringExtra("labels");
        }
        if (savedInstanceState != null) {
            selectedLabels = savedInstanceState.getString("labels");
        }
        initViews();
        loadTags();
    }

    private void initViews() {
        setContentView(R.layout.activity_label_choose);
        tagListView = (TagListView) findViewById(R.id.tagview);
    }

    private void loadTags() {

        checkedTags = new ArrayList<Tag>();
        tagListView.setOnTagClickListener(new LabelTagClickListener(this));
        List<String> labels = new ArrayList<String>();
        // A null or empty selection leaves labels empty, so every tag starts unchecked.
        if (!TextUtils.isEmpty(selectedLabels)) {
            StringTokenizer stringTokenizer = new StringTokenizer(selectedLabels, ",");
            while (stringTokenizer.hasMoreElements()) {
                labels.add(stringTokenizer.nextToken());
            }
        }
        String tagsString = McApplication.getInstance().getSysSharedInfo().getLabels();
        // StringTokenizer skips empty tokens, so a list such as "a,,b" gives two tags.
        StringTokenizer stringTokenizer = new StringTokenizer(tagsString, ",");
        List<Tag> data = new ArrayList<Tag>();
        while (stringTokenizer.hasMoreElements()) {
            String token = (String) stringTokenizer.nextToken();
            Tag tag = new Tag();
            // Matching is exact on the whole token. With a selection of "a,b" and a system list of
            // "a,c", tag a starts checked and c does not; b is dropped because it is not offered.
            if (labels.size() != 0 && labels.contains(token)) {
                tag.setChecked(true);
                checkedTags.add(tag);
            } else {
                tag.setChecked(false);
            }
            tag.setTitle(token);
            data.add(tag);
        }
        tagListView.setTags(data, true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                // Each checked title is followed by a comma, so checked tags a and c give "a,c,"
                // and no checked tags give an empty string. RESULT_OK is set even when nothing is
                // checked.
                StringBuffer sb = new StringBuffer();
                for (Tag tag : checkedTags) {
                    sb.append(tag.getTitle()).append(",");
                }
                Intent data = new Intent();
                data.putExtra("labels", sb.toString());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

}
