package com.evvozo.expression.ui.fragment;

import android.util.Pair;

import com.hyphenate.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {
    
    final MyConversationListFragment myConversationListFragment;
    
    public int compare(Object obj, Object obj1) {
        return compareTimes((Pair<Long, EMConversation>)obj, (Pair<Long, EMConversation>) obj1);
    }

    // newest first
    public int compareTimes(Pair<Long, EMConversation> pair, Pair<Long, EMConversation> pair1) {
        return (pair.first == pair1.first || (pair.first != null && pair.first.equals(pair1.first))) ? 0 : pair1.first > pair.first?1:-1;
    }

    ConversationTimeComparator(MyConversationListFragment myconversationlistfragment) {
        myConversationListFragment = myconversationlistfragment;
    }
}
