/*
 * Stores a burn-mode flag per contact in a private preferences file keyed by contact id, and tells
 * the view on each change; a contact with no stored value reads false.
 */
package com.nd.module_im.viewInterface.burn;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;

/**
 * The burn mode of the chat with one contact, kept on the device and shown by its page.
 */
public class BurnModeManager implements IBurnModeManager {
    private static final String PREFERENCES = "im_burn_mode";

    private final String mContactId;
    private final IBurnModeView mView;

    public BurnModeManager(String contactId, IBurnModeView view) {
        mContactId = contactId;
        mView = view;
    }

    private SharedPreferences preferences() {
        return IMGlobalVariable.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isBurnMode() {
        return mContactId != null && preferences().getBoolean(mContactId, false);
    }

    @Override
    public void setBurnMode(boolean burnMode) {
        // A null contact id is never stored and always reads false, yet the view is still told the
        // new value.
        if (mContactId != null) {
            // apply writes to disk later, but the in-memory value changes at once, so an immediate
            // isBurnMode sees it.
            preferences().edit().putBoolean(mContactId, burnMode).apply();
        }
        if (mView != null) {
            mView.onBurnModeChanged(burnMode);
        }
    }
}
