/*
 * Shows the chosen text in PersonInfoActivity's sex field and stores a code on userInfo. The
 * single matching literal maps to "M", and any other text, an empty one included, maps to "F".
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.ui.cview.OnTextSelectedListener;

class SexSelectListener
implements OnTextSelectedListener
{

    SexSelectListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text)
    {
        activity.sexText.setText(text);
        if(text.equals("\u7537"))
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
