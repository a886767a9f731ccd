package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PropBean;

import java.util.List;

/**
 * Captures BaseModel<List<PropBean>> as a runtime Type so the prop list response parses with its
 * element type.
 */
class PropLoadTypeToken extends TypeToken<BaseModel<List<PropBean>>> {
	final PropLoadResponseHandler handler;

	PropLoadTypeToken(PropLoadResponseHandler handler) {
		this.handler = handler;
	}

}
