package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List adapter over chat conversations. conversations is the list on screen and the filter changes
 * it; allConversations is the full copy that an empty query brings back.
 */
public class ConversationAdapter extends ArrayAdapter {
	List<EMConversation> conversations;
	List<EMConversation> allConversations;
	protected float scale;
	private ListView listView;
	protected int avatarSize;
	protected int titleSize;
	protected int subtitleSize;
	protected int timeSize;
	protected int badgeSize;
	boolean filterActive;
	private ConversationFilter filter;
	AvatarLoader userInfoLoader;
	
	public ConversationAdapter(Context context, int resource, List<EMConversation> objects,ListView listView) {
		super(context, resource, objects);
		this.listView = listView;
		// conversations is the caller's own list object, so clearing it in the filter also clears
		// the caller's list.
		conversations = objects;
		allConversations = new ArrayList<EMConversation>();
		allConversations.addAll(conversations);
		userInfoLoader = new AvatarLoader(context);
	}
	public int getCount() {
		return conversations.size();
	}
	public EMConversation getConversation(int position){
		// Returns null for a position past the end rather than throwing.
		return position < conversations.size() ? conversations.get(position) : null;
	}
	
	@Override
	public Object getItem(int position) {
		return getConversation(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_list_row_single, parent, false);
        }
        // The holder is taken from the tag, so a recycled view that was tagged elsewhere gets its
        // holder built here.
        ConversationViewHolder holder = (ConversationViewHolder) convertView.getTag();
        if (holder == null) {
        	holder = new ConversationViewHolder();
        	holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.messageView = (TextView) convertView.findViewById(R.id.message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.failedView = convertView.findViewById(R.id.msg_state);
			holder.rowContainer = (LinearLayout) convertView.findViewById(R.id.list_item_layout);
			holder.dividerView = convertView.findViewById(R.id.divider);
			
			convertView.setTag(holder);
        }
		EMConversation conversation = getConversation(position);
		String userName = conversation.getUserName();
		// The row is tagged with the user it shows, so a late user reply can tell a recycled row.
		convertView.setTag(R.id.name, userName);
		// Name and avatar are set only for one-to-one chats; other conversation types keep
		// whatever a recycled row showed before.
		if(conversation.getType() == EMConversation.EMConversationType.Chat){
			// The two fixed user names "999999" and "99999923" are shown as system messages and
			// greetings, with built-in labels and icons.
			if(userName.equals("999999")){
				holder.nameView.setText("系统消息");
				holder.avatarView.setImageResource(R.drawable.icon_sysmsg);
			}else if(userName.equals("99999923")){
				holder.nameView.setText("打招呼消息");
				holder.avatarView.setImageResource(R.drawable.icon_zhaohu);
			}else{
				// loadUser may return null now and fill the row later through the callback, so a
				// blank name and the default avatar are shown meanwhile.
				EaseUser user = userInfoLoader.loadUser(convertView, userName, new UserInfoCallback(this));
				if(user == null){
					holder.nameView.setText(" ");
					holder.avatarView.setImageResource(R.drawable.default_avatar);
				}else{
					holder.nameView.setText(user.getNick());
					 Glide.with(getContext())
					.load(user.getAvatar())
					.centerCrop()
					.placeholder(R.drawable.default_avatar)
                    .dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(holder.avatarView);
				}
			}
		}
		
		if(conversation.getUnreadMsgCount()>0){
			holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadView.setVisibility(View.VISIBLE);
		}else{
			if("99999923".equals(conversation.getUserName())){
				// For the greeting conversation the unread count is kept in the ext field; a value
				// that is not a number makes parseInt throw.
				int unreadCount = Integer.parseInt(conversation.getExtField());
				if(unreadCount > 0){
					holder.unreadView.setVisibility(View.VISIBLE);
					holder.unreadView.setText(String.valueOf(unreadCount));
				}else{
					holder.unreadView.setVisibility(View.GONE);
				}
			}else{
				// INVISIBLE keeps the badge's space in the layout, unlike GONE in the greeting
				// branch.
				holder.unreadView.setVisibility(View.INVISIBLE);
			}
		}
		
		// With no messages, only the greeting conversation gets a text; other rows keep the text
		// from their recycled view.
		if (conversation.getAllMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.messageView.setText(EaseCommonUtils.getMessageDigest(lastMessage, (getContext())));
            holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                holder.failedView.setVisibility(View.VISIBLE);
            } else {
                holder.failedView.setVisibility(View.GONE);
            }
        }else{
        	if("99999923".equals(conversation.getUserName())){
        		EaseUser user = EaseUserUtils.getUserInfo(userName);
        		String unreadMsg = "有新的打招呼消息，点击查看";
        		if(user != null){
        			unreadMsg = user.getNick()+"向你打了招呼，点击" +"查看";
        		}
        		holder.messageView.setText(unreadMsg);
        		holder.failedView.setVisibility(View.GONE);
        	}
        }
		
		
		// The last row hides its divider.
		if(position==this.getCount()-1){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * The full copy is refreshed only when no filter is active; publishResults sets the flag
	 * before calling this so that filtered results do not overwrite it.
	 */
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
		if(!filterActive){
			allConversations.clear();
			allConversations.addAll(conversations);
			// This sets the flag to the value it already has, so once a filter result sets it, it
			// is never cleared here.
			filterActive = false;
		}
	}
	/**
	 * The filter is created once and holds a reference to the live conversations list.
	 */
	public Filter getFilter(){
		if(filter == null){
			filter = new ConversationFilter(this, conversations);
		}
		return filter;
	}
	public void setAvatarSize(int avatarSize){
		this.avatarSize = avatarSize;
	}
	
	public void setTitleSize(int titleSize){
		this.titleSize = titleSize;
	}
	public void setSubtitleSize(int subtitleSize){
		this.subtitleSize = subtitleSize;
	}
	public void setTimeSize(int timeSize){
		this.timeSize = timeSize;
	}
	
	public void setBadgeSize(int badgeSize){
		this.badgeSize = badgeSize;
	}
	
	public void setScale(float scale){
		this.scale = scale;
	}
}
