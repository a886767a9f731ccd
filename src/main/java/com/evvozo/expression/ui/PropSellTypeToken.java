/*
 * Named Gson TypeToken for BaseModel<SellPropBean>, subclassed so the generic type survives, and
 * also holding the PropSellResponseHandler that made it.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.SellPropBean;
import com.google.gson.reflect.TypeToken;

class PropSellTypeToken extends TypeToken<BaseModel<SellPropBean>> {
	final PropSellResponseHandler handler;

	PropSellTypeToken(PropSellResponseHandler handler) {
		this.handler = handler;
	}
}
