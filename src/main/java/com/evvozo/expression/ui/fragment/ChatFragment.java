/*
 * Extends the Hyphenate EaseUI chat screen with app rules for one-to-one, group and chat-room
 * conversations. For one-to-one chats, setUpView turns on a say-hello input mode based on the
 * stored ConversationExt row and isLink. sendTextMessage reads the same row to decide whether
 * typed text goes out as a normal message, a say-hello, or not at all. onActivityResult handles
 * long-press menu and attachment results, and the message listener is registered between onResume
 * and onStop.
 */
package com.evvozo.expression.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.ConversationExt;
import com.evvozo.expression.ui.ContextMenuActivity;
import com.evvozo.expression.ui.VzoneActivity;
import com.evvozo.expression.ui.sysmsg.SysChatRowProvider;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {

    protected GroupChangeListener groupListener;

    /**    是否是机器人回复的消息*/
    private boolean isRobotMessage;

    Handler handler = new ChatHandler(this);
    EMMessageListener messageListener = new ChatMessageListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void setUpView() {
        // 3: 聊天室
    	if(chatType != 3){
    		onConversationInit();
    	    onMessageListInit();
        }
        setChatFragmentListener(this);
        // Otherwise the title is userName, or blank when userName is null or empty; one-to-one
        // chats may replace it below with the contact's nickname.
        if(userId.equals("999999")){// 系统消息
            titleBar.setTitle("系统消息");
        }else{
            titleBar.setTitle(TextUtils.isEmpty(userName) ? "" : userName);
        }
        // 1: 单聊, 2: 群聊
        if(chatType == 1){
            if (EaseUserUtils.getUserInfo(userId) != null) {
                titleBar.setTitle(EaseUserUtils.getUserInfo(userId).getNick());
            }

            // Say-hello mode turns on when there is no stored ConversationExt for this user and
            // isLink is exactly "N", or when the stored row has conversation type 1; in every
            // other case the input stays normal.
            ConversationExt conversationExt = McApplication.getInstance().getDaoSession().getConversationExtDao().load(userId);
        	if(conversationExt == null) {
        		if(!TextUtils.isEmpty(isLink) && isLink.equals("N")) {
            		//显示打招呼模式
            		inputMenu.getPrimaryMenu().setDzhModel(true);
            	}
        	}else {
        		if(conversationExt.getConversationType() == 1) {
        			//通灵状态, 显示打招呼模式
        			inputMenu.getPrimaryMenu().setDzhModel(true);
        		}
        	}
        }else if(chatType == 2 || chatType == 3){
            // Group chats and chat rooms both get the ease_mm_title_remove image on the right of
            // the title bar; a group's name becomes the title only when getGroup finds it.
            titleBar.setRightImageResource(R.drawable.ease_mm_title_remove);
            // Group chats are set up here; chat rooms go to onChatRoomViewCreation.
            if(chatType == 2){
                EMGroup group = EMClient.getInstance().groupManager().getGroup(userId);
                if(group != null)
                    titleBar.setTitle(group.getGroupName());
                // 监听当前会话的群聊解散被T事件
                groupListener = new GroupChangeListener(this);
                EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
            }else{
                onChatRoomViewCreation();
            }
        }
        
        
        setRefreshLayoutListener();
        // show forward message if the message is not null
        String forward_msg_id = getArguments().getString("forward_msg_id");
        if (forward_msg_id != null) {
            // 把此消息转发给对方
            forwardMessage(forward_msg_id);
        }
        
        // 设置左侧关闭按钮点击事件
        titleBar.setLeftLayoutClickListener(new OnLeftClickListener(this));
    }

    @Override
    protected void sendTextMessage(String content){
        // One-to-one text is routed by the same ConversationExt row as in setUpView. No row with
        // isLink "N" sends a say-hello, and row type 1 shows a toast and sends nothing. A row
        // whose getInSayHello() is true sends text tagged is_response_sayhello, and anything else
        // is normal. Group and chat-room text is always sent normally.
        if(chatType == 1){
    		//发送文本消息
        	ConversationExt conversationExt = McApplication.getInstance().getDaoSession().getConversationExtDao().load(userId);
    		if(conversationExt == null) {
    			
        		if(!TextUtils.isEmpty(isLink) && isLink.equals("N")) {
            		//如果未打招呼, 则输入框内容发送打招呼消息
            		sendSayHello(content);
            	}else {
            		//正常发消息
            		super.sendTextMessage(content);
            	}
    		}else {
    			if(conversationExt.getConversationType() == 1) {
    				//通灵状态, 不要发动文本消息
            		Toast.makeText(getActivity(), getString(R.string.conversation_type_by_ghost), Toast.LENGTH_SHORT).show();
    			}else {
    				//正在提交打招呼请求时, 直接发送消息, 而不是打招呼.
        			if(conversationExt.getInSayHello()) {
        				EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        				// onSayHelloReceived reads this same attribute on incoming messages to
        				// switch say-hello mode off.
        				message.setAttribute("is_response_sayhello",true);
        				message.setMessageStatusCallback(new SayHelloStatusCallback(this));
        				
        				sendMessage(message);
        			}else {
        				super.sendTextMessage(content);
        			}
    			}
    		}
    	}else {
    		super.sendTextMessage(content);
    	}
    }
    
    /**
     * 打招呼
     * @param content
     */
    private void sendSayHello(String content) {
    	//判断是否是链接
    	if(isLink.equals("Y")) {
    		//发送文本消息
    		EMMessage message = EMMessage.createTxtSendMessage(content, userId);
    		sendWithCallback(message);
    	}else {
    		//发送打招呼CMD消息
    		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
    		// For any isLink other than "Y", no chat text is sent; the typed words travel only as
    		// the msg_content attribute of a CMD message with action action_sayhello, addressed to
    		// userId.
    		EMCmdMessageBody cmdBody = new EMCmdMessageBody("action_sayhello");
    		message.addBody(cmdBody);
    		//设置自定义属性信息,这里传递的是此次打招呼的消息内容
    		message.setAttribute("msg_content",content);
    		message.setReceipt(userId);
    		sendWithCallback(message);
    	}
    }
    
    /**
     * The SendStatusCallback is attached before sendMessage runs, so it is in place for the whole
     * send.
     */
    public void sendWithCallback(EMMessage message) {
        //设置消息发送回调
        message.setMessageStatusCallback(new SendStatusCallback(this, message));
        //发送消息
    	sendMessage(message);
    }

    /**
     * 向服务端提交打招呼请求
     */
    final void sayHello() {
    	// Posts the session token and the chat partner's id to /chat/sayHello, and the reply goes
    	// to a SayHelloResponseHandler bound to this fragment.
    	RequestParams params = new RequestParams();
    	params.put("token",UserSession.getInstance(getContext()).getToken());
    	params.put("toUserId",userId);
    	GameHttpClient.post("/chat/sayHello",params,new SayHelloResponseHandler(this));
    }

    @Override
    protected void registerExtendMenuItem() {
        //使用默认的几个扩展
        super.registerExtendMenuItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14: 长按菜单
        if (requestCode == 14) {
            // This runs before the RESULT_OK check because the menu returns its own codes, 1 for
            // copy and 2 for delete; RESULT_OK is -1, so placing this after the check would drop
            // both.
            switch (resultCode) {
            case 1:
                // The body is cast to a text body, so a copy result is only valid for a text
                // message.
                clipboard.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
                break;
            case 2:
                conversation.removeMessage(contextMenuMessage.getMsgId());
                messageList.refresh();
                break;
            default:
                break;
            }
        }
        if(resultCode != Activity.RESULT_OK){
            return ;
        }
        switch (requestCode) {
        case 11:
            if (data != null) {
                int duration = data.getIntExtra("dur", 0);
                String videoPath = data.getStringExtra("path");
                // A thumbnail named thvideo plus the current time in milliseconds is written to
                // the image folder as a quality-100 JPEG, then sent with the video. Any failure,
                // including a null thumbnail, is caught, and the video is not sent.
                File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                try {
                	FileOutputStream fos = new FileOutputStream(file);
                    Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                    ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
        case 12:
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    sendFileByUri(uri);
                }
            }
            break;
        default:
            break;
        }
    } 
    

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// The robot attribute is added only when the flag is true; otherwise outgoing messages
		// carry no such attribute.
		if(isRobotMessage) {
			message.setAttribute("em_robot_message", isRobotMessage);
		} 
	}

    @Override
    public void onEnterToChatDetails() {
    }
    @Override
    public void onAvatarClick(String userId) {
        Log.d("EaseChatFragment", String.format("userId:%s,", userId));
        // No profile page opens for the system id 999999, for the admin account, or for the
        // signed-in user's own avatar.
        if(!"999999".equals(userId) && !"admin".equals(userId) && !userId.equals(UserSession.getInstance(getContext()).getLoggedUserId())) {
            Intent intent = new Intent(getContext(), VzoneActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }
    /**
     * Opens ContextMenuActivity with the message under request code 14; the chosen action comes
     * back through onActivityResult.
     */
    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // 显示长按菜单
        startActivityForResult((new Intent(getActivity(), ContextMenuActivity.class)).putExtra("message", message),
                14);
    }
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Item 11 only shows a toast here; item 12 opens the file picker, whose result comes back
        // as request code 12.
        switch (itemId) {
        case 11://视频
            Toast.makeText(getActivity(), "视频", Toast.LENGTH_SHORT).show();
            break;
        case 12://文件
            openFilePicker();
            break;
        default:
            break;
        }
        return false;
    }

    /* 打开文件管理器 */
    protected void openFilePicker() {
    	Intent intent = null;
        // Before KitKat any openable file type can be chosen; from KitKat on, only images from
        // external storage are offered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            //这里使用图片
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 12);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
    	return new SysChatRowProvider();
    }

    @Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired across onResume and onPause, so analytics times each visit
		// to this screen.
		MobclickAgent.onPageStart("ChatFragment");
		MobclickAgent.onResume(getContext());
		// The listener is added on resume but removed in onStop, so it keeps receiving messages
		// after onPause until onStop runs.
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChatFragment");
		MobclickAgent.onPause(getContext());
	}

    @Override
    public void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    public void onSayHelloReceived(EMMessage message) {
        EMLog.d("EaseChatFragment", "收到普通消息");
        // Say-hello mode turns off only when the message carries is_response_sayhello and its
        // sender matches this chat's user, compared ignoring case.
        if(message.getBooleanAttribute("is_response_sayhello", false) && userId.equalsIgnoreCase(message.getFrom())) {
            inputMenu.getPrimaryMenu().setDzhModel(false);
        }
    }
}
