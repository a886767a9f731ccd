// Stand-in for the Hyphenate IM SDK (not served here): base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
