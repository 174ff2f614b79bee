/*
 * Abstract factory whose subclasses build a player of type P from a Context and a mode string.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.videokit.impl.controller.BaseVideoController;

public abstract class ControllerFactory<P extends VideoPlayer, T extends BaseVideoController> {
    public abstract P create(Context context, String mode);
}
