/*
 * Stores small settings and flags in the private "cacheConfig" SharedPreferences file. Each setter
 * writes one key with apply(), and each getter reads that key back with a fixed default. The
 * offline info is kept as one comma-joined string, which getOfflineInfo splits into two parts and
 * clears when the stored shape is wrong.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CachePreferences {
    /**
     * Fetched when the object is built, so the app context from AppContext2 must already exist;
     * every instance reads and writes the same named file.
     */
    private SharedPreferences prefs = AppContext2.getAppContext()
        .getSharedPreferences("cacheConfig", Context.MODE_PRIVATE);

    public void clearOfflineInfo() {
        HwsnsLogger.debug("SNSPreferences", "clear offline info");
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read that follows already sees the removal.
        prefs.edit().remove("offLineInfo").apply();
    }

    public void setRecentImageId(long imageId) {
        prefs.edit().putLong("recentImageId", imageId).apply();
    }

    /**
     * A null time throws NullPointerException when it is unboxed for putLong.
     */
    public void setLastBiReportTime(Long time) {
        prefs.edit().putLong("last_bi_report_time", time).apply();
    }

    public void setNotifyIdList(String subTypes) {
        prefs.edit().putString("notifyIDList", subTypes).apply();
    }

    public void setNeverShowAgain(boolean neverShowAgain) {
        prefs.edit().putBoolean("is_never_show_again", neverShowAgain).apply();
    }

    public void setLastRecommendAssistantsTime(Long filterTime) {
        prefs.edit().putLong("last_recommend_assistants_time", filterTime).apply();
    }

    public void setRecommendAssistants(String idSet) {
        prefs.edit().putString("recommend_assistants", idSet).apply();
    }

    public void setHasShownCreateMsgShortCutDialog(boolean isHasShownCreateMsgShortCutDialog) {
        prefs.edit().putBoolean("isHasShownCreateMsgShortCutDialog", isHasShownCreateMsgShortCutDialog).apply();
    }

    public boolean hasClickAddMenu() {
        return prefs.getBoolean("has_click_add_menu", false);
    }

    public int getMsgMaxLength() {
        // 600 is returned until something stores msgMaxLength, since this class has no setter for
        // it.
        return prefs.getInt("msgMaxLength", 600);
    }

    public void setQuitGroupResponse(boolean quitGroupResponse) {
        prefs.edit().putBoolean("quit_group_response", quitGroupResponse).apply();
    }

    public boolean isNeverShowAgain() {
        return prefs.getBoolean("is_never_show_again", false);
    }

    public String getNotifyIdList() {
        return prefs.getString("notifyIDList", "");
    }

    /**
     * Returns two strings, so "a,b" gives ["a", "b"]; a missing or empty value gives ["", ""].
     */
    public String[] getOfflineInfo() {
        String offLineInfo = prefs.getString("offLineInfo", "");
        if (offLineInfo == null || offLineInfo.isEmpty()) {
            return new String[] {"", ""};
        }
        String[] offLineInfoSplit = offLineInfo.split(",");
        // split drops trailing empty parts, so "a," yields one part and "a,b,c" yields three.
        // Either is logged as corrupt, removed, and read as two empty strings.
        if (offLineInfoSplit.length != 2) {
            HwsnsLogger.warn("SNSPreferences", "offline info is corrupt.");
            clearOfflineInfo();
            return new String[] {"", ""};
        }
        return offLineInfoSplit;
    }

    public boolean isQuitGroupResponse() {
        // Defaults to true, unlike the other flags here.
        return prefs.getBoolean("quit_group_response", true);
    }

    public long getRecentImageId() {
        return prefs.getLong("recentImageId", 0L);
    }

    public String getRecommendAssistants() {
        return prefs.getString("recommend_assistants", "");
    }

    public long getLastRecommendAssistantsTime() {
        return prefs.getLong("last_recommend_assistants_time", 0L);
    }

    public boolean isHasShownCreateMsgShortCutDialog() {
        return prefs.getBoolean("isHasShownCreateMsgShortCutDialog", false);
    }

    public boolean isOfflineInfoEmpty() {
        String[] offLineInfosArray = getOfflineInfo();
        if (offLineInfosArray.length < 2) {
            return true;
        }

        // Empty only when both parts are empty, which is what getOfflineInfo returns for a
        // missing, empty or corrupt value.
        return TextUtils.isEmpty(offLineInfosArray[0]) && TextUtils.isEmpty(offLineInfosArray[1]);
    }

    /**
     * One-way flag: this class only ever writes true, so hasClickAddMenu stays true once this is
     * called.
     */
    public void setHasClickAddMenu() {
        prefs.edit().putBoolean("has_click_add_menu", true).apply();
    }

    public void setHasClickAddText() {
        prefs.edit().putBoolean("has_click_add_text", true).apply();
    }

    public void setHasEnterSelfQr() {
        prefs.edit().putBoolean("has_enter_self_qr", true).apply();
    }
}
