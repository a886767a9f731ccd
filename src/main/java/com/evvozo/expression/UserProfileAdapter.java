/*
 * Lets EaseUI look up user profiles by name, passing each lookup to McHelper.getEaseUser.
 */
package com.evvozo.expression;

import com.hyphenate.easeui.controller.EaseUI.EaseUserProfileProvider;
import com.hyphenate.easeui.domain.EaseUser;

class UserProfileAdapter implements EaseUserProfileProvider {
    final  McHelper helper;

    UserProfileAdapter(McHelper helper) {
        this.helper = helper;
    }

    @Override
    public EaseUser getUser(String username) {
        return helper.getEaseUser(username);
    }

}
