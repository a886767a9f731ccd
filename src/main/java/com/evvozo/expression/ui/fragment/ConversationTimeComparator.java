/*
 * Orders pairs of a Long timestamp and a conversation by their key, in descending order. Sorting a
 * list with it therefore puts the largest timestamp first.
 */
package com.evvozo.expression.ui.fragment;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {
    
    final MyConversationListFragment myConversationListFragment;
    
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so each argument is cast to a Pair, and elements of any other
        // type throw ClassCastException.
        return compareTimes((Pair<Long, EMConversation>)lhs, (Pair<Long, EMConversation>) rhs);
    }

    // newest first
    public int compareTimes(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
        // Keys that are the same reference or equal give 0. Otherwise, if rhs is greater the
        // result is 1: with lhs 100 and rhs 200 this returns 1, placing rhs first.
        return (lhs.first == rhs.first || (lhs.first != null && lhs.first.equals(rhs.first))) ? 0 : rhs.first > lhs.first?1:-1;
    }

    ConversationTimeComparator(MyConversationListFragment fragment) {
        myConversationListFragment = fragment;
    }
}
