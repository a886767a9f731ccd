package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;

/**
 * Captures BaseModel<Boolean> as a runtime Type for parsing the prop request's response.
 */
class PropBuyTypeToken extends TypeToken<BaseModel<Boolean>> {
	final PropBuyResponseHandler handler;

	PropBuyTypeToken(PropBuyResponseHandler handler) {
		this.handler = handler;
	}

}
