/*
 * A Gson TypeToken that captures BaseModel<GardenBean>, so the generic argument survives erasure
 * when garden data is parsed. The owner field is only stored.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.GardenBean;

class GardenBeanToken extends TypeToken<BaseModel<GardenBean>> {

    final GardenDataCallback owner;

    GardenBeanToken(GardenDataCallback gardenDataCallback) {
        this.owner = gardenDataCallback;
    }
}
