/*
 * Carries the generic type BaseModel<List<PetBean>> for Gson through getType(). Being a subclass
 * is what keeps the type argument available at runtime, and owner is only stored.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PetBean;

import java.util.List;

class PetListTypeToken extends TypeToken<BaseModel<List<PetBean>>> {
    final PetListResponseHandler owner;

    PetListTypeToken(PetListResponseHandler petlistresponsehandler) {
        super();
        owner = petlistresponsehandler;
    }
}
