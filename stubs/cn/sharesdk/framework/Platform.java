// Stand-in for a ShareSDK platform (QQ, WeChat ...; not served). The sign-in and share services can't be had:
// showUser signs in a stand-in account (id, name, icon, gender) and completes through the listener; share completes too.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final Db db = new Db();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Db getDb() {
		return db;
	}

	public boolean isAuthValid() {
		return db.userId != null;
	}

	/**
	 * removeCookie is ignored here, unlike ShareSDK, which also clears cookies when it is true.
	 */
	public void removeAccount(boolean removeCookie) {
		db.userId = null;
		db.userName = null;
		db.userIcon = null;
		db.userGender = null;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/**
	 * account is ignored and the listener is called at once, whereas ShareSDK's showUser
	 * authorizes through the platform and reports later.
	 */
	public void showUser(String account) {
		db.userId = name.toLowerCase() + "-standin-user";
		db.userName = name + " user";
		db.userIcon = "";
		db.userGender = "m";
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", db.userName);
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
		}
	}

	public static class Db {
		String userId, userName, userIcon, userGender;

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserIcon() {
			return userIcon;
		}

		public String getUserGender() {
			return userGender;
		}
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String url) {
			values.put("imageUrl", url);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setShareType(int type) {
			values.put("shareType", type);
		}
	}
}
