/*
 * A TypeToken subclass captures List<MoodType> so Gson can recover the element type, which a plain
 * List class cannot carry.
 */
package com.evvozo.expression.fragment;

import com.evvozo.expression.model.MoodType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the mood list WxMoodTopFragment reads from its cache file. */
class MoodTypeCacheToken extends TypeToken<List<MoodType>> {
	MoodTypeCacheToken(WxMoodTopFragment fragment) {
	}
}
