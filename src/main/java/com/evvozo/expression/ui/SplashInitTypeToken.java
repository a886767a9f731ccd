/*
 * Subclass of Gson's TypeToken capturing BaseModel<InitBean>, so SplashInitResponseHandler can
 * parse the startup reply.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitBean;

class SplashInitTypeToken extends TypeToken<BaseModel<InitBean>> {
	final SplashInitResponseHandler handler;

	SplashInitTypeToken(SplashInitResponseHandler handler) {
		this.handler = handler;
	}
}
