/*
 * Captures the generic type BaseModel of List of MrtBean by subclassing TypeToken, so that
 * MrtRequestCallback can pass the complete type to the parser.
 */
package com.evvozo.expression.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.MrtBean;

import java.util.List;

class MrtTypeToken extends TypeToken<BaseModel<List<MrtBean>>> {
    final MrtRequestCallback callback;

    MrtTypeToken(MrtRequestCallback mrtrequestcallback) {
        callback = mrtrequestcallback;
    }
}
