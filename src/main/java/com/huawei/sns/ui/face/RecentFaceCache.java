/*
 * Keeps a per-account list of recently used face entries in SharedPreferences under the key
 * "recentlyUsedFaces", stored as one "-"-joined string. addRecentFaces puts new entries ahead of
 * the stored ones, removes repeats, caps the list at 28 and writes it back with saveRecentFaces;
 * getRecentFaces reads and splits it again.
 */
package com.huawei.sns.ui.face;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class RecentFaceCache {

    public static ArrayList<String> getRecentFaces() {
        Context context = AppContext2.getAppContext();
        // The preferences file is named after the current user ID, so each account gets its own
        // list.
        String sp_file_name = "" + AccountManager.getInstance().getUserId();
        SharedPreferences sp = context.getSharedPreferences(sp_file_name, Context.MODE_PRIVATE);
        String recentlyUsedFacesStrArr = sp.getString("recentlyUsedFaces", null);
        // A null value means nothing was saved yet, or saveRecentFaces stored an empty list.
        if (recentlyUsedFacesStrArr == null) {
            return new ArrayList<>();
        }
        // Splitting on "-" means an entry that itself contains "-" comes back as several entries;
        // for example "a-b-c" gives [a, b, c].
        String[] strFaces = recentlyUsedFacesStrArr.split("-");
        ArrayList<String> item = new ArrayList<>(Arrays.asList(strFaces));

        // 移除最近使用记录中第一个 52 号表情
        String chineseText = EmotionDrawableCache.getChineseText(52);
        String englishText = EmotionDrawableCache.getEnglishText(52);
        if (recentlyUsedFacesStrArr.contains(chineseText)
                || recentlyUsedFacesStrArr.contains(englishText)) {
            for (int i = 0; i < item.size(); i++) {
                if (item.get(i).equals(chineseText) || item.get(i).equals(englishText)) {
                    item.remove(i);
                    break;
                }
            }
        }
        return item;
    }

    static void addRecentFaces(ArrayList<String> chineseTextAndPaths) {
        // Empty or null input leaves the stored list unchanged.
        if (CollectionUtils.isCollectionEmpty(chineseTextAndPaths)) {
            return;
        }
        // New entries come first, so after de-duplication a reused face moves to the front: new
        // [x] with stored [a, x, b] gives [x, a, x, b], then [x, a, b].
        chineseTextAndPaths.addAll(getRecentFaces());
        removeDuplicates(chineseTextAndPaths);
        if (chineseTextAndPaths.size() > 28) {
            List<String> recentFacePathList = chineseTextAndPaths.subList(0, 28);
            saveRecentFaces(new ArrayList<String>(recentFacePathList));
        } else {
            saveRecentFaces(chineseTextAndPaths);
        }
    }

    static ArrayList<String> removeDuplicates(ArrayList<String> list) {
        // LinkedHashSet keeps the first occurrence of each entry in order; the caller's list is
        // changed in place.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(linkedHashSet);
        return list;
    }

    static void saveRecentFaces(ArrayList<String> obj) {
        StringBuilder recentlyUsed = new StringBuilder();
        for (int i = 0; i < obj.size(); i++) {
            if (i != (obj.size() - 1)) {
                recentlyUsed.append(obj.get(i));
                recentlyUsed.append("-");
            } else {
                recentlyUsed.append(obj.get(i));
            }
        }
        Context context = AppContext2.getAppContext();
        String sp_file_name = "" + AccountManager.getInstance().getUserId();
        SharedPreferences sp = context.getSharedPreferences(sp_file_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("recentlyUsedFaces",
                (recentlyUsed.length() != 0) ? recentlyUsed.toString() : null);
        ed.apply();
        ed.clear();
    }
}
