/*
 * Gives one shared entry point for user searches; each public method passes its arguments
 * unchanged to one UserSearchDBHelper query, for example searchRecent to searchByShortPinyin.
 */
package com.huawei.sns.logic.search;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.sns.model.search.SNSSearchBean;

import java.util.ArrayList;

/**
 * User Search manager
 */
public final class UserSearchManager {
    /**
     * Created eagerly when the class initializes, so the constructor and AppContext2.getAppContext
     * run on first use of the class.
     */
    private static UserSearchManager mInstance = new UserSearchManager();

    private UserSearchDBHelper dbHelper = null;

    private UserSearchManager() {
        Context context = AppContext2.getAppContext();
        dbHelper = new UserSearchDBHelper(context);
    }

    public static UserSearchManager getInstance() {
        return mInstance;
    }

    /**
     * search by full pinyin
     */
    public ArrayList<SNSSearchBean> search(String name, int isGroup, boolean isFilterSelf) {
        return dbHelper.searchByFullPinyin(name, isGroup, isFilterSelf);
    }

    /**
     * search by loginId
     */
    public ArrayList<SNSSearchBean> searchByType(String name, int isGroup, boolean isFilterSelf) {
        return dbHelper.searchByLoginId(name, isGroup, isFilterSelf);
    }

    /**
     * search by short
     */
    public ArrayList<SNSSearchBean> searchRecent(String name, int isGroup, boolean isParticipant) {
        return dbHelper.searchByShortPinyin(name, isGroup, isParticipant);
    }

    /**
     * search all
     */
    public ArrayList<SNSSearchBean> searchAll(String name, int isGroup, boolean isFilterSelf) {
        return dbHelper.searchByFields(name, isGroup, isFilterSelf);
    }
}
