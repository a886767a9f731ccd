/*
 * Applies a sensitive-word update to the local database when run. It inserts or replaces new
 * words, deletes removed ones, then records the new key version. The lists are raw, so each
 * element must be a SensitiveWord or the cast throws. Either list may be null, and a null list is
 * skipped.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.SensitiveWord;
import com.evvozo.expression.model.SensitiveWordDao;

import java.util.List;

class SensitiveWordUpdater implements Runnable {

    final SplashInitResponseHandler outer;
    private final List insertList;
    private final List deleteList;
    private final int versionId;

    SensitiveWordUpdater(SplashInitResponseHandler outer, List finalInsertList, List finalDeleteList, int versionId) {
        this.outer = outer;
        this.insertList = finalInsertList;
        this.deleteList = finalDeleteList;
        this.versionId = versionId;
    }

    @Override
    public void run() {
        SensitiveWordDao dao = McApplication.getInstance().getDaoSession().getSensitiveWordDao();
        if (insertList != null) {
            // insertOrReplace makes a word that is already stored overwrite its row instead of
            // failing.
            for (Object obj : insertList) {
                dao.insertOrReplace((SensitiveWord) obj);
            }
        }
        if (deleteList != null) {
            for (Object obj : deleteList) {
                dao.delete((SensitiveWord) obj);
            }
        }
        // The version is saved only after both lists are applied. A versionId of 0 leaves the
        // stored key version unchanged.
        if (versionId != 0) {
            McApplication.getInstance().getSysSharedInfo().setKeyVersion(versionId);
        }
    }
}
