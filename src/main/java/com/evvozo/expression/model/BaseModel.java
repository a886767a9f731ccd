/*
 * Gson fills the fields. String2Bean takes a full Type because the erased T cannot tell Gson what
 * result holds, for example a type built with Gson's TypeToken.
 */
package com.evvozo.expression.model;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Server answer {"code","msg","result"}; code "1000" means success.
 */
public class BaseModel<T> {
	private String code;
	private String msg;
	private T result;

	public static <T> BaseModel<T> String2Bean(String json, Type type) {
		return new Gson().fromJson(json, type);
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
