/*
 * Draws a system card message in the chat list as text with emoji spans, using the same row layout
 * as SysTextChatRow. The overridden hooks supply the layout, the text view and the message text.
 */
package com.evvozo.expression.ui.sysmsg;

import android.content.Context;
import android.text.Spannable;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class SysCardChatRow extends EaseChatRow {

    private TextView text;

    public SysCardChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.em_row_sys_text_message, this);
    }

    @Override
    protected void onFindViewById() {
        text = (TextView) findViewById(R.id.text_content);
    }

    @Override
    public void onSetUpView() {
        // The cast assumes a text body; SysChatRowProvider builds this row only for TXT messages.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        text.setText(span, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list, not just this row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Taps on the bubble do nothing.
     */
    @Override
    protected void onBubbleClick() {

    }

}
