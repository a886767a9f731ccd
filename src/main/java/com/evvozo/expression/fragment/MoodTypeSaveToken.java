/*
 * Subclassing TypeToken records List<MoodType> for Gson when serializing; the constructor takes
 * any BaseFragment.
 */
package com.evvozo.expression.fragment;

import com.evvozo.expression.model.MoodType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the mood list MoodTopFragment and WxMoodTopFragment write to their cache file. */
class MoodTypeSaveToken extends TypeToken<List<MoodType>> {
	MoodTypeSaveToken(BaseFragment fragment) {
	}
}
