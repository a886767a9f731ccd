/*
 * A Gson TypeToken for BaseModel<User>, used by LoginResponseHandler.onSuccess to parse the login
 * response with its generic type intact.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.User;

class UserTypeToken extends TypeToken<BaseModel<User>> {
    final LoginResponseHandler owner;

    UserTypeToken(LoginResponseHandler loginResponseHandler) {
        this.owner = loginResponseHandler;
    }
}
