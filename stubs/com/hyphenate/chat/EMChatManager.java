// Stand-in for the Hyphenate IM SDK's chat manager (not served here): conversations and messages kept in memory;
// a received message that is saved reaches the registered message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMConversation.EMConversationType;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    public void sendMessage(EMMessage message) {
        // Done at once on the caller's thread with SUCCESS and no network, whereas the SDK sends
        // in the background and calls the callback later.
        message.direct = EMMessage.Direct.SEND;
        message.from = EMClient.getInstance().getCurrentUser();
        if (message.getType() != EMMessage.Type.CMD) {
            conversationOf(message).append(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.callback != null) {
            message.callback.onSuccess();
        }
    }

    public void saveMessage(EMMessage message) {
        if (message.getType() != EMMessage.Type.CMD) {
            conversationOf(message).append(message);
        }
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            List<EMMessage> list = Collections.singletonList(message);
            for (EMMessageListener l : listeners) {
                if (message.getType() == EMMessage.Type.CMD) {
                    l.onCmdMessageReceived(list);
                } else {
                    l.onMessageReceived(list);
                }
            }
        }
    }

    private EMConversation conversationOf(EMMessage m) {
        String id = m.getChatType() != EMMessage.ChatType.Chat || m.direct() == EMMessage.Direct.SEND ? m.getTo() : m.getFrom();
        EMConversationType type = m.getChatType() == EMMessage.ChatType.Chat ? EMConversationType.Chat
                : m.getChatType() == EMMessage.ChatType.GroupChat ? EMConversationType.GroupChat : EMConversationType.ChatRoom;
        return getConversation(id, type, true);
    }

    public EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) {
                for (EMMessage m : c.getAllMessages()) {
                    if (m.getMsgId().equals(msgId)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id, type);
            conversations.put(id, c);
        }
        return c;
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void loadAllConversations() {
        // everything is held in memory already
    }

    /**
     * deleteMessages is ignored, since messages live only in memory and go with the conversation.
     * The SDK also removes them from its local database when the flag is true.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) {
                count += c.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
