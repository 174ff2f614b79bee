/*
 * Shared dismiss listener for the network-change dialog: it logs the dismissal and clears the
 * class-wide showing flag, so show() can open a dialog again.
 */
package com.huawei.appgallery.videokit.impl.view

import android.content.DialogInterface

import com.huawei.appgallery.quicknotekit.VideoKitConfig

internal object DismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        VideoKitConfig.INSTANCE.info("VideoNetChangeDialog", "dialog dismiss")
        VideoNetChangeDialog.setShowing(false)
    }
}
