// Stand-in for the HMS base SafeIntent: an Intent whose extras are read without throwing (same work as the secure-android one).
package com.huawei.hms.ui;

import android.content.Intent;

public class SafeIntent extends com.huawei.secure.android.common.intent.SafeIntent {

    public SafeIntent(Intent intent) {
        super(intent);
    }
}
