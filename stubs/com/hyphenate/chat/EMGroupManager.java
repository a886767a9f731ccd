// Stand-in for the Hyphenate IM SDK's group manager (not served here): groups this user joined, kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();
    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * No server call is made, and nothing here fills groups, so this list is always empty and
     * getGroup always returns null.
     */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return new ArrayList<EMGroup>(groups.values());
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }
}
