/*
 * Captures the generic type BaseModel<PayOrderBean> so an order reply can be parsed with a typed
 * result object.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PayOrderBean;

class PayOrderTypeToken2 extends TypeToken<BaseModel<PayOrderBean>> {

    final OrderSubmitHandler handler;

    PayOrderTypeToken2(OrderSubmitHandler outer) {
        handler = outer;
    }
}
