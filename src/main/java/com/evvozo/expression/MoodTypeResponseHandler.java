/*
 * HTTP response handler for MainActivity's mood-type query. onSuccess parses the JSON body with
 * Gson and compares its uuid with the one stored in SetSpUtil. It then writes the list to the
 * app's private storage. onFailure does nothing.
 */
package com.evvozo.expression;

import android.content.Context;
import android.view.View;

import com.evvozo.expression.model.MoodType;
import com.evvozo.expression.model.MoodTypes;
import com.evvozo.expression.util.SetSpUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.FileOutputStream;
import java.util.List;

/**
 * MainActivity's answer to queryMoodType: when the server's mood list has a uuid other than the stored one, the new
 * list is kept as the mood page's cache (uuid, "MoodEmojiType" file, as MoodTopFragment keeps it) and the menu shows
 * its "new" badge. A failed or unchanged answer leaves everything as it was.
 */
public class MoodTypeResponseHandler extends AsyncHttpResponseHandler {
	private final MainActivity activity;

	public MoodTypeResponseHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		try {
			MoodTypes types = new Gson().fromJson(new String(body, "UTF-8"), MoodTypes.class);
			SetSpUtil sp = new SetSpUtil(activity);
			List<MoodType> list = types.getMoodList();
			// Any one of these ends the update: an errorCode other than "1000", a missing uuid,
			// the same uuid as the one stored, or a null or empty list. For example, a stored uuid
			// "a" and an answer with uuid "a" returns here.
			if (!"1000".equals(types.getErrorCode()) || types.getUuid() == null || types.getUuid().equals(sp.getMoodUuid())
					|| list == null || list.isEmpty()) {
				return;
			}
			// The file is written before the uuid is stored. If the write throws, the empty catch
			// leaves the old uuid in place, and the next differing answer tries again.
			FileOutputStream out = activity.openFileOutput("MoodEmojiType", Context.MODE_PRIVATE);
			out.write(new Gson().toJson(list).getBytes());
			out.close();
			sp.setMoodUuid(types.getUuid());
			sp.setHasNewXqms(true);
			// The badge is shown only after both preferences are saved.
			activity.updateNew(View.VISIBLE, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
	}
}
