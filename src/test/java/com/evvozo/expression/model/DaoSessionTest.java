/*
 * Checks that greenDAO entities round-trip through the app database. Each test opens
 * "expressiondb" through DaoMaster.DevOpenHelper, writes through one DaoSession and reads through
 * a fresh one. The database is closed after each test.
 */
package com.evvozo.expression.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app database, opened as McApplication opens it, stores and loads its entities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaoSessionTest {

    SQLiteDatabase db;

    @Before
    public void open() {
        // This class is configured with a plain Application, so the database is opened here
        // directly rather than by the app's own startup.
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "expressiondb", null);
        db = helper.getWritableDatabase();
    }

    @After
    public void close() {
        db.close();
    }

    /** A new session each call, so a load reads the table, not the session's cache. */
    DaoSession session() {
        return new DaoMaster(db).newSession();
    }

    @Test
    public void conversationExtIsStoredAndLoaded() {
        // The constructor takes the conversation id, the say-hello flag, the conversation type and
        // the creation time; Date(1000L) is one second after the epoch, and the same milliseconds
        // are expected back.
        session().getConversationExtDao().insert(new ConversationExt("u42", true, 1, new Date(1000L)));
        ConversationExt ext = session().getConversationExtDao().load("u42");
        assertTrue(ext.getInSayHello());
        assertEquals(1, ext.getConversationType());
        assertEquals(1000L, ext.getCreateTime().getTime());
    }

    @Test
    public void theLoggedUserIsFoundByItsFlag() {
        User user = new User();
        user.setUserId("u1");
        user.setName("Rose");
        user.setAge(20);
        user.setLogged("Y");
        // The logged flag is the string "Y", which the query below filters on.
        session().getUserDao().insertOrReplace(user);
        // get(0) needs at least one row with Logged "Y"; an empty result throws
        // IndexOutOfBoundsException.
        User logged = session().getUserDao().queryBuilder().where(UserDao.Properties.Logged.eq("Y")).list().get(0);
        assertEquals("Rose", logged.getName());
        assertEquals(20, logged.getAge());
    }
}
