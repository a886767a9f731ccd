/*
 * Provides one default emoji group: an empty EaseEmojiconGroupEntity created when the class loads
 * and returned as the same object to every caller.
 */
package com.evvozo.expression.util;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

public class EmojiconGroupProvider  {

    private static int[] emojiPositions = {
    };
    
    private static int[] emojiCodePoints = {
    };
    
    private static final EaseEmojiconGroupEntity defaultGroup = createDefaultGroup();

    private static EaseEmojiconGroupEntity createDefaultGroup() {
        return new EaseEmojiconGroupEntity();
    }

    public static EaseEmojiconGroupEntity getDefaultGroup() {
        return defaultGroup;
    }

}
