/*
 * Captures the generic type BaseModel<List<RechargeBean>> so the recharge-list reply parses into
 * typed beans.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.RechargeBean;

import java.util.List;

class RechargeListTypeToken extends TypeToken<BaseModel<List<RechargeBean>>> {

    final RechargeListHandler handler;

    RechargeListTypeToken(RechargeListHandler outer) {
        handler = outer;
    }
}
