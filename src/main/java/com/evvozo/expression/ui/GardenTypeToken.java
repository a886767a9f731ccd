/*
 * A Gson TypeToken for BaseModel<GardenBean>, created in GardenResponseHandler.onSuccess so
 * String2Bean can rebuild the generic response. The owner field is only stored.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.GardenBean;

class GardenTypeToken extends TypeToken<BaseModel<GardenBean>> {

    final GardenResponseHandler owner;

    GardenTypeToken(GardenResponseHandler gardenResponseHandler) {
        this.owner = gardenResponseHandler;
    }
}
