/*
 * Robolectric tests of the complaint screens, each built through open with the intent extras its
 * caller passes. Robolectric records started activities rather than running them, so results are
 * handed back by hand with receiveResult. Network-bound steps are awaited by polling with sleeps
 * and main-looper idles. The server-backed test sets up the account singletons and resets them in
 * a finally block.
 */
package com.huawei.sns.ui.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.server.ServerSession;
import com.huawei.sns.ui.chat.photo.send.AlbumPicBrowserActivity;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Reporting abuse, from the complaint pages that a user's or a group's details open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ComplainFlowTest {
    /**
     * Sets the component on the given intent and runs the activity through setup (create, start,
     * resume, visible). It then idles the main looper so work posted during start-up has run.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void clickTile(GridView grid, int position) {
        // The grid must be laid out before getChildAt returns tiles. Child indexes count from the
        // first visible position, so adapter position 3 with first visible 1 is child 2.
        ScreenTaps.layOut(grid);
        ScreenTaps.tap(grid.getChildAt(position - grid.getFirstVisiblePosition()));
    }

    @Test
    public void evidencePicturesPickedForAUserComplaintCanBeDeletedAgain() {
        // As the category page starts it for a user complaint.
        Intent intent = new Intent();
        intent.putExtra("complain_target", 42L);
        intent.putExtra("complain_target_info", "Someone");
        intent.putExtra("chat_type", 1);
        intent.putExtra("chat_category", 3);
        ComplainUploadActivity upload = open(ComplainUploadActivity.class, intent);
        GridView grid = upload.findViewById(ResourceIds27.grid_pic_envidence);
        // Nothing can be sent before chat messages are chosen.
        assertFalse(upload.findViewById(ResourceIds27.upload_btn).isEnabled());
        // Only one tile: the one that adds pictures.
        assertEquals(1, grid.getAdapter().getCount());

        // Tapping the add tile starts AlbumPicBrowserActivity for a result instead of opening it.
        clickTile(grid, 0);
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(AlbumPicBrowserActivity.class.getName(), album.intent.getComponent().getClassName());
        Intent picked = new Intent().putIntegerArrayListExtra("selectedList", new ArrayList<>(Arrays.asList(5, 8)));
        // Delivers the picked list 5, 8 to the upload activity as if the album had returned it.
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, picked);
        // Two pictures and the tile that adds more.
        assertEquals(3, grid.getAdapter().getCount());

        // Tile 1 is the first picture; tapping it starts the picture viewer for a result, which is
        // built here from that recorded intent.
        clickTile(grid, 1);
        ShadowActivity.IntentForResult viewer = shadowOf(upload).getNextStartedActivityForResult();
        ComplainDeletePicActivity pictures = open(ComplainDeletePicActivity.class, viewer.intent);
        ScreenTaps.tap(pictures.findViewById(ResourceIds27.bottom_click_layout));
        ShadowLooper.idleMainLooper();
        // Confirms the delete dialog that tapping bottom_click_layout opened.
        ScreenTaps.tap(ShadowDialog.getLatestDialog().findViewById(ResourceIds27.button1));
        ShadowLooper.idleMainLooper();
        pictures.onBackPressed();

        // Deleting the first picture, 5, leaves 8 alone in totalList, which the viewer puts in its
        // result when going back.
        assertEquals(Arrays.asList(8), shadowOf(pictures).getResultIntent().getIntegerArrayListExtra("totalList"));
        shadowOf(upload).receiveResult(viewer.intent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        // One picture plus the add tile.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void aReportWhoseUploadHoldsAPercentSignReachesTheServerAndCloses() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // Registers the reply the complaint endpoint gives; with it the report ends in
            // RESULT_OK.
            server.answer("/api/client/complain", "{\"errcode\":0}");
            // Country code, user id and token set up the signed-in account; the finally block
            // resets the user info, session and account afterwards.
            WeLinkUser account = new WeLinkUser();
            account.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(account);
            AccountManager.getInstance().setUserId(10086L);
            TokenTools.cacheToken("at-10086");
            // A phone's free space, for the chat records and their zip.
            ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
            // As the category page starts it; the name puts "%" and no two hex digits in the upload.
            Intent intent = new Intent();
            intent.putExtra("complain_target", 42L);
            intent.putExtra("complain_target_info", "Dave 100%");
            intent.putExtra("chat_type", 1);
            intent.putExtra("chat_category", 3);
            ComplainUploadActivity upload = open(ComplainUploadActivity.class, intent);
            // Tapping the message selector starts the message picker for a result; one text
            // message from sender 42 is handed back as bundle_data.
            ScreenTaps.tap(upload.findViewById(ResourceIds27.msg_selecter_container));
            ShadowActivity.IntentForResult selector = shadowOf(upload).getNextStartedActivityForResult();
            MessageItem message = new MessageItem();
            message.setSenderId("42");
            message.setContentType(1);
            message.setContentText("Buy now, 100% off");
            shadowOf(upload).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("bundle_data", new ArrayList<>(Arrays.asList(message))));
            View report = upload.findViewById(ResourceIds27.upload_btn);
            // The report button is enabled asynchronously after the messages arrive. This polls up
            // to 50 times, 100 ms apart, idling the main looper each time: about five seconds.
            for (int i = 0; i < 50 && !report.isEnabled(); i++) {
                TimeUnit.MILLISECONDS.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            ScreenTaps.tap(report);
            // Waits up to 100 rounds, about ten seconds, for the upload to reach the server and
            // finish the activity.
            for (int i = 0; i < 100 && !upload.isFinishing(); i++) {
                TimeUnit.MILLISECONDS.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
            // The name reaches the server body as "Dave 100%", with the percent sign unchanged.
            assertTrue(server.body("/api/client/complain").contains("\"name\":\"Dave 100%\""));
        } finally {
            // Clears the user info, the server session and the account so later tests in the same
            // process do not inherit them.
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
            ServerSession.getInstance().setActive(false);
            AccountManager.getInstance().clearAccountInfo();
        }
    }

    @Test
    public void categoryPageShowsTheFailurePageWhenTheServiceCannotBeSignedIn() throws InterruptedException {
        // As a user's chat details start it.
        Intent intent = new Intent();
        intent.putExtra("complain_category_type", 1);
        intent.putExtra("complain_id", 42L);
        intent.putExtra("complain_info", "Someone");
        ComplainCategoryActivity activity = open(ComplainCategoryActivity.class, intent);
        View failure = activity.findViewById(ResourceIds27.no_data_layout);
        // No server or account is set up here, so the page is polled for up to about five seconds
        // until no_data_layout shows.
        for (int i = 0; i < 50 && failure.getVisibility() != View.VISIBLE; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(View.VISIBLE, failure.getVisibility());
        // Both the progress layout and the content layout must be hidden once the failure page
        // shows.
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.progressBar_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds27.complain_layout).getVisibility());
    }

    @Test
    public void aUrlComplaintNeedsTheSignedInUser() {
        Intent intent = new Intent();
        intent.putExtra("complain_url_title", "A page");
        intent.putExtra("complain_url", "https://example.com/a");
        ComplainUrlActivity activity = open(ComplainUrlActivity.class, intent);

        // No account is set before opening, so the submit button stays disabled.
        assertFalse(activity.findViewById(ResourceIds27.btn_submit_check).isEnabled());
    }

    @Test
    public void theUploadDialogClosesForGoodWhenTheUploadEnds() {
        ComplainUploadActivity upload = open(ComplainUploadActivity.class, new Intent());
        // The upload task reports a start, then a failure (a sign-in that fails at once) before
        // the dialog has shown: showing the dialog must not post another show after the error.
        UploadProgressDialog failed = new UploadProgressDialog(upload, upload::finish);
        failed.onTaskStart();
        failed.onError(5);
        // Idles so anything the dialog posted, including a delayed show, has run before checking
        // that it is not showing.
        ShadowLooper.idleMainLooper();
        // Error code 5 surfaces as the network-error toast.
        assertEquals(upload.getString(SnsResource.sns_network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isShowing());

        UploadProgressDialog done = new UploadProgressDialog(upload, upload::finish);
        done.onTaskStart();
        done.onProgress(10);
        done.onComplete();
        ShadowLooper.idleMainLooper();
        // onComplete starts ComplainSuccessActivity, and the dialog ends hidden.
        assertEquals(ComplainSuccessActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertFalse(done.isShowing());
    }
}
