// Stand-in for the Hyphenate IM SDK (not served here): conversation list changes.
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
