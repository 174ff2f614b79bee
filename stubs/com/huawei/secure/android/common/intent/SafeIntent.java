// Stand-in for the secure-android SDK's SafeIntent: an Intent whose reads never throw on bad extras.
package com.huawei.secure.android.common.intent;

import android.content.Intent;
import android.os.Bundle;

public class SafeIntent extends Intent {

    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    /**
     * True when the extras cannot be read (a malformed or foreign parcel).
     */
    public boolean hasIntentBomb() {
        try {
            Bundle extras = super.getExtras();
            if (extras != null) {
                extras.size();
            }
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }

    public String getActionReturnNotNull() {
        String action = getAction();
        return action == null ? "" : action;
    }

    public Bundle getExtrasReturnNotNull() {
        Bundle extras = getExtras();
        return extras == null ? new Bundle() : extras;
    }

    @Override
    public String getAction() {
        try {
            return super.getAction();
        } catch (RuntimeException e) {
            return "";
        }
    }

    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            return "";
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public long getLongExtra(String name, long defaultValue) {
        try {
            return super.getLongExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean hasExtra(String name) {
        try {
            return super.hasExtra(name);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
