package com.evvozo.expression.ui;

import com.evvozo.expression.ui.cview.OnTextSelectedListener;

class SexSelectListener
implements OnTextSelectedListener
{

    SexSelectListener(PersonInfoActivity personinfoactivity)
    {
        activity = personinfoactivity;
    }

    /**
     * Any text other than the literal compared here is stored as "F".
     */
    @Override
    public void onTextSelected(String s)
    {
        activity.sexText.setText(s);
        if(s.equals("\u7537"))
        {
            activity.userInfo.setSex("M");
            return;
        } else
        {
            activity.userInfo.setSex("F");
            return;
        }
    }

    final PersonInfoActivity activity;
}
