// Small working replacement of EaseUI's chat screen (no served package): title bar, the conversation's messages
// (through the app's chat row provider), an input box whose send button sends a text message through the chat
// manager; the EaseChatFragmentListener hooks are called where their names say.
package com.hyphenate.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends Fragment {
    protected int chatType;
    protected String userId;
    protected String userName;
    protected String isLink;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    protected EMMessage contextMenuMessage;
    private EaseChatFragmentListener chatFragmentListener;
    private final EMMessageListener refresher = new EMMessageListener() {
        // Refreshes for a message in any conversation; EaseUI's fragment refreshes only for its
        // own conversation and passes the others to the notifier.
        public void onMessageReceived(List<EMMessage> messages) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> messageList.refresh());
            }
        }

        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    private final EaseChatMessageList.MessageListItemClickListener itemClickListener =
            new EaseChatMessageList.MessageListItemClickListener() {
        public boolean onBubbleClick(EMMessage message) {
            return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
        }

        public void onBubbleLongClick(EMMessage message) {
            contextMenuMessage = message;
            if (chatFragmentListener != null) {
                chatFragmentListener.onMessageBubbleLongClick(message);
            }
        }

        public void onUserAvatarClick(String username) {
            if (chatFragmentListener != null) {
                chatFragmentListener.onAvatarClick(username);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffeeeeee);
        titleBar = new EaseTitleBar(getActivity());
        messageList = new EaseChatMessageList(getActivity());
        inputMenu = new EaseChatInputMenu(getActivity(), new EaseChatInputMenu.Listener() {
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            public boolean onExtendMenuItemClick(int itemId, View view) {
                return chatFragmentListener != null && chatFragmentListener.onExtendMenuItemClick(itemId, view);
            }
        });
        root.addView(titleBar);
        root.addView(messageList, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        chatType = args.getInt("chatType", 1);
        userId = args.getString("userId");
        userName = args.getString("userName");
        isLink = args.getString("isLink");
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        titleBar.setTitle(userId);
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        titleBar.setRightLayoutClickListener(v -> {
            if (chatFragmentListener != null) {
                chatFragmentListener.onEnterToChatDetails();
            }
        });
        registerExtendMenuItem();
        setUpView();
    }

    protected void setUpView() {
        onConversationInit();
        onMessageListInit();
        setRefreshLayoutListener();
    }

    protected void onConversationInit() {
        EMConversationType type = chatType == 1 ? EMConversationType.Chat
                : chatType == 2 ? EMConversationType.GroupChat : EMConversationType.ChatRoom;
        conversation = EMClient.getInstance().chatManager().getConversation(userId, type, true);
        conversation.markAllMessagesAsRead();
    }

    protected void onMessageListInit() {
        messageList.init(conversation, itemClickListener);
    }

    /**
     * No chat room is joined here, unlike EaseUI's fragment, which first joins through the chat
     * room manager.
     */
    protected void onChatRoomViewCreation() {
        onConversationInit();
        onMessageListInit();
    }

    protected void setRefreshLayoutListener() {
        // the list shows every message of the conversation: there are no older ones to pull in
    }

    /**
     * Needs a non-null listener and a view already built by onCreateView, because both are used at
     * once; EaseUI's fragment only stores the listener and reads the row provider later.
     */
    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
        messageList.setCustomChatRowProvider(listener.onSetCustomChatRowProvider());
        messageList.refresh();
    }

    /**
     * Only these two items exist, and their clicks go only to the listener; EaseUI's fragment adds
     * camera, picture and location items and handles them itself.
     */
    protected void registerExtendMenuItem() {
        inputMenu.registerExtendMenuItem("视频", 11);
        inputMenu.registerExtendMenuItem("文件", 12);
    }

    /**
     * Forwards text only; EaseUI's fragment also forwards images, which are dropped here.
     */
    protected void forwardMessage(String msgId) {
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        if (message != null && message.getType() == EMMessage.Type.TXT) {
            sendTextMessage(((EMTextMessageBody) message.getBody()).getMessage());
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, userId));
    }

    /**
     * thumbPath and duration are ignored; EaseUI's fragment builds a video body that carries the
     * thumbnail and the length.
     */
    protected void sendVideoMessage(String videoPath, String thumbPath, int duration) {
        sendFileMessage(EMMessage.Type.VIDEO, videoPath);
    }

    protected void sendFileByUri(Uri uri) {
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = getActivity().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                path = c != null && c.moveToFirst() ? c.getString(0) : null;
            }
        }
        if (path != null) {
            sendFileMessage(EMMessage.Type.FILE, path);
        }
    }

    private void sendFileMessage(EMMessage.Type type, String path) {
        EMMessage message = EMMessage.createSendMessage(type);
        message.addBody(new EMFileMessageBody(path));
        message.setReceipt(userId);
        sendMessage(message);
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        if (chatType != 1) {
            message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        messageList.refresh();
        EaseUI.getInstance().pushActivity(getActivity());
        EMClient.getInstance().chatManager().addMessageListener(refresher);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(refresher);
        EaseUI.getInstance().popActivity(getActivity());
    }

    public interface EaseChatFragmentListener {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
