// Small working replacement of EaseUI (no served package): a group of emoticons.
package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconGroupEntity {
    private final List<EaseEmojicon> emojiconList = new ArrayList<EaseEmojicon>();

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
