/*
 * Keeps the logged-in user as a row in the greenDAO User table whose Logged column is "Y", and
 * reads and updates profile data in that table. Saving a user first clears the flag on every
 * marked row, so after saveLoggedUser only the saved row is marked. The getters return values from
 * the first marked row, or an empty string when none is marked. Other methods convert between
 * stored rows, server beans and EaseUser objects. One shared instance is created lazily with
 * double-checked locking.
 */
package com.evvozo.expression.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.User;
import com.evvozo.expression.model.UserBean;
import com.evvozo.expression.model.UserDao;
import com.evvozo.expression.model.VzoneBean;
import com.hyphenate.easeui.domain.EaseUser;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 描    述：管理用户登录
 */
public class UserSession {

	Context context;

	/**
	 * This is volatile so that a thread seeing a non-null instance outside the lock also sees it
	 * fully built.
	 */
	private static volatile UserSession instance = null;
	private static Object lock = new Object();

	public static UserSession getInstance(Context appContext) {

		if (instance == null) {

			synchronized (lock) {
				if (instance == null) {
					instance = new UserSession();
				}
				// This only runs while instance was null at the outer check, so later calls keep
				// the first context.
				instance.setContext(appContext);
			}

		}
		return instance;
	}

	public void setContext(Context appContext) {
		context = appContext;
	}

	/**
	 * 获取已经登录的用户
	 */
	public User getLoggedUser() {
		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		QueryBuilder<User> builder = dao.queryBuilder();
		// Logged is a string flag: "Y" marks the current user, and clearing or saving sets the old
		// rows to an empty string.
		builder.where(UserDao.Properties.Logged.eq("Y"));
		List<User> users = builder.list();
		User user = null;
		if (users != null && users.size() != 0) {
			// If several rows are marked, the first one returned by the query is used.
			user = users.get(0);
		}
		return user;
	}

	/**
	 * 获取已登录的用户名
	 */
	public String getLoggedUserName() {
		User user = getLoggedUser();
		if (user != null) {
			return user.getName();
		}
		return "";
	}

	/**
	 * 获取已登录的用户id
	 */
	public String getLoggedUserId() {
		User user = getLoggedUser();
		if (user != null) {
			return user.getUserId();
		}
		return "";
	}

	/**
	 * 获取已登录的用户token
	 */
	public String getLoggedUserToken() {
		User user = getLoggedUser();
		if (user != null) {
			return user.getToken();
		}
		return "";
	}

	public String getToken() {
		return getLoggedUserToken();
	}

	/**
	 * 清空已存的登录用户
	 */
	public void clearLoggedUser() {
		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		QueryBuilder<User> builder = dao.queryBuilder();
		builder.where(UserDao.Properties.Logged.eq("Y"));
		List<User> users = builder.list();

		// Rows are unmarked rather than deleted, so their profile data stays in the table.
		for (int i = 0; i < users.size(); i++) {
			User user = users.get(i);
			user.setLogged("");
			dao.update(user);
		}
	}

	/**
	 * 保存登录的用户
	 */
	public void saveLoggedUser(User u) {
		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		QueryBuilder<User> builder = dao.queryBuilder();
		builder.where(UserDao.Properties.Logged.eq("Y"));
		List<User> users = builder.list();
		// 清空之前已登录的用户
		for (int i = 0; i < users.size(); i++) {
			User user = users.get(i);
			user.setLogged("");
			dao.update(user);
		}
		// insertOrReplace writes the given user as marked, replacing any row with the same key.
		u.setLogged("Y");
		dao.insertOrReplace(u);
	}

	/**
	 * 更新VIP状态
	 */
	public User updateVipStatus(String vip) {
		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		QueryBuilder<User> builder = dao.queryBuilder();
		builder.where(UserDao.Properties.Logged.eq("Y"));
		List<User> users = builder.list();
		User user = null;
		if (users != null && users.size() != 0) {
			user = users.get(0);
		}
		user.setIsVIP(vip);
		dao.update(user);
		return user;
	}

	/**
	 * 删除用户
	 */
	public void deleteUser(String uid) {
		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		dao.deleteByKey(uid);
	}

