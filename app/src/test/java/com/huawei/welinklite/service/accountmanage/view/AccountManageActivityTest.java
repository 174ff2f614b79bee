/*
 * Puts two accounts into the process-wide account cache, makes the first one the session user,
 * opens the account list and checks its title. It then finds the row whose name text is Second,
 * taps it, and expects the session to carry that account's id and name. The @After method empties
 * what the test filled, so each test starts with no account.
 */
package com.huawei.welinklite.service.accountmanage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.accountservice.impl.store.login.UserInfoBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountListUtils;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.QuickNoteBinding2;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account list screen, under the title of the row that opens it, switches the account in use to the one
 * tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class AccountManageActivityTest {
    /** The account list and the session are process-wide: later tests start with no account. */
    @After
    public void forgetTheAccounts() {
        // The in-memory cache, the MULTI_USER_INFO entry of IsFlagStore and the session's id and
        // name are all cleared, covering every place the test or the tap writes an account.
        AccountListUtils.getUserInfoCache().clear();
        IsFlagStore.getInstance().remove("MULTI_USER_INFO");
        UserSession.getInstance().setUserId(null);
        UserSession.getInstance().setUserName(null);
    }

    @Test
    public void tappingAnotherAccountMakesItTheSessionInUse() throws Exception {
        addAccount("u-first", "First");
        addAccount("u-second", "Second");
        // Only the session id is set here. The name is left for the tap to fill, so finding Second
        // afterwards shows it came from the tapped account.
        UserSession.getInstance().setUserId("u-first");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The bar shows the name of the row that opens the list.
        TextView title = activity.findViewById(CourseIdRes.title_textview);
        assertEquals(activity.getString(R.string.b3q), title.getText().toString());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's layout is the first child of android.R.id.content; its data binding gives
        // the RecyclerView without a view id.
        QuickNoteBinding2 binding = DataBindingUtil.getBinding(content.getChildAt(0));
        assertNotNull("the account screen is bound", binding);
        RecyclerView list = binding.recyclerView;
        ViewGroup secondRow = null;
        // The loop scans only rows the RecyclerView has laid out, on the 800dp-tall screen the
        // qualifiers give. If several rows match Second, the last one is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row is its tap area, which shows the account's picture, name and arrow.
            ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            // The name is child 1 of the row; contentEquals compares it with Second whatever
            // CharSequence type getText returns.
            if ("Second".contentEquals(((TextView) row.getChildAt(1)).getText())) {
                secondRow = row;
            }
        }
        assertNotNull("the second account is listed", secondRow);
        Finger.tap(secondRow);

        assertEquals("u-second", UserSession.getInstance().getUserId());
        assertEquals("Second", UserSession.getInstance().getUserName());
    }

    /**
     * Each entry holds the uid and the session as JSON from toJson. The map key is the user id, so
     * adding the same id twice keeps only the later entry.
     */
    private static void addAccount(String userId, String userName) throws IllegalAccessException {
        UserSession session = new UserSession();
        session.setUserId(userId);
        session.setUserName(userName);
        UserInfoBean account = new UserInfoBean();
        account.setUid(userId);
        account.setUserSession(session.toJson());
        AccountListUtils.getUserInfoCache().put(userId, account);
    }
}
