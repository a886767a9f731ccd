package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.SellPropBean;

/**
 * Captures BaseModel<SellPropBean> as a runtime Type so the pot sale response can be parsed into
 * it.
 */
class PotSellTypeToken extends TypeToken<BaseModel<SellPropBean>> {
	final PotSellResponseHandler handler;

	PotSellTypeToken(PotSellResponseHandler handler) {
		this.handler = handler;
	}

}
