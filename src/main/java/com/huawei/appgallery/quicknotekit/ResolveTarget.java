/*
 * Holds an intent and its index from a resolve result; the constructor keeps only these two and
 * drops the user ID, resolve info and resolved type.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class ResolveTarget {
    final Intent intent;
    final int index;

    public ResolveTarget(int index, int userId, ResolveInfo resolveInfo, Intent originalIntent, String resolvedType) {
        this.intent = originalIntent;
        this.index = index;
    }
}
