/*
 * Subclass of Gson's TypeToken capturing BaseModel<InitPlantBean>, so SjrwPlantResponseHandler can
 * parse the plant reply with its full type.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitPlantBean;

class SjrwPlantTypeToken extends TypeToken<BaseModel<InitPlantBean>> {
	final SjrwPlantResponseHandler handler;

	SjrwPlantTypeToken(SjrwPlantResponseHandler handler) {
		this.handler = handler;
	}
}
