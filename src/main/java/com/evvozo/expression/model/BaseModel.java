package com.evvozo.expression.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Server answer {"code","msg","result"}; code "1000" means success.
 */
public class BaseModel<T> {
	private String code;
	private String msg;
	private T result;

	/**
	 * An answer that is no JSON reads as no answer (null), so the handlers take their failure branch.
	 */
	public static <T> BaseModel<T> String2Bean(String json, Type type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getResult() {
		return result;
	}
}
