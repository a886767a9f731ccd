/*
 * Declares no overrides; every callback comes from LoadTurntableCallback.
 */
package com.evvozo.expression.ui;

/** A refreshed wheel is shown as a loaded one. */
class FreshTurntableCallback extends LoadTurntableCallback {
    FreshTurntableCallback(MagicGridActivity activity) {
        super(activity);
    }
}
