/*
 * Follows a class stream link into the stream screen under Robolectric, with a local server that
 * answers the group's to-do list with nothing. The title travels Base64-encoded in the link. The
 * screen is built from the intent the dispatcher started and is then polled until its content
 * shows the invite text. A recursive helper gathers the text of every shown TextView in the
 * content tree for that check.
 */
package com.huawei.appgallery.teamservice.stream.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The class stream link of a course opens the stream of its group under the class title;
 * a group with nothing posted yet shows its creator the empty card that invites a first post.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassStreamActivityTest {
    @Test
    public void classStreamLinkShowsTheTitleAndTheCreatorsEmptyStream() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // The reply holds no items and a remainNum of 0, so the group has nothing posted.
            server.answer("client.listGroupTodo", "{\"rtnCode\":0,\"remainNum\":0,\"list\":[]}");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // NO_WRAP keeps line breaks out of the encoded title, and the screen must decode it
            // back to Algebra for the title assertion.
            String title = Base64.encodeToString("Algebra".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            JumpDispatcher.getInstance().dispatch(host,
                    "ui://TeamService/ClassStream?groupId=5&role=creator&classStatus=1&title=" + title);
            Intent started = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(ClassStreamActivity.class.getName(), started.getComponent().getClassName());

            ClassStreamActivity activity = Robolectric.buildActivity(ClassStreamActivity.class, started).setup().get();
            String invite = activity.getString(StringRes5.teamservice_stream_new_course_content_show_this);
            List<String> texts = new ArrayList<>();
            // Tries up to 50 rounds of 100 ms. The list is cleared each round so it holds only the
            // texts shown at that moment.
            for (int i = 0; i < 50 && !texts.contains(invite); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                texts.clear();
                collectTexts(activity.findViewById(ViewIds.class_stream_content), texts);
            }

            assertTrue(texts.toString(), texts.contains(invite));
            assertEquals("Algebra", ((TextView) activity.findViewById(ViewIds.class_stream_action_bar)
                    .findViewById(ViewIds.hwappbarpattern_title)).getText().toString());
            // The to-do request must carry groupId=5 from the link, and the body doubles as the
            // failure message.
            assertTrue(server.body("client.listGroupTodo"), server.body("client.listGroupTodo").contains("groupId=5"));
        }
    }

    /**
     * Walks the tree depth-first in child order. A hidden group is still walked, but isShown also
     * requires every ancestor to be visible, so its text views add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
