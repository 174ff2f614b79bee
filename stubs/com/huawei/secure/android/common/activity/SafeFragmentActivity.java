// Stand-in for the secure-android SDK's SafeFragmentActivity: a FragmentActivity whose intent is read through SafeIntent.
package com.huawei.secure.android.common.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huawei.secure.android.common.intent.SafeIntent;

public class SafeFragmentActivity extends FragmentActivity {

    /** The activity's intent, replaced once by a SafeIntent copy so later reads and changes all see the same intent. */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (intent == null || intent instanceof SafeIntent) {
            return intent;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        setIntent(safeIntent);
        return safeIntent;
    }
}
