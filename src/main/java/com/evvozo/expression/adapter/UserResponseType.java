/*
 * A Gson type token that keeps the generic type BaseModel<UserBean>, so UserLoadHandler can parse
 * the response into it.
 */
package com.evvozo.expression.adapter;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.UserBean;

class UserResponseType extends
    TypeToken<BaseModel<UserBean>> {
final UserLoadHandler outer;

UserResponseType(final UserLoadHandler outer) {
    this.outer = outer;
}
}
