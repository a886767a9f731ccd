/*
 * A Gson TypeToken built in PayOrderResponseHandler.onSuccess that parses the order response as
 * BaseModel<PayOrderBean> with its generic argument kept at runtime. The owner field is only
 * stored.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PayOrderBean;

class PayOrderTypeToken extends TypeToken<BaseModel<PayOrderBean>> {

    final PayOrderResponseHandler owner;

    PayOrderTypeToken(PayOrderResponseHandler payOrderResponseHandler) {
        this.owner = payOrderResponseHandler;
    }
}
