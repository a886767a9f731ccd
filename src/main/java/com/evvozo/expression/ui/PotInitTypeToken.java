/*
 * Subclasses Gson's TypeToken so getType() returns the full BaseModel<InitPlantBean> type that
 * PotChangeHandler uses to parse its response.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitPlantBean;

//更换花盆的响应类型
class PotInitTypeToken extends TypeToken<BaseModel<InitPlantBean>> {
    final PotChangeHandler outer;

    PotInitTypeToken(PotChangeHandler outer) {
        this.outer = outer;
    }
}
