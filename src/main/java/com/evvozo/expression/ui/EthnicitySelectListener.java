package com.evvozo.expression.ui;

import com.evvozo.expression.ui.cview.OnTextSelectedListener;

class EthnicitySelectListener
implements OnTextSelectedListener
{

    EthnicitySelectListener(PersonInfoActivity personinfoactivity)
    {
        activity = personinfoactivity;
    }

    /**
     * Only the exact literal selects the student layout and code "0". Anything else shows the
     * other layout and stores "1".
     */
    @Override
    public void onTextSelected(String s)
    {
        activity.ethnicityText.setText(s);
        if(s.equals("学生党"))
        {
            activity.studentLayout.setVisibility(0);
            activity.otherLayout.setVisibility(8);
            activity.userInfo.setEthnicity("0");
            return;
        } else
        {
            activity.studentLayout.setVisibility(8);
            activity.otherLayout.setVisibility(0);
            activity.userInfo.setEthnicity("1");
            return;
        }
    }

    final PersonInfoActivity activity;
}
