/*
 * Carries BaseModel<List<PotBean>> for Gson, so getType() returns the full generic type for
 * parsing; owner is only stored.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PotBean;

import java.util.List;

class PotListTypeToken2 extends TypeToken<BaseModel<List<PotBean>>>
{

    PotListTypeToken2(PotListResponseHandler potlistresponsehandler)
    {
        super();
        owner = potlistresponsehandler;
    }

    final PotListResponseHandler owner;
}
