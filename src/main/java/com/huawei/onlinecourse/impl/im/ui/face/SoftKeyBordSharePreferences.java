/*
 * A single preferences store named emoji_keybord_sp that keeps the last soft keyboard height and a
 * list of recently used faces. The list is saved as one string joined with "-" and split back on
 * read; saveRecentlyFaces merges new faces ahead of stored ones, drops duplicates keeping the
 * first, caps the result at 48 and writes it through saveShareRecentlyFaces. Instance methods read
 * and write through sInstance, which getInstance creates.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.huawei.appgallery.quicknotekit.BaseSharedPref;
import com.huawei.appgallery.quicknotekit.SecureSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class SoftKeyBordSharePreferences extends SecureSharedPreferences {
    private static final String EMOJI_KEYBORD_SP;
    private static final String SOFT_KEYBOARD_HEIGHT;
    private static final int SOFT_KEYBOARD_HEIGHT_DEFAULT = 509;
    private static SoftKeyBordSharePreferences sInstance;

    static {
        EMOJI_KEYBORD_SP = "emoji_keybord_sp";
        SOFT_KEYBOARD_HEIGHT = "soft_keyboard_height";
    }

    private SoftKeyBordSharePreferences() {
        super("emoji_keybord_sp");
    }

    /**
     * Creates the single instance lazily under the class lock.
     */
    public static synchronized SoftKeyBordSharePreferences getInstance() {
        SoftKeyBordSharePreferences softKeyBordSharePreferences;
        synchronized (SoftKeyBordSharePreferences.class) {
            if (sInstance == null) {
                sInstance = new SoftKeyBordSharePreferences();
            }
            softKeyBordSharePreferences = sInstance;
        }
        return softKeyBordSharePreferences;
    }

    /**
     * A missing or empty stored string gives a new empty list; otherwise "a-b-c" becomes [a, b,
     * c].
     */
    public ArrayList<String> getRecentlyFaces() {
        String string = sInstance.getString("recentlyUsedFaces", "");
        if (TextUtils.isEmpty(string)) {
            return new ArrayList<>();
        }
        String[] faces = string.split("-");
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(faces));
        String emotionCnStr = EmotionDrawable.getEmotionCnStr(52);
        String emotionEnStr = EmotionDrawable.getEmotionEnStrString(52);
        // The face with index 52 is dropped from the recently used list
        if (!string.contains(emotionCnStr) && !string.contains(emotionEnStr)) return arrayList;
        // The substring test only gates this scan; only the first entry exactly equal to either
        // string is removed, and a list with no exact match comes back unchanged.
        int index = 0;
        do {
            if (index >= arrayList.size()) {
                return arrayList;
            }
            if (arrayList.get(index).equals(emotionCnStr) || arrayList.get(index).equals(emotionEnStr)) {
                arrayList.remove(index);
                return arrayList;
            }
            ++index;
        } while (true);
    }

    /**
     * Falls back to 509 when no height has been stored.
     */
    public int getSoftHeight() {
        return sInstance.getInt("soft_keyboard_height", 509);
    }

    public ArrayList<String> removeStringListDupli(ArrayList<String> arrayList) {
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(arrayList);
        arrayList.clear();
        arrayList.addAll(linkedHashSet);
        return arrayList;
    }

    /**
     * Mutates the caller's list. Example: new [x, y] with stored [y, z] becomes [x, y, y, z], then
     * [x, y, z]; more than 48 entries keeps only the first 48, so the oldest stored faces drop
     * off. An empty list saves nothing.
     */
    public void saveRecentlyFaces(ArrayList<String> arrayList) {
        if (CollectionUtils.isEmpty(arrayList)) {
            return;
        }
        arrayList.addAll(this.getRecentlyFaces());
        ArrayList<String> arrayList2 = this.removeStringListDupli(arrayList);
        if (arrayList2.size() > 48) {
            List<String> subList = arrayList2.subList(0, 48);
            this.saveShareRecentlyFaces(new ArrayList<String>(subList));
            return;
        }
        this.saveShareRecentlyFaces(arrayList2);
    }

    /**
     * Joins entries with "-" and no trailing separator: [x, y, z] stores "x-y-z". An empty list
     * stores null under the key.
     */
    public void saveShareRecentlyFaces(ArrayList<String> arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        do {
            if (index >= arrayList.size()) {
                BaseSharedPref preferences = SoftKeyBordSharePreferences.sInstance;
                String value = stringBuilder.length() != 0 ? stringBuilder.toString() : null;
                preferences.putString("recentlyUsedFaces", value);
                return;
            }
            stringBuilder.append(index != arrayList.size() - 1 ? arrayList.get(index) + "-" : arrayList.get(index));
            ++index;
        } while (true);
    }

    public void setSoftHeight(int height) {
        sInstance.putInt("soft_keyboard_height", height);
    }

}
