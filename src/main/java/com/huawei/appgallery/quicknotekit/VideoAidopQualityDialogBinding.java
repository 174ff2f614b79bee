/*
 * Data binding for the dialog layout tagged video_aidop_quality_dialog. It maps 36 views, a
 * NestedScrollView root plus 35 views with ids, and hands them to QuickNoteBinding3. There are no
 * variables or observable fields, so executeBindings only clears the dirty flag. invalidateAll
 * sets the flag and requests a rebind, and hasPendingBindings reports whether the flag is still
 * set.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VideoAidopQualityDialogBinding extends QuickNoteBinding3 {
    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots of the bindings array. Slot 0 belongs to the root and has no entry
     * here, so the slots run from 1 to 35.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(QuickNoteViewIds2.horizontal_scroll, 1);
        sViewsWithIds.put(QuickNoteViewIds2.line, 2);
        sViewsWithIds.put(QuickNoteViewIds2.linear_audio_title, 3);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_loss_title, 4);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_title_default, 5);
        sViewsWithIds.put(QuickNoteViewIds2.linear_audio_send, 6);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_send_sample, 7);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_send_rate, 8);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_send_loss, 9);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_send_delay, 10);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_send_default, 11);
        sViewsWithIds.put(QuickNoteViewIds2.linear_audio_receive, 12);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_received_sample, 13);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_received_rate, 14);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_received_loss, 15);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_received_delay, 16);
        sViewsWithIds.put(QuickNoteViewIds2.tv_audio_received_default, 17);
        sViewsWithIds.put(QuickNoteViewIds2.video_layout, 18);
        sViewsWithIds.put(QuickNoteViewIds2.line2, 19);
        sViewsWithIds.put(QuickNoteViewIds2.linear_video_title, 20);
        sViewsWithIds.put(QuickNoteViewIds2.tv_video_loss_title, 21);
        sViewsWithIds.put(QuickNoteViewIds2.linear_video_send, 22);
        sViewsWithIds.put(QuickNoteViewIds2.tv_conf_receiver, 23);
        sViewsWithIds.put(QuickNoteViewIds2.tv_video_kbs, 24);
        sViewsWithIds.put(QuickNoteViewIds2.tv_video_resolution, 25);
        sViewsWithIds.put(QuickNoteViewIds2.tv_video_fps, 26);
        sViewsWithIds.put(QuickNoteViewIds2.tv_video_loss_rate, 27);
        sViewsWithIds.put(QuickNoteViewIds2.tv_video_delay, 28);
        sViewsWithIds.put(QuickNoteViewIds2.linear_video_receive, 29);
        sViewsWithIds.put(QuickNoteViewIds2.tv_remote_video_kbs, 30);
        sViewsWithIds.put(QuickNoteViewIds2.tv_remote_video_resolution, 31);
        sViewsWithIds.put(QuickNoteViewIds2.tv_remote_video_fps, 32);
        sViewsWithIds.put(QuickNoteViewIds2.tv_remote_video_loss_rate, 33);
        sViewsWithIds.put(QuickNoteViewIds2.tv_remote_video_delay, 34);
        sViewsWithIds.put(QuickNoteViewIds2.iv_close, 35);
    }

    private final NestedScrollView mRootView;
    /**
     * -1 marks all bits dirty until the first executeBindings, and invalidateAll narrows the flag
     * to 1.
     */
    private long mDirtyFlags = -1L;

    public VideoAidopQualityDialogBinding(DataBindingComponent bindingComponent, View view) {
        // 36 is the array size: the root in slot 0 plus 35 mapped views. It has to grow whenever
        // sViewsWithIds gains an entry.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 36, sIncludes, sViewsWithIds));
    }

    private VideoAidopQualityDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observable fields. Each slot is cast to the type the superclass expects,
        // so the argument order must match QuickNoteBinding3's constructor and the slots above; a
        // layout mismatch fails with ClassCastException.
        super(bindingComponent, view, 0, (HorizontalScrollView) bindings[1], (ImageView) bindings[35], (TextView) bindings[2]
                , (TextView) bindings[19], (LinearLayout) bindings[12], (LinearLayout) bindings[6]
                , (LinearLayout) bindings[3], (LinearLayout) bindings[29], (LinearLayout) bindings[22]
                , (LinearLayout) bindings[20], (TextView) bindings[4], (TextView) bindings[17]
                , (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[14]
                , (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[10]
                , (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[7]
                , (TextView) bindings[5], (TextView) bindings[23], (TextView) bindings[34]
                , (TextView) bindings[32], (TextView) bindings[30], (TextView) bindings[33]
                , (TextView) bindings[31], (TextView) bindings[28], (TextView) bindings[26]
                , (TextView) bindings[24], (TextView) bindings[27], (TextView) bindings[21]
                , (TextView) bindings[25], (LinearLayout) bindings[18]);
        mRootView = (NestedScrollView) bindings[0];
        mRootView.setTag("video_aidop_quality_dialog");
        // setRootTag links this binding to the root view once the layout tag string is in place.
        setRootTag(view);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so only the flag is cleared, under the same lock as every other
            // flag access.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever triggers a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
