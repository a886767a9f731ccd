package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;

/**
 * Subclass of Gson's TypeToken capturing BaseModel<Boolean>, so SjrwCompleteResponseHandler can
 * read a Boolean result.
 */
class SjrwBooleanTypeToken extends TypeToken<BaseModel<Boolean>> {
	final SjrwCompleteResponseHandler handler;

	SjrwBooleanTypeToken(SjrwCompleteResponseHandler handler) {
		this.handler = handler;
	}
}
