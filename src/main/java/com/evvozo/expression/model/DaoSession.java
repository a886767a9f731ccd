package com.evvozo.expression.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig sensitiveWordDaoConfig;
	private final DaoConfig userDaoConfig;
    private final DaoConfig conversationExtDaoConfig;


	private final SensitiveWordDao sensitiveWordDao;
	private final UserDao userDao;
    private final ConversationExtDao conversationExtDao;


	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Each config is copied with clone() before the identity scope is applied, so the shared
		// configs in the map are left unchanged.
		sensitiveWordDaoConfig = daoConfigMap.get(SensitiveWordDao.class).clone();
		sensitiveWordDaoConfig.initIdentityScope(type);

		userDaoConfig = daoConfigMap.get(UserDao.class).clone();
		userDaoConfig.initIdentityScope(type);

        conversationExtDaoConfig = daoConfigMap.get(ConversationExtDao.class).clone();
        conversationExtDaoConfig.initIdentityScope(type);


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
	 * Calls getIdentityScope().clear() on every DAO config in turn; a newly added DAO needs its own line here too.
	 */
	public void clear() {
		sensitiveWordDaoConfig.getIdentityScope().clear();
		userDaoConfig.getIdentityScope().clear();
        conversationExtDaoConfig.getIdentityScope().clear();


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
