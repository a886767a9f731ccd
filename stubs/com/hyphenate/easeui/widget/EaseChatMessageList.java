// Small working replacement of EaseUI's message list (no served package): the conversation's messages, each drawn by
// the app's custom row provider when it takes the message, else as a plain text row.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {
    private EMConversation conversation;
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private EaseCustomChatRowProvider rowProvider;
    private MessageListItemClickListener itemClickListener;
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return messages.size();
        }

        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        // Ignores convertView and builds a new row on every call, unlike EaseUI's adapter, which
        // reuses convertView and gives each row kind its own view type.
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = null;
            if (rowProvider != null && rowProvider.getCustomChatRowType(message) > 0) {
                row = rowProvider.getCustomChatRow(message, position, this);
            }
            if (row == null) {
                // Every message the provider does not take becomes a one-line text digest here,
                // while EaseUI has its own rows for image, voice, video, location and file
                // messages.
                row = new TextRow(getContext(), message, position, this);
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    };

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setAdapter(adapter);
    }

    public void init(EMConversation conversation, MessageListItemClickListener listener) {
        this.conversation = conversation;
        itemClickListener = listener;
        refresh();
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider provider) {
        rowProvider = provider;
    }

    public void refresh() {
        messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);
    }

    private static class TextRow extends EaseChatRow {
        private TextView name;
        private TextView bubble;

        TextRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        protected void onInflatView() {
            setOrientation(VERTICAL);
            setPadding(24, 12, 24, 12);
            name = new TextView(context);
            bubble = new TextView(context);
            bubble.setPadding(20, 10, 20, 10);
            bubble.setTextColor(0xff222222);
            addView(name);
            addView(bubble);
        }

        protected void onFindViewById() {
        }

        protected void onSetUpView() {
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            setGravity(sent ? Gravity.END : Gravity.START);
            EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
            name.setText(user != null ? user.getNick() : message.getFrom());
            name.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            });
            bubble.setBackgroundColor(sent ? 0xffb8e986 : 0xffffffff);
            bubble.setText(EaseCommonUtils.getMessageDigest(message, context)
                    + (message.status() == EMMessage.Status.FAIL ? " (!)" : ""));
        }

        protected void onUpdateView() {
            adapter.notifyDataSetChanged();
        }

        protected void onBubbleClick() {
            if (itemClickListener != null) {
                itemClickListener.onBubbleClick(message);
            }
        }
    }
}
