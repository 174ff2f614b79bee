/*
 * Opens the group head image screen for group 7, registers a local broadcast receiver for the
 * refresh action, then calls the upload task's private response handler through reflection, giving
 * the task the screen's own handler and a ready-made response, and checks that the URL came out in
 * a broadcast. The receiver must be registered before that call, and the main looper drained after
 * it, since the result travels through posted messages.
 */
package com.huawei.sns.ui.group;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.sns.logic.group.GroupImageUpdateTask;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.server.group.UpdateGroupImageResponse;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Group head image: the new head URL the upload task hands back reaches the refresh broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupHeadImageActivityTest {
    @Test
    public void uploadedHeadUrlIsBroadcast() throws Exception {
        Group group = new Group(7L);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupHeadImageActivity.class).putExtra("group", group);
        GroupHeadImageActivity activity = Robolectric.buildActivity(GroupHeadImageActivity.class, start).setup().get();
        List<String> urls = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                urls.add(intent.getStringExtra("groupImageUrl"));
            }
        }, new IntentFilter("GROUP_IMAGE_REFRESH_ACTION"));

        // The server answer goes straight to the task (no network); its result reaches the screen's handler.
        Field handler = GroupHeadImageActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        UpdateGroupImageResponse response = new UpdateGroupImageResponse();
        response.responseCode = 0;
        response.UpdateGroupImgRsp_ = new UpdateGroupImageResponse.UpdateGroupImgRsp();
        // The response names the same group id, 7, as the group the screen was opened with.
        response.UpdateGroupImgRsp_.grpID_ = 7L;
        response.UpdateGroupImgRsp_.imageURL_ = "https://img.local/head.jpg";
        // Reading the private handler field and this method by name means a rename or a changed
        // parameter list fails here with a reflection exception.
        Method done = GroupImageUpdateTask.class.getDeclaredMethod("handleUploadResponse",
                ResponseBean.class, Group.class, Bitmap.class, boolean.class);
        done.setAccessible(true);
        done.invoke(new GroupImageUpdateTask((Handler) handler.get(activity)), response, group,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), false);
        // Runs the messages posted to the screen's handler and LocalBroadcastManager's queued
        // delivery, both of which wait on the main looper.
        ShadowLooper.idleMainLooper();

        // A list of one URL prints as [url]; a second broadcast would give [url, url] and fail.
        assertEquals("[https://img.local/head.jpg]", urls.toString());
    }
}
