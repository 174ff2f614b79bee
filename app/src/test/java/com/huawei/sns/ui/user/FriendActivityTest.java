/*
 * Robolectric tests of the friends screens at a fixed 360x800 dp xxhdpi size. The first checks
 * that the friends fragment found by its tag is visible. The second stores a friend and binds a
 * row built by the node factory to it. It dispatches the row's forward event and follows the
 * started intents to the detail page and then to the chat. The third sends a hand-made long press
 * to the head image page and checks that a dialog stays showing. The detail page's name and the
 * started chat are polled for, since they appear after setup returns.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Friends: the friends screen shows the friends page; a stored friend's row opens the friend's
 * page, which offers to send a message and no add button; Send message opens the chat with the friend. A long
 * press on the friend's head image offers to save it, and the screen stays open when the finger lifts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class FriendActivityTest {
    @Test
    public void friendsScreenShowsTheFriendsPage() {
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment friends = activity.getSupportFragmentManager().findFragmentByTag("friendFragment");
        assertNotNull(friends);
        assertNotNull(friends.getView());
        assertTrue(friends.isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void friendRowOpensTheDetailOfThatFriend() throws InterruptedException {
        // A signed-in user id is set before the screen opens and the friend is stored; the logout
        // at the end of the test clears it.
        AccountManager.getInstance().setUserId(10086L);
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        User friend = new User();
        friend.setUserId(4711L);
        friend.setNickName("Ann");
        friend.setFollowFlag(1);
        assertTrue(UserManager2.getInstance().insertUser(friend));
        // The event uses card type 22, the same type the view holder is created for below.
        friend.applyEvent(22, FunctionEventInterface.EventType.USER_DETAIL_INFO);
        FunctionViewHolder row = new UserNodeFactory().createViewHolder(activity, new FrameLayout(activity), 22);
        row.setCard(friend);
        row.bindCard(friend);
        assertEquals("Ann", ((TextView) row.getItemView().findViewById(ResourceIds.title_textview)).getText().toString());

        // Dispatching the forward event must start the detail intent, which getNextStartedActivity
        // then takes off the queue.
        UserCardActions.dispatchForwardEvent(row, activity);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a real id.
        assertEquals(4711L, detail.getLongExtra("bundleKeyUserId", -1L));

        UserDetailActivity detailActivity = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        TextView name = detailActivity.findViewById(ResourceIds27.name_textview);
        // Drains the looper then sleeps, up to 50 times, until the name view shows the stored
        // nickname.
        for (int i = 0; i < 50 && !"Ann".contentEquals(name.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View addButton = detailActivity.findViewById(ResourceIds27.friend_button);
        // Layout runs first so that isShown and the visible rect reflect real positions.
        ScreenTaps.layOut(addButton);
        assertFalse(detailActivity.isFinishing());
        assertTrue(detailActivity.findViewById(ResourceIds27.llt_send_msg).getGlobalVisibleRect(new Rect()));
        // For a stored friend the add button must not be shown.
        assertFalse(addButton.isShown());

        // Send message opens the chat with the friend once the conversation's start is answered.
        ScreenTaps.tap(detailActivity.findViewById(ResourceIds27.llt_send_msg));
        // The chat intent is polled for up to 5 s, since it starts only after the conversation's
        // start is answered.
        Intent chat = null;
        for (int i = 0; i < 50 && chat == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            chat = Shadows.shadowOf(detailActivity).getNextStartedActivity();
        }
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must be opened for the same user id the row carried.
        assertEquals(4711L, chat.getLongExtra("userId", -1L));
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void longPressOnHeadImageKeepsTheSaveChoice() {
        User friend = new User();
        friend.setUserId(4711L);
        // The intent carries a user that has only an id set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailHeadImageActivity.class)
            .putExtra("bundleKeyUser", friend);
        UserDetailHeadImageActivity activity =
            Robolectric.buildActivity(UserDetailHeadImageActivity.class, intent).setup().get();
        View head = activity.findViewById(ResourceIds27.image_head);
        ScreenTaps.layOut(head);
        Rect shown = new Rect();
        assertTrue(head.getGlobalVisibleRect(shown));

        // A finger holds the head image until the save choice shows, then lifts.
        long down = SystemClock.uptimeMillis();
        // The down event is sent, then the looper clock advances 100 ms past the long-press
        // timeout so the pending long-press callback fires.
        head.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
            shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS);
        // The up event keeps the original down time and uses the current uptime, so the gesture
        // spans the whole hold.
        head.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
        // The latest dialog is the save choice. It must still show after the finger lifts, and the
        // activity must stay open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
