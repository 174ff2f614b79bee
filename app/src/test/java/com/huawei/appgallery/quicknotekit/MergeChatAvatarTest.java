/*
 * Starts MergeChatActivity under Robolectric with a merged chat record built as JSON, and checks
 * the avatar view of a row holder. Each test builds the record and launches the activity. It then
 * creates a holder of its own from the activity's adapter and binds that holder to successive
 * positions, the way scrolling reuses it. The avatar shows only when a row's sender differs from
 * the row above. The second test holds back the avatar loads queued through AsyncTask so that they
 * finish only after the holder has been rebound to the next row.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sns.ui.chat.MergeChatActivity;
import com.huawei.welinknow.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A merged chat record shows a row's avatar only when its sender differs from the row above.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeChatAvatarTest {
    @Test
    public void aRowHidesTheAvatarOfTheSenderAboveAndShowsAnotherSenders() throws Exception {
        // Runs each AsyncTask at once on the calling thread, so avatar loading finishes inside the
        // bind calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        JSONArray rows = new JSONArray();
        // Senders 5, 5, 6: row 1 repeats row 0's sender, and row 2 changes it.
        for (String sender : new String[] {"5", "5", "6"}) {
            rows.put(new JSONObject().put("contentType", 1).put("chatType", 1).put("senderId", sender).put("sendTime", "yesterday"));
        }
        // The description array is stored as a JSON string inside content, not as a nested object.
        String data = new JSONObject().put("content", new JSONObject().put("description", rows).toString()).toString();
        // The sender id extra, 7, matches none of the rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeChatActivity.class)
                .putExtra("mergeChatDataBundleKey", data).putExtra("mergeChatSenderIdBundleKey", 7L);
        MergeChatActivity activity = Robolectric.buildActivity(MergeChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // One holder bound to row 1 and then reused for row 2, as when the list scrolls.
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(ResourceIds27.recycle_merge_chat)).getAdapter();
        // This separate RecyclerView only serves as the parent for createViewHolder; the
        // activity's own list is left alone.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        View avatar = row.itemView.findViewById(R.id.merge_chat_friend_images);
        adapter.bindViewHolder(row, 1);
        ShadowLooper.idleMainLooper();
        // Row 1 has row 0's sender, so its avatar is hidden but keeps its space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, avatar.getVisibility());
        adapter.bindViewHolder(row, 2);
        ShadowLooper.idleMainLooper();
        // Row 2's sender 6 differs from row 1's sender 5, so the same holder shows the avatar
        // again.
        assertEquals(View.VISIBLE, avatar.getVisibility());
        activity.finish();
    }

    @Test
    public void anAvatarThatLoadsAfterItsRowWasReusedStaysOffTheRowBelowTheSameSender() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        JSONArray rows = new JSONArray();
        // Senders 5, 6, 6: row 1 would show an avatar, and row 2 would hide it.
        for (String sender : new String[] {"5", "6", "6"}) {
            rows.put(new JSONObject().put("contentType", 1).put("chatType", 1).put("senderId", sender).put("sendTime", "yesterday"));
        }
        String data = new JSONObject().put("content", new JSONObject().put("description", rows).toString()).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeChatActivity.class)
                .putExtra("mergeChatDataBundleKey", data).putExtra("mergeChatSenderIdBundleKey", 7L);
        MergeChatActivity activity = Robolectric.buildActivity(MergeChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // Row 1's avatar is still loading when its holder is reused for row 2, whose sender is row 1's.
        List<Runnable> loads = new ArrayList<>();
        // From here on, AsyncTasks are only queued, so row 1's avatar load is still pending when
        // the holder is rebound to row 2.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(ResourceIds27.recycle_merge_chat)).getAdapter();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        View avatar = row.itemView.findViewById(R.id.merge_chat_friend_images);
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 2);
        // The queued loads run only after row 2 is bound. The assertion requires that a load
        // started for row 1 leaves the avatar hidden.
        loads.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, avatar.getVisibility());
        activity.finish();
    }
}
