/*
 * Checks that BaseModel.String2Bean parses a JSON answer into code, msg and a result of the type
 * given.
 */
package com.evvozo.expression.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import org.junit.Test;

/** A server answer {"code","msg","result"} is read the way the response handlers read it. */
public class BaseModelTest {

    @Test
    public void string2BeanReadsCodeMsgAndTypedResult() {
        String json = "{\"code\":\"1000\",\"msg\":\"ok\",\"result\":{\"userId\":\"u7\",\"name\":\"Rose\",\"isVip\":\"Y\"}}";
        // The anonymous TypeToken subclass keeps the full type BaseModel<UserBean>, which Gson
        // needs to build result as a UserBean rather than a map.
        BaseModel<UserBean> model = BaseModel.String2Bean(json, new TypeToken<BaseModel<UserBean>>() {}.getType());
        assertEquals("1000", model.getCode());
        assertEquals("ok", model.getMsg());
        assertEquals("Rose", model.getResult().getName());
        assertEquals("Y", model.getResult().getIsVip());
    }
}
