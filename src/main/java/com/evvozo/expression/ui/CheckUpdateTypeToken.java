/*
 * Gson type token for BaseModel<JcgxBean>; the subclass keeps the generic type at runtime, and the
 * handler field is only stored.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.JcgxBean;
import com.google.gson.reflect.TypeToken;

class CheckUpdateTypeToken extends TypeToken<BaseModel<JcgxBean>> {
    final CheckUpdateHandler handler;

    CheckUpdateTypeToken(CheckUpdateHandler handler) {
        this.handler = handler;
    }
}
