/*
 * Orders pairs by their Long key so that larger keys come first, giving a descending sort of
 * conversations for the greeting screen.
 */
package com.evvozo.expression.ui;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

class ConversationComparator implements Comparator {
    final GreetingActivity activity;

    ConversationComparator(GreetingActivity greetingActivity) {
        this.activity = greetingActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {

        // Unchecked casts: every element compared must be a Pair<Long, EMConversation>, or a
        // ClassCastException follows.
        return compareConversations((Pair<Long, EMConversation>) lhs, (Pair<Long, EMConversation>) rhs);
    }

    public int compareConversations(Pair<Long, EMConversation> o1, Pair<Long, EMConversation> o2) {

        // Compares unboxed values, because == on two Long objects would test identity. For keys 5
        // and 9, compare(5, 9) returns 1, so 9 sorts ahead. A null key fails on unboxing.
        if (o1.first.longValue() == o2.first.longValue()) {
            return 0;
        } else if (o2.first > o1.first) {
            return 1;

        } else {
            return -1;
        }
    }
}
