/*
 * Robolectric tests of blocked users. One opens the block list activity and checks that the
 * fragment found by its tag is the block list fragment and has a view. The other points the social
 * server at a local store server, fakes a signed-in account and an active session, and stores a
 * user locally. It then blocks that user through the module's dispatch URL and checks the returned
 * JSON and the stored user list. Its finally block resets the property, account, session and login
 * singletons so they do not carry into other tests.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.SnsSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Blocked users: the block list screen shows its list page; a user blocked through the
 * module's API is blocked on the SNS server (/addBlackList) and then listed there.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    @Test
    public void blockListScreenShowsTheBlockList() {
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment list = activity.getSupportFragmentManager().findFragmentByTag("blockListFragmentTag");
        // The assertion message shows what was found, null or a fragment of another type.
        assertTrue(String.valueOf(list), list instanceof BlackListFragment);
        assertNotNull(list.getView());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void userBlockedThroughTheApiIsBlockedOnTheServerAndListed() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // Result 0 in the scripted answer is the success value that the dispatch result
            // reports back.
            server.answer("/SNS/client/IFriend/addBlackList", "{\"resultCode\":0,\"AddBlackListRsp\":{\"result\":0}}");
            System.setProperty("grs.url.social.socialServer", server.baseUrl() + "/SNS/client/");
            WeLinkUser account = new WeLinkUser();
            account.setUserCountryCode("CN");
            AccountUserInfoManager.getInstance().setWeLinkUser(account);
            AccountManager.getInstance().setUserId(10086L);
            SnsSession.getInstance().setExpirySeconds(3600);
            SnsSession.getInstance().setActive(true);
            User user = new User();
            user.setUserId(555L);
            user.setNickName("Eve");
            // The user is stored first because the returned JSON carries the name stored for that
            // id.
            assertTrue(UserManager2.getInstance().insertUser(user));

            // The block runs through the dispatcher's api URL, with userId 555 matching the stored
            // user.
            String result = JumpDispatcher.getInstance().dispatch("api://ModuleSNS/IAddSingleBlack/addBlack?userId=555")
                    .toString();

            // The expected string is compared exactly, so key order and spacing matter.
            assertEquals("{\"result\":0,\"userName\":\"Eve\"}", result);
            List<User> blocked = UserManager2.getInstance().getUserList();
            // Exactly one user is expected, the one inserted above, carrying its stored nickname.
            assertEquals(1, blocked.size());
            assertEquals("Eve", blocked.get(0).getNickName());
        } finally {
            System.clearProperty("grs.url.social.socialServer");
            AccountUserInfoManager.getInstance().setWeLinkUser(null);
            SnsSession.getInstance().setActive(false);
            AccountLoginManager.getInstance().logout();
            AccountManager.getInstance().clearAccountInfo();
        }
    }
}
