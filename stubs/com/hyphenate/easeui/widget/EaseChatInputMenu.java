// Small working replacement of EaseUI's chat input menu (no served package): an extend-menu button, the input box and
// the send button; in greeting mode the send button says so.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class EaseChatInputMenu extends LinearLayout {
    private final EditText input;
    private final Button send;
    private final PopupMenu extendMenu;

    public EaseChatInputMenu(Context context, Listener listener) {
        super(context);
        Button more = new Button(context);
        more.setText("+");
        input = new EditText(context);
        send = new Button(context);
        send.setText("发送");
        addView(more);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(send);
        extendMenu = new PopupMenu(context, more);
        more.setOnClickListener(v -> extendMenu.show());
        extendMenu.setOnMenuItemClickListener(item -> listener.onExtendMenuItemClick(item.getItemId(), more));
        send.setOnClickListener(v -> {
            String content = input.getText().toString();
            if (content.trim().length() > 0) {
                input.setText("");
                listener.onSendMessage(content);
            }
        });
    }

    public void registerExtendMenuItem(String name, int itemId) {
        extendMenu.getMenu().add(0, itemId, 0, name);
    }

    /**
     * Returns the menu itself in this stub, where EaseUI returns its separate primary menu view.
     */
    public EaseChatInputMenu getPrimaryMenu() {
        return this;
    }

    public void setDzhModel(boolean greeting) {
        send.setText(greeting ? "打招呼" : "发送");
    }

    public interface Listener {
        void onSendMessage(String content);

        boolean onExtendMenuItemClick(int itemId, View view);
    }
}
