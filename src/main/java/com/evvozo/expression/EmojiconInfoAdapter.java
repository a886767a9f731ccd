/*
 * Looks up emoji for the chat UI by searching the default emoji group in order and matching on
 * identity code. The McHelper reference it stores is never read here, and no text-to-emoji mapping
 * is offered.
 */
package com.evvozo.expression;

import com.evvozo.expression.util.EmojiconGroupProvider;
import com.hyphenate.easeui.controller.EaseUI.EaseEmojiconInfoProvider;
import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.List;
import java.util.Map;

class EmojiconInfoAdapter implements EaseEmojiconInfoProvider {
    final McHelper helper;

    EmojiconInfoAdapter(McHelper helper) {
        this.helper = helper;
    }

    @Override
    public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
        List<EaseEmojicon> data = EmojiconGroupProvider.getDefaultGroup().getEmojiconList();
        for(EaseEmojicon emojicon : data){
            // equals is called on the stored code, so a null argument matches nothing and falls
            // through to the null return.
            if(emojicon.getIdentityCode().equals(emojiconIdentityCode)){
                return emojicon;
            }
        }
        return null;
    }

    @Override
    public Map<String, Object> getTextEmojiconMapping() {
        return null;
    }

}
