/*
 * Maps each Lifecycle.Event ordinal to a branch number: pause 1, resume 2, destroy 3, and every
 * other event 0, the array's default value.
 */
package com.huawei.appgallery.videokit.api;

import androidx.lifecycle.Lifecycle;

/**
 * Lifecycle.Event 到 switch 分支序号的映射
 */
public final class LifecycleSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event = new int[Lifecycle.Event.values().length];

    static {
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
    }
}
