/*
 * Reacts to a text choice on PersonInfoActivity. It copies the chosen text into the ethnicity
 * field, switches between the student and other layouts, and stores a code on userInfo.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.ui.cview.OnTextSelectedListener;

class EthnicitySelectListener
implements OnTextSelectedListener
{

    EthnicitySelectListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text)
    {
        activity.ethnicityText.setText(text);
        // Only the exact literal shown takes the student branch, which stores "0". Any other text,
        // an empty one included, shows the other layout and stores "1".
        if(text.equals("学生党"))
        {
            activity.studentLayout.setVisibility(View.VISIBLE);
            activity.otherLayout.setVisibility(View.GONE);
            activity.userInfo.setEthnicity("0");
            return;
        } else
        {
            activity.studentLayout.setVisibility(View.GONE);
            activity.otherLayout.setVisibility(View.VISIBLE);
            activity.userInfo.setEthnicity("1");
            return;
        }
    }

    final PersonInfoActivity activity;
}
