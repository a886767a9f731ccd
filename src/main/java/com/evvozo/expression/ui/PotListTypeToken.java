/*
 * Subclasses Gson's TypeToken so getType() yields the parameterized BaseModel<List<PotBean>> type,
 * keeping the list element type for parsing.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PotBean;

import java.util.List;

class PotListTypeToken extends TypeToken<BaseModel<List<PotBean>>> {
    final PotResponseHandler outer;

    PotListTypeToken(PotResponseHandler outer) {
        this.outer = outer;
    }
}
