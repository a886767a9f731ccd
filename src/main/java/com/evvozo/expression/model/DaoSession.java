package com.evvozo.expression.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a.a;
import de.greenrobot.dao.a_2;
import de.greenrobot.dao.c;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends c {

	private final a sensitiveWordDaoConfig;
	private final a userDaoConfig;
    private final a conversationExtDaoConfig;


	private final SensitiveWordDao sensitiveWordDao;
	private final UserDao userDao;
    private final ConversationExtDao conversationExtDao;


	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends a_2<?, ?>>, a> daoConfigMap) {
		super(db);

		// Each config is copied with a() before the identity scope is applied, so the shared
		// configs in the map are left unchanged.
		sensitiveWordDaoConfig = daoConfigMap.get(SensitiveWordDao.class).a();
		sensitiveWordDaoConfig.a(type);

		userDaoConfig = daoConfigMap.get(UserDao.class).a();
		userDaoConfig.a(type);

        conversationExtDaoConfig = daoConfigMap.get(ConversationExtDao.class).a();
        conversationExtDaoConfig.a(type);


		// Each DAO is built only after its config has its scope applied, and it receives this
		// session.
		sensitiveWordDao = new SensitiveWordDao(sensitiveWordDaoConfig, this);

		userDao = new UserDao(userDaoConfig, this);

        conversationExtDao = new ConversationExtDao(conversationExtDaoConfig, this);


		// Every entity class is registered so the base session can route generic calls to the
		// matching DAO.
		registerDao(SensitiveWord.class, sensitiveWordDao);
		registerDao(User.class, userDao);
        registerDao(ConversationExt.class, conversationExtDao);

	}

	/**
	 * Calls b().a() on every DAO config in turn; a newly added DAO needs its own line here too.
	 */
	public void clear() {
		sensitiveWordDaoConfig.b().a();
		userDaoConfig.b().a();
        conversationExtDaoConfig.b().a();


	}

	public SensitiveWordDao getSensitiveWordDao() {
		return sensitiveWordDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}

    public ConversationExtDao getConversationExtDao() {
        return conversationExtDao;
    }


}
