/*
 * Turns the answer to the greeting report into a toast for ChatFragment: success shows the body's
 * msg whatever its code, and failure shows the error's message.
 */
package com.evvozo.expression.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.evvozo.expression.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Answer of POST /chat/sayHello: the server's message is shown. */
class SayHelloResponseHandler extends AsyncHttpResponseHandler {
    final ChatFragment fragment;

    SayHelloResponseHandler(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        BaseModel model = BaseModel.String2Bean(new String(body), BaseModel.class);
        // An unparsable body gives null, which show then skips.
        show(model == null ? null : model.getMsg());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        show(error.getMessage());
    }

    private void show(String text) {
        // Nothing is shown once the fragment is detached from its activity, or when the text is
        // null or empty.
        if (fragment.getActivity() != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
