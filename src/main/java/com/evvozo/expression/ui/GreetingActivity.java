/*
 * Lists the chat conversations marked as greetings. These are conversations with at least one
 * message whose ConversationExt record has inSayHello set, sorted by ConversationComparator over
 * their last message times. The list is built once in onCreate, and later reloads are requested
 * through scheduleRefresh, which queues message 0x2 on refreshHandler. A long press opens a
 * context menu whose item deletes the conversation, its history and the stored user, then requests
 * a refresh. showContainer and hideContainer toggle the network error bar.
 */
package com.evvozo.expression.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.model.ConversationExt;
import com.evvozo.expression.model.ConversationExtDao;
import com.evvozo.expression.storage.ChatHistoryCleaner;
import com.evvozo.expression.ui.widget.MyConversationList;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 招呼列表
 * </p>
 */
public class GreetingActivity extends BaseActivity {

    protected MyConversationList conversationList;

    protected InputMethodManager inputMethodManager;
    /**
     * Backing list given to conversationList; loadConversations clears and refills this same
     * instance.
     */
    protected List<EMConversation> conversations = new ArrayList<EMConversation>();
    protected EMConnectionListener connectionListener = new HxConnectionListener(this);
    protected Handler refreshHandler = new GreetingHandler(this);
    protected FrameLayout container;
    /**
     * While this is true, onResume schedules no refresh; this class only reads it.
     */
    protected boolean reloadPending;
    protected boolean initialized;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadConversations();
    }

    private void initViews() {
        setContentView(R.layout.activity_greeting);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        conversationList = (MyConversationList) findViewById(R.id.conversation_list);
        container = (FrameLayout) findViewById(R.id.fl_error_item);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and then added to the container. statusText comes from this
        // view, so showContainer writes into the bar that container holds.
        LinearLayout errorView = (LinearLayout) inflater.inflate(R.layout.em_chat_neterror_item, null);
        container.addView(errorView);
        statusText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
    }

    private void loadConversations() {
        conversations.clear();
        // Clearing and refilling keeps the same list object that the list view is given.
        conversations.addAll(loadSortedConversations());
        conversationList.setConversations(conversations);
        // The connection listener registered here is removed in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);
        registerForContextMenu(conversationList);
        conversationList.setOnItemClickListener(new ContactItemClickListener(this));
    }

    protected List<EMConversation> loadSortedConversations() {
        // This local map shadows the conversations field.
        Map<String, EMConversation> conversations     = EMClient.getInstance().chatManager().getAllConversations();
        ConversationExtDao          conversationExtDao = McApplication.getInstance().getDaoSession().getConversationExtDao();
        List<Pair<Long, EMConversation>> ordered = new ArrayList<Pair<Long, EMConversation>>();
        // Holds the lock on the SDK's map while its values are iterated, so any code that changes
        // the map under the same lock waits until iteration ends.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations are skipped, so every kept pair has a last message to take
                // its time from.
                if (conversation.getAllMessages().size() != 0) {
                    ConversationExt ext = conversationExtDao.load(conversation.getUserName());
                    // A conversation is kept only if its extension record exists and has
                    // inSayHello set; one with no record is left out.
                    if (ext != null && ext.getInSayHello()) {
                        ordered.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                    }
                }
            }
        }
        // A failing sort is printed rather than ending the load. The list is still returned, in
        // whatever order the sort left it.
        try {
            sortByTime(ordered);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the times and keeps the sorted order.
        List<EMConversation> result = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> item : ordered) {
            result.add(item.second);
        }
        return result;
    }

    private void sortByTime(List<Pair<Long, EMConversation>> ordered) {
        Collections.sort(ordered, new ConversationComparator(this));
    }

    /**
     * 隐藏网络异常提示框
     */
    protected void hideContainer() {
        container.setVisibility(View.GONE);
    }

    /**
     * 显示网络异常提示框
     */
    protected void showContainer() {
        container.setVisibility(View.VISIBLE);
        // With a network present the bar shows connect_conflict; otherwise it shows Less_than.
        if (NetUtils.hasNetwork(this)){
            statusText.setText(R.string.connect_conflict);
        } else {
            statusText.setText(R.string.Less_than);
        }
    }


    /**
     * Handles only the back button, which plays sound 1 and closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                McApplication.getInstance().playSound(1, 0);
                finish();
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The adapter position from the long press selects the conversation. If it is null,
        // returning true still marks the item as handled.
        EMConversation tobeDeleteCons = conversationList.getConversation(menuInfo.position);
        if (tobeDeleteCons == null) {
            return true;
        }
        // 删除会话以及聊天记录

        EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), true);
        // 删除该用户的相关资料
        new ChatHistoryCleaner(this).clean(tobeDeleteCons.getUserName());
        UserSession.getInstance(this).deleteUser(tobeDeleteCons.getUserName());
        // The refresh is queued rather than run inline, so the reload happens after this menu
        // callback returns.
        scheduleRefresh();
        return true;
    }

    /**
     * Sends message 0x2 only when none is already queued, so several requests made before the
     * handler runs cause a single reload.
     */
    public void scheduleRefresh() {
        if (!refreshHandler.hasMessages(0x2)) {
            refreshHandler.sendEmptyMessage(0x2);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests a reload unless reloadPending is set, which picks up conversations
        // that changed while the screen was away.
        if (!reloadPending) {
            scheduleRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销连接监听
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

}
