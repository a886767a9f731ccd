// Stand-in for the Hyphenate IM SDK's contact manager (not served here): the blacklist, kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private final CopyOnWriteArrayList<String> blackList = new CopyOnWriteArrayList<String>();
    EMContactListener contactListener;

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    /**
     * Changes only the in-memory list and ignores both; the SDK's call updates the server's
     * blacklist.
     */
    public void addUserToBlackList(String username, boolean both) {
        blackList.addIfAbsent(username);
    }

    public void removeUserFromBlackList(String username) {
        blackList.remove(username);
    }

    public List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        return getBlackListUsernames();
    }
}
