/*
 * Background step of a remark change, run once login succeeds; it always returns true.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Message;

class ModifyRemarkTask implements Transformer<Boolean> {
    final ModifyRemarkCallback callback;

    ModifyRemarkTask(ModifyRemarkCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean transform(Cancellable cancellable) {
        // A followFlag of 1 sends the change to the server through modifyRemark. Any other user
        // gets the remark stored locally and a message to the handler. That message's what is the
        // caller's type, and its bundle holds the user id and the remark.
        if (callback.user.getFollowFlag() == 1) {
            callback.outer.modifyRemark(callback.user, callback.remark, callback.type);
        } else {
            callback.user.setRemarkName(callback.remark);
            UserManager2.getInstance().insertUser(callback.user);
            if (callback.outer.handler != null) {
                Bundle data = new Bundle();
                data.putLong("keyBundleUserID", callback.user.getUserId());
                data.putString("keyBundleremarkName", callback.remark);
                Message remarkMessage = callback.outer.handler.obtainMessage(callback.type);
                remarkMessage.setData(data);
                callback.outer.handler.sendMessage(remarkMessage);
            }
        }
        return true;
    }
}
