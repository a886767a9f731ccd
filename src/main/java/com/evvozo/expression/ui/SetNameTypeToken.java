/*
 * Subclass of Gson's TypeToken that captures BaseModel<Object>, so SetNameResponseHandler can
 * parse the reply with its full generic type.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;

class SetNameTypeToken extends TypeToken<BaseModel<Object>> {
	final SetNameResponseHandler handler;

	SetNameTypeToken(SetNameResponseHandler handler) {
		this.handler = handler;
	}
}