	/**
	 * 从本地加载会话所需的User对象
	 */
	public EaseUser getEaseUser(String hxid) {

		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		// Rows are loaded by key using the chat id; a missing row returns null.
		User user = dao.load(hxid);
		EaseUser eu = null;

		if (user == null) {
			return eu;
		}
		
		eu = new EaseUser(hxid);
		String nick = user.getName();
		// A blank name becomes a single space here, while saveUserFromBean uses "..." instead.
		eu.setNick(TextUtils.isEmpty(nick) ? " " : nick);
		eu.setAvatar(user.getHeadImgURL());

		return eu;
	}

	/**
	 * 从Model对象中构建会话所需的EaseUser对象，并保存到本地
	 */
	public EaseUser saveUserFromBean(UserBean entity) {
		
		User user = new User();
		user.setUserId(entity.getUserId());
		user.setHeadImgURL(entity.getHeadImgURL());
		user.setName(entity.getName());
		user.setIsVIP(entity.getIsVip());
		user.setSex(entity.getSex());
		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		// No Logged value is set on this row, so saving it does not mark it as the current user.
		dao.insertOrReplace(user);
		
		EaseUser eu = new EaseUser(entity.getUserId());
		String nick = user.getName();
		eu.setNick(TextUtils.isEmpty(nick) ? "..." : nick);
		eu.setAvatar(user.getHeadImgURL());

		return eu;
	}

	/**
	 * 根据VzoneBean对象更新用户信息
	 */
	public void syncVzoneUser(String hxid, VzoneBean entity) {
		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		User user = dao.load(hxid);
		// Only an existing row is updated; unknown ids are ignored.
		if (user != null) {
			String headImgURL = entity.getHeadImgURL();
			String name = entity.getName();
			String isVip = entity.getIsVip();
			String sex = entity.getSex();
			user.setHeadImgURL(headImgURL);
			user.setName(name);
			user.setIsVIP(isVip);
			user.setSex(sex);
			dao.update(user);
			Log.d("UserManager", String.format("空间同步用户信息：headImg:%s,name:%s,isvip:%s,sex:%s", headImgURL, name, isVip, sex));
		}
	}

	/**
	 * 更新用户信息
	 */
	public void updateUserInfo(User u) {

		UserDao dao = McApplication.getInstance().getDaoSession().getUserDao();
		User user = new User();
		user.setUserId(u.getUserId());
		// refresh fills the new object from the stored row with this key, so fields not
		// overwritten below keep their stored values.
		dao.refresh(user);

		// An age of 0 is copied and only negative ages are skipped; most text fields below are
		// copied only when non-empty.
		if (u.getAge()>=0) {
			user.setAge(u.getAge());
		}
		if (!TextUtils.isEmpty(u.getBirthday())) {
			user.setBirthday(u.getBirthday());
		}
		if (!TextUtils.isEmpty(u.getCityName())) {
			user.setCityName(u.getCityName());
		}
		if (!TextUtils.isEmpty(u.getConstellation())) {
			user.setConstellation(u.getConstellation());
		}
		if (!TextUtils.isEmpty(u.getEthnicity())) {
			user.setEthnicity(u.getEthnicity());
		}
		if (!TextUtils.isEmpty(u.getHeadImgURL())) {
			user.setHeadImgURL(u.getHeadImgURL());
		}
		if (!TextUtils.isEmpty(u.getIndustry())) {
			user.setIndustry(u.getIndustry());
		}
		if (!TextUtils.isEmpty(u.getIsFillAll())) {
			user.setIsFillAll(u.getIsFillAll());
		}
		if (!TextUtils.isEmpty(u.getIsVIP())) {
			user.setIsVIP(u.getIsVIP());
		}
		if (!TextUtils.isEmpty(u.getLabel())) {
			user.setLabel(u.getLabel());
		}else{ //标签可设置为空
			user.setLabel("");
		}
		if (!TextUtils.isEmpty(u.getName())) {
			user.setName(u.getName());
		}
		if (!TextUtils.isEmpty(u.getProvince())) {
			user.setProvince(u.getProvince());
		}
		if (!TextUtils.isEmpty(u.getSchool())) {
			user.setSchool(u.getSchool());
		}
		if (!TextUtils.isEmpty(u.getSex())) {
			user.setSex(u.getSex());
		}
		if (!TextUtils.isEmpty(u.getSignature())) {
			user.setSignature(u.getSignature());
		}
		
		if (user != null) {
			dao.update(user);
			Log.d("UserManager", String.format("更新用户数据：userid:%s,signature:%s", u.getUserId(),u.getSignature()));
		}
	}

}
