/*
 * Subclassing TypeToken keeps List<MoodType> visible to Gson when it parses the cache.
 */
package com.evvozo.expression.fragment;

import com.evvozo.expression.model.MoodType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the mood list MoodTopFragment reads from its cache file. */
class MoodTypeToken extends TypeToken<List<MoodType>> {
	MoodTypeToken(MoodTopFragment fragment) {
	}
}
