// Stand-in for the Hyphenate IM SDK's client (a sign-in and messaging service, not rebuilt): signs in any non-empty
// id/password, remembers the signed-in user in the app's preferences, keeps conversations in memory.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private Context context;
    private SharedPreferences prefs;
    private String currentUser;
    boolean debugMode;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * The options are ignored and no server is contacted; the SDK's init applies these options
     * when it starts.
     */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
    }

    public Context getContext() {
        return context;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Runs the callback and the connection listeners at once on the caller's thread, with no
     * server check; the SDK's login is asynchronous and authenticates with the server.
     */
    public void login(String id, String password, EMCallBack callback) {
        if (id == null || id.isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "username is empty");
        } else if (password == null || password.isEmpty()) {
            callback.onError(EMError.INVALID_PASSWORD, "password is empty");
        } else {
            setCurrentUser(id);
            callback.onSuccess();
            for (EMConnectionListener l : connectionListeners) {
                l.onConnected();
            }
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        setCurrentUser(null);
        chatManager.getAllConversations().clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void setCurrentUser(String user) {
        currentUser = user;
        if (prefs != null) {
            prefs.edit().putString("user", user).commit();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
