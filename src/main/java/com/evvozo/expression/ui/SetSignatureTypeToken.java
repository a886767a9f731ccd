/*
 * Subclass of Gson's TypeToken that captures BaseModel<Object>, so SetSignatureResponseHandler can
 * parse its reply generically.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;

class SetSignatureTypeToken extends TypeToken<BaseModel<Object>> {
	final SetSignatureResponseHandler handler;

	SetSignatureTypeToken(SetSignatureResponseHandler handler) {
		this.handler = handler;
	}
}
