package com.evvozo.expression.ui;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

// Orders conversations by time, newest first.
class ConversationTimeComparator implements Comparator {
    final MessageActivity activity;

    ConversationTimeComparator(MessageActivity messageactivity) {
        super();
        activity = messageactivity;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByTime((Pair<Long, EMConversation>) obj, (Pair<Long, EMConversation>) obj2);
    }

    /**
     * Sorts by the Long in first, largest first. For keys 200 and 100 this returns -1, so 200
     * comes before 100. Equal keys return 0.
     */
    public int compareByTime(Pair<Long, EMConversation> pair, Pair<Long, EMConversation> pair1) {
        if (pair.first == pair1.first || pair1.first.longValue() == pair.first.longValue()) {
            return 0;
        }
        // A first argument with the larger value gets -1, which puts it earlier in the order.
        return pair1.first.longValue() <= pair.first.longValue() ? -1 : 1;
    }
}
