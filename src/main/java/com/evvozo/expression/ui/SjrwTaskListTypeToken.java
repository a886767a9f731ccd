/*
 * Subclass of Gson's TypeToken capturing BaseModel<SjrwBean>, so SjrwTaskListHandler can parse the
 * task list reply.
 */
package com.evvozo.expression.ui;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.SjrwBean;

class SjrwTaskListTypeToken extends TypeToken<BaseModel<SjrwBean>> {
	final SjrwTaskListHandler handler;

	SjrwTaskListTypeToken(SjrwTaskListHandler handler) {
		this.handler = handler;
	}
}
