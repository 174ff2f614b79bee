/*
 * Robolectric tests of the translation target-language screen. openWithAccount signs in
 * ACCOUNT_ID, stores that account and opens the screen. rowText and checkMark then read a row's
 * label and check-mark visibility by adapter position. Each test opens the screen before reading
 * rows, and signOut clears the sign-in after every test.
 */
package com.huawei.sns.ui.chat.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.welinknow.ScreenTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Translating chat messages: the target language screen lists the languages the
 * translation takes, with the account's target language checked; an account without one takes the
 * device's language. Picking another stores it as the account's target language and moves the
 * check mark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class TranslateSettingActivityTest {
    /**
     * Serves both as the signed-in user id and as the stored User's id, so
     * getUserWithDetails(ACCOUNT_ID) reads back the signed-in account.
     */
    private static final long ACCOUNT_ID = 10086L;

    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void pickingALanguageStoresItAsTheAccountsTargetLanguage() {
        RecyclerView list = openWithAccount();
        // The account has no alias and Robolectric's default locale is English, so English at
        // position 0 starts checked.
        assertEquals("English", rowText(list, 0));
        assertEquals(View.VISIBLE, checkMark(list, 0));
        assertEquals("中文", rowText(list, 1));
        assertEquals(View.GONE, checkMark(list, 1));

        ScreenTaps.tapWords(list, "中文");
        // Idles the main looper so the work the tap posted runs before the stored alias and the
        // check marks are read.
        ShadowLooper.idleMainLooper();

        // The chosen language code lands in the user's alias field.
        assertEquals("zh", UserManager2.getInstance().getUserWithDetails(ACCOUNT_ID).getAlias());
        assertEquals(View.GONE, checkMark(list, 0));
        assertEquals(View.VISIBLE, checkMark(list, 1));
    }

    @Test
    @Config(qualifiers = "fr")
    public void anAccountWithoutATargetLanguageTakesTheDevicesLanguage() {
        RecyclerView list = openWithAccount();

        // openWithAccount stores the account without an alias, so opening the screen is what set
        // this one.
        assertEquals("fr", UserManager2.getInstance().getUserWithDetails(ACCOUNT_ID).getAlias());
        assertEquals("Français", rowText(list, 2));
        assertEquals(View.VISIBLE, checkMark(list, 2));
        assertEquals(View.GONE, checkMark(list, 0));
    }

    /**
     * The account must be stored before the activity is built, because the screen reads it while
     * setting up; assertTrue fails the test if the insert is refused.
     */
    private static RecyclerView openWithAccount() {
        AccountManager.getInstance().setUserId(ACCOUNT_ID);
        User self = new User();
        self.setUserId(ACCOUNT_ID);
        self.setNickName("Ann");
        assertTrue(UserManager2.getInstance().insertUser(self));
        TranslateSettingActivity activity = Robolectric.buildActivity(TranslateSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.findViewById(ResourceIds27.hwcardview_base);
    }

    private static String rowText(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position off screen throws NullPointerException here.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(ResourceIds27.txt_extra)).getText().toString();
    }

    private static int checkMark(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row.findViewById(ResourceIds27.sns_check_image).getVisibility();
    }
}
