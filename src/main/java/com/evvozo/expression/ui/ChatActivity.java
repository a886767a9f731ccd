/*
 * Hosts a ChatFragment that gets the launching intent's extras, and keeps the live instance in a
 * static field that onDestroy clears. A new intent for a different userId finishes this chat and
 * starts again with that intent; back goes to the fragment first and opens MainActivity when this
 * is the only activity left.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Bundle;

import com.evvozo.expression.R;
import com.evvozo.expression.ui.fragment.ChatFragment;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;

public class ChatActivity extends BaseActivity {

    public static ChatActivity instance;
    protected String userId;
    protected String userName;
    protected String isLink;
    private EaseChatFragment chatFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        instance = this;
        // The extras must be present and carry userId, since onNewIntent calls equals on this
        // value.
        userId = getIntent().getExtras().getString("userId");
        userName = getIntent().getExtras().getString("userName");
        isLink = getIntent().getExtras().getString("isLink");
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        // The fragment gets the same extras bundle, so it sees the same userId, userName and
        // isLink values read above.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        String stringExtra = intent.getStringExtra("userId");
        //是否在当前聊天
        if(userId.equals(stringExtra)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
        if(EasyUtils.isSingleActivity(this)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
