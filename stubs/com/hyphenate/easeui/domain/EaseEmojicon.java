// Small working replacement of EaseUI (no served package): one emoticon, found by its identity code.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    private final String identityCode;

    public EaseEmojicon(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getIdentityCode() {
        return identityCode;
    }
}
