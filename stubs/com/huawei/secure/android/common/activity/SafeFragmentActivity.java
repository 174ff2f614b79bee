// Stand-in for the secure-android SDK's SafeFragmentActivity: a FragmentActivity whose intent is read through SafeIntent.
package com.huawei.secure.android.common.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huawei.secure.android.common.intent.SafeIntent;

public class SafeFragmentActivity extends FragmentActivity {

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        return intent == null ? null : new SafeIntent(intent);
    }
}
