/*
 * Searches the user's contacts in two ways. searchContacts merges database matches on the keyword
 * and, for letter-only keywords, also on full and short pinyin. sendContactResults filters the
 * friend list in memory and posts the matches to a Handler. searchUntilStable coordinates repeated
 * keyword input through the static searching flag and sendKeyword, both guarded by searchLock, so
 * that one caller runs the searches while the others only update the keyword. The single instance
 * is created eagerly and builds its DB helper from the application context.
 */
package com.huawei.sns.logic.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ContactSearchManager {
    private static final Object cacheLock = new Object();
    private static ContactSearchManager instance = new ContactSearchManager();
    private static final Object searchLock = new Object();
    private static boolean searching = false;
    private static String sendKeyword = "";
    private ContactSearchDBHelper helper = null;

    private ContactSearchManager() {
        this.helper = new ContactSearchDBHelper(AppContext2.getAppContext());
    }

    /**
     * Matches when the lower-cased email, pinyin nickname or mobile contains the keyword, or when
     * the nickname is non-empty and contains it. The keyword must already be lower-cased, because
     * only the user fields are lowered here.
     */
    private boolean eqUsers(User user, String keyword) {
        Locale locale = Locale.getDefault();
        if ((!StringUtil2.containsText(user.getEmail().toLowerCase(locale), keyword)) && (!StringUtil2.containsText(user.getPinyinNick().toLowerCase(locale), keyword)) && (!StringUtil2.containsText(user.getMobile().toLowerCase(locale), keyword)) && ((TextUtils.isEmpty(user.getNickName())) || (!StringUtil2.containsText(user.getNickName().toLowerCase(locale), keyword)))) {
            return false;
        }
        return true;
    }

    // A newer keyword was set while the previous one was being searched.
    private boolean isContinueSearch(String content) {
        synchronized (searchLock) {
            if (sendKeyword.equals(content))
                return false;
            return true;
        }
    }

    public static ContactSearchManager getInstance()
    {
        return instance;
    }

    public synchronized ArrayList<User> getAllUsers()
    {
        return UserManager2.getInstance().getContactsAndSearch(false);
    }

    public ArrayList<User> getCachedUsers()
    {
        synchronized (cacheLock)
        {
            return UserManager2.getInstance().getFriendList();
        }
    }

    public ArrayList<User> getFriendUsers()
    {
        return UserManager2.getInstance().getContactsAndSearch(true);
    }

    public ArrayList<SNSSearchBean> searchContacts(String content)
    {
        // Results are appended in order: general matches first, then full pinyin, then short
        // pinyin, all into the list returned by searchGeneral. This method removes no duplicates
        // across the three queries.
        String keyword = content.trim();
        ArrayList<SNSSearchBean> results = this.helper.searchGeneral(keyword);
        ArrayList<SNSSearchBean> fullPinyinResults = null;
        ArrayList<SNSSearchBean> shortPinyinResults;
        if (StringUtil2.isLetters(keyword))
        {
            fullPinyinResults = this.helper.searchByFullPinyin(keyword);
            shortPinyinResults = this.helper.searchByShortPinyin(keyword);
        }
        else
        {
            shortPinyinResults = null;
        }
        if ((fullPinyinResults != null) && (fullPinyinResults.size() > 0))
            results.addAll(fullPinyinResults);
        if ((shortPinyinResults != null) && (shortPinyinResults.size() > 0))
            results.addAll(shortPinyinResults);
        return results;
    }

    // Only one search runs at a time; keywords set meanwhile are searched once it finishes.
    public void searchUntilStable(String content, Handler handler) {
        // The keyword is stored before the searching flag is checked. A caller that finds a search
        // already running therefore leaves its keyword for the running loop to pick up and returns
        // at once.
        synchronized (searchLock) {
            setSendKeyword(content);
            if (searching) {
                return;
            }
            setSearching(true);
        }
        sendContactResults(content, handler);
        // After each pass, the loop compares the keyword it just searched with sendKeyword and
        // searches again only if that changed. Intermediate keywords are skipped: if "a", "ab" and
        // "abc" arrive during the first pass, the second pass searches "abc" only. The flag is
        // cleared under the same lock as the check, so no new keyword can slip in unseen.
        while (true) {
            synchronized (searchLock) {
                if (!this.isContinueSearch(content)) {
                    setSearching(false);
                    break;
                }
                content = sendKeyword;
            }
            sendContactResults(content, handler);
        }
    }

    public static void setSearching(boolean isSearching)
    {
        searching = isSearching;
    }

    public static void setSendKeyword(String keyword)
    {
        sendKeyword = keyword;
    }

    public void sendContactResults(String keyword, Handler handler) {
        ArrayList<User> userList = new ArrayList<User>();
        List<User> allUsers = getFriendUsers();
        String keywordLowerCase = keyword.toLowerCase(Locale.getDefault());
        for (User user : allUsers) {
            // A digit-only keyword is matched as given against mobile and email only. Any other
            // keyword goes through eqUsers in its lower-cased form. Every call posts a message
            // with what 773, carrying the matches and the keyword, even when nothing matched.
            if (StringUtil2.isDigits(keyword)) {
                if (StringUtil2.containsText(user.getMobile(), keyword) || StringUtil2.containsText(user.getEmail(), keyword)) {
                    userList.add(user);
                }
            }
            else if (this.eqUsers(user, keywordLowerCase)) {
                userList.add(user);
            }
        }
        Message message = handler.obtainMessage();
        message.what = 773;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keySearchContact", userList);
        bundle.putString("keySearchContent", keyword);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public ArrayList<User> filterCachedUsers(String keyword)
    {
        ArrayList<User> result = new ArrayList<User>();
        List<User> cachedUsers = getCachedUsers();
        for (User user : cachedUsers)
            if (StringUtil2.containsText(user.getMobile(), keyword))
                result.add(user);
        return result;
    }
}
