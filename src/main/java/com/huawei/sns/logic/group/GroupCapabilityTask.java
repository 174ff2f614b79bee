/*
 * Checks on a background thread whether the gallery provider reports family-share support, and
 * sends that answer with a location flag to a Handler. queryCapabilities submits the check to
 * TaskDispatcher. An AtomicBoolean shared between the worker and its completion callback makes
 * sure that only one of the two message codes is sent.
 */
package com.huawei.sns.logic.group;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.sns.util.UserUtils;

/**
 * 查询本地是否支持家庭共享
 *
 */
public class GroupCapabilityTask {
    private Handler handler;

    public GroupCapabilityTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns true as soon as any row's is_support_family_share value contains the text true, so a
     * longer string holding it also counts. A missing context, an unknown EMUI version, a null
     * cursor, rows without the column, or an SQLException or IllegalArgumentException all end in
     * false. The finally block closes the cursor even on the early return.
     */
    private boolean isFamilyShareSupported() {
        Context context_ = AppContext2.getAppContext();
        Cursor cursor_ = null;
        if (context_ != null) {
            try {
                ContentResolver resolver = context_.getContentResolver();
                if (EmuiHelper.isEmuiVersionKnown()) {
                    Uri uri = Uri.parse("content://com.huawei.gallery3d.photoshare.provider/is_support_family_share");
                    cursor_ = UserUtils.queryContentIfAccessible(resolver, AppContext2.getAppContext(), uri, null, null, null,
                        null);

                    if (cursor_ == null) {
                        HwsnsLogger.error("GroupTask", "isGallerySupportFamilyShare cursor is null.");
                    }
                    while (cursor_ != null && cursor_.moveToNext()) {
                        int index_ = cursor_.getColumnIndex("is_support_family_share");
                        if (index_ == -1) {
                            HwsnsLogger.info("GroupTask", "index -1");
                            continue;
                        }
                        String isSupportFamilyShare = cursor_.getString(index_);
                        HwsnsLogger.info("GroupTask", "isSupportFamilyShare:" + isSupportFamilyShare);
                        if (!TextUtils.isEmpty(isSupportFamilyShare) && isSupportFamilyShare.contains("true")) {
                            return true;
                        }
                    }
                }
            } catch (SQLException e) {
                HwsnsLogger.warn("GroupTask", "isGallerySupportFamilyShare SQLException.");
            } catch (IllegalArgumentException e) {
                HwsnsLogger.warn("GroupTask", "isGallerySupportFamilyShare IllegalArgumentException.");
            } finally {
                IoUtils4.closeCursor(cursor_);
            }
        }
        return false;
    }

    /**
     * Always false, so the isLocationExist flag in the bundle is always false.
     */
    private boolean isLocationExist() {
        return false;
    }

    /**
     * Runs on a dispatcher thread. The messageCode message carries both flags in its data bundle.
     * errorCode is sent from onResult only when the messageCode message was not sent, so the handler
     * receives one of the two messages for one query.
     */
    public void queryCapabilities(final int messageCode, final int errorCode) {
        final AtomicBoolean resultSent = new AtomicBoolean(false);
        TaskDispatcher.getInstance().submitWithCallback(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                boolean isSupported = isFamilyShareSupported();

                boolean locationExist = isLocationExist();
                // With a null handler nothing is sent here, and onResult sends nothing either, so
                // the query produces no message.
                if ( handler != null) {
                    Message message_ = handler.obtainMessage();
                    message_.what = messageCode;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGallerySupportFamilyShare", isSupported);
                    bundle.putBoolean("isLocationExist", locationExist);
                    message_.setData(bundle);
                    handler.sendMessage(message_);
                    // Set only after sendMessage returns, so onResult falls back to errorCode
                    // whenever this line was not reached.
                    resultSent.set(true);
                }
                // The return value does not decide the outcome; onResult reads only the flag
                // above.
                return false;
            }
        }, new TaskCallback<Boolean>() {
            @Override
            public void onResult(TaskFuture<Boolean> future) {
                if (handler != null && !resultSent.get()) {
                    handler.sendEmptyMessage(errorCode);
                }
            }
        });
    }

}
