/*
 * Sorts pairs of a timestamp and an EMConversation so that the pair with the larger timestamp
 * comes first. compare casts its untyped arguments to such pairs and hands them to compareByTime.
 */
package com.evvozo.expression.ui;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

// Orders conversations by time, newest first.
class ConversationTimeComparator implements Comparator {
    final MessageActivity activity;

    ConversationTimeComparator(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // If an element is not a Pair of this shape, the cast fails with a ClassCastException.
        return compareByTime((Pair<Long, EMConversation>) lhs, (Pair<Long, EMConversation>) rhs);
    }

    public int compareByTime(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
        // Two pairs tie when they hold the same Long object or equal long values, and a tie
        // returns 0.
        if (lhs.first == rhs.first || rhs.first.longValue() == lhs.first.longValue()) {
            return 0;
        }
        // For example, lhs 200 against rhs 100 gives -1, so lhs sorts first; lhs 100 against rhs
        // 200 gives 1.
        return rhs.first.longValue() <= lhs.first.longValue() ? -1 : 1;
    }
}
