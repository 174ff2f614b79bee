/*
 * Resolves display labels for team templates from a tag type and the current locale.
 * saveTemplateLabels stores a list of key and label pairs as a JSON array in a private
 * SharedPreferences file, under a key the caller chooses. readGroupLabelsFromPrefs turns such an
 * array into the static groupLabelMap, with entries keyed "storeKey-labelKey". getGroupLabel then
 * looks up "lang_COUNTRY-tagType" in that map, falls back to the en_US entry and finally to the
 * sns_team string. The map holds only the last array loaded, so labels appear only after a save or
 * refresh has read them.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.teamservice.api.TeamTemlateLabel;
import com.huawei.sns.logic.callback.CancelCallback;
import com.huawei.sns.logic.callback.StringEnum;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GroupLabel util
 *
 */
public final class GroupLabelUtil {
    /**
     * groupLabelMap translation key-label
     */
    private static Map<String, String> groupLabelMap = new HashMap<>();

    /**
     * SP group label cache
     */
    private static SharedPreferences preferences = null;

    /**
     * getLocaleKey
     *
     * @param context context
     * @return key
     */
    public static String getLocaleKey(Context context) {
        // The language comes from the JVM default locale, while the country below comes from the
        // context's resource configuration, so the two can differ; language zh with country CN
        // gives "zh_CN".
        StringBuffer keyBuffer = new StringBuffer();
        String language = Locale.getDefault().getLanguage();
        keyBuffer.append(language).append("_");
        // With no context available from either source, the fixed key "en_US" is returned and the
        // partly built buffer is dropped.
        if (context == null && AppContext2.getAppContext() == null) {
            HwsnsLogger.warn("GetGroupLabelUtil", "getLanguage error because the context is null : ");
            return "en_US";
        }
        String countryinfo = (context != null ? context : AppContext2.getAppContext()).getResources().getConfiguration().locale
                .getCountry();
        keyBuffer.append(countryinfo);
        return keyBuffer.toString();
    }

    /**
     * getGroupLabel
     *
     * @param context context
     * @param tagType label type
     * @return label name
     */
    public static String getGroupLabel(Context context, String tagType) {
        HwsnsLogger.info("GetGroupLabelUtil", "getGroupLabel tagType:" + tagType);
        if (context == null) {
            context = AppContext2.getAppContext();
            HwsnsLogger.info("GetGroupLabelUtil", "getGroupLabel context is null");
        }

        // An empty or null tag type never touches the map; parseTagType returns an empty tag type
        // for missing or malformed attributes.
        if (TextUtils.isEmpty(tagType)) {
            String defaultTeamText;
            HwsnsLogger.info("GetGroupLabelUtil", "return groupLabel default.");
            // The literal "Group" is used only when neither the caller nor AppContext2
            // supplies a context.
            if (context != null) {
                defaultTeamText = StringUtil2.getString(StringEnum.sns_team);
            } else {
                HwsnsLogger.info("GetGroupLabelUtil", "context is null, return default group.");
                defaultTeamText = "Group";
            }
            return defaultTeamText;
        }
        // For example, locale key "de_DE" and tag type "3" give the lookup key "de_DE-3"; on a
        // miss "en_US-3" is tried, then the sns_team string.
        String localeKey = getLocaleKey(context) + "-" + tagType;
        String groupLabel = groupLabelMap.get(localeKey);

        if (TextUtils.isEmpty(groupLabel)) {
            HwsnsLogger.info("GetGroupLabelUtil", "getGroupLabel tagType empty from groupLableMap.");
            String defaultKey = "en_US" + "-" + tagType;

            groupLabel = groupLabelMap.get(defaultKey);
            if (TextUtils.isEmpty(groupLabel)) {
                HwsnsLogger.info("GetGroupLabelUtil", "return groupLabel default.");
                groupLabel = StringUtil2.getString(StringEnum.sns_team);
            }
        }
        HwsnsLogger.info("GetGroupLabelUtil", "getGroupLabel groupLabel:" + groupLabel);
        // Trimming matters because saveGroupLabels rejects only labels that are blank after
        // trimming but stores the others untrimmed.
        return groupLabel.trim();
    }

    /**
     * parse groupLabel
     *
     * @param srvAttributes srvAttributes
     * @return label key
     */
    private static String parseTagType(String srvAttributes) {
        String tagType = "";
        // JSONObject.getString throws JSONException when "tag.type" is absent, just as for
        // malformed JSON, so both cases end in the catch and yield an empty tag type.
        try {
            if (!TextUtils.isEmpty(srvAttributes)) {
                JSONObject jsonObject = new JSONObject(srvAttributes);
                if (!TextUtils.isEmpty(jsonObject.getString("tag.type"))) {
                    tagType = jsonObject.getString("tag.type");
                }
            }
        } catch (JSONException e) {
            HwsnsLogger.error("GetGroupLabelUtil", "JSON parse srvAttributes error");
        }
        return tagType;
    }

    /**
     * refresh groupLabel
     *
     * @param context       context
     * @param cancelCallcak callback
     */
    public static void refreshGroupLabels(Context context, final CancelCallback cancelCallcak) {
        // Labels are read back under the current locale key, so this succeeds only if they were
        // saved with a storage key equal to what getLocaleKey returns.
        String key = getLocaleKey(context);
        boolean resultSuccess = readGroupLabelsFromPrefs(context, key);
        // The callback runs only after a successful read; a missing or unparsable entry leaves
        // both the map and the callback untouched.
        if (resultSuccess) {
            HwsnsLogger.info("GetGroupLabelUtil", "readGroupLabelsFromSp success, call back and refresh");
            cancelCallcak.onCancel();
        }
    }

    /**
     * refresh temlate labels
     *
     * @param context      context
     * @param srvTag       srvTag
     * @param temlateLabel TeamTemlateLabel
     */
    public static void saveTemplateLabels(Context context, String srvTag, List<TeamTemlateLabel> temlateLabel) {
        // The same srvTag is used to store and to read back, so map entries become "srvTag-key".
        // An empty or null list writes nothing and keeps the current map.
        if (temlateLabel != null && temlateLabel.size() > 0) {
            saveGroupLabels(context, srvTag, temlateLabel);
            readGroupLabelsFromPrefs(context, srvTag);
        } else {
            HwsnsLogger.info("GetGroupLabelUtil", "temlateLabelList is empty");
        }
    }

    /**
     * get SharedPreferences
     *
     * @param context context
     * @return SharedPreferences
     */
    private static SharedPreferences getOrCreatePrefs(Context context) {
        // Creation is double-checked under the class lock. If neither context is available the
        // field stays null, and creation is tried again on the next call.
        if (preferences == null) {
            synchronized (GroupLabelUtil.class) {
                if (preferences == null) {
                    Context lContext = context;
                    if (lContext == null) {
                        lContext = AppContext2.getAppContext();
                    }

                    if (lContext != null) {
                        preferences = lContext.getSharedPreferences("sns_team_template", Context.MODE_PRIVATE);
                    }
                }
            }
        }
        return preferences;
    }

    /**
     * get groupLabel
     *
     * @param context       context
     * @param srvAttributes srvAttributes
     * @return groupLabel
     */
    public static String getGroupLabelFromAttributes(Context context, String srvAttributes) {
        String tagType = parseTagType(srvAttributes);
        return getGroupLabel(context, tagType);
    }

    /**
     * saveGroupLabels
     *
     * @param context       context
     * @param srvAttributes srvAttributes
     * @param temlateLabel  temlateLabel
     */
    private static void saveGroupLabels(Context context, String srvAttributes, List<TeamTemlateLabel> temlateLabel) {
        HwsnsLogger.info("GetGroupLabelUtil", "start saveGroupLabels to sp");
        JSONArray groupLabels = new JSONArray();
        try {
            for (int i = 0; i < temlateLabel.size(); i++) {
                TeamTemlateLabel label = temlateLabel.get(i);
                String key = label.getKey();
                String labelName = label.getLabel();
                // Entries with a null, empty or whitespace-only key or label are skipped, so the
                // stored array can be shorter than the input list, down to "[]".
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(labelName) || TextUtils.isEmpty(key.trim())
                        || TextUtils.isEmpty(labelName.trim()))) {
                    JSONObject tempJson = new JSONObject();
                    tempJson.put("key", label.getKey());
                    tempJson.put("label", label.getLabel());
                    groupLabels.put(tempJson);
                }
            }
        } catch (JSONException e) {
            // A JSON error ends the loop early, but the entries added so far are still saved
            // below.
            HwsnsLogger.info("GetGroupLabelUtil", "JSONException");
        }

        String result = groupLabels.toString();
        if (TextUtils.isEmpty(result)) {
            HwsnsLogger.info("GetGroupLabelUtil", "temlateLabel result is null");
            return;
        }
        // One timestamp is shared by the global update time and the per-key update time.
        long lastUpdateTime = new Date().getTime();
        SharedPreferences spPrefs = getOrCreatePrefs(context);
        if (spPrefs == null) {
            HwsnsLogger.error("GetGroupLabelUtil", "getOrCreateGroupLabelSp is null");
            return;
        }
        // The code makes three separate synchronous commits: the label array under srvAttributes,
        // a global "lastUpdateTime", and "lastUpdateTime-" followed by the same key.
        spPrefs.edit().putString(srvAttributes, result).commit();
        spPrefs.edit().putLong("lastUpdateTime", lastUpdateTime).commit();
        spPrefs.edit().putLong("lastUpdateTime" + "-" + srvAttributes, lastUpdateTime)
                .commit();
        HwsnsLogger.info("GetGroupLabelUtil", "Save GroupLabels to sp finish : " + result);
    }

    /**
     * readGroupLabelsFromPrefs
     *
     * @param context       context
     * @param localeKey     localeKey
     * @return read success
     */
    private static synchronized boolean readGroupLabelsFromPrefs(Context context, String localeKey) {
        HwsnsLogger.info("GetGroupLabelUtil", "readGroupLabelsFromSp start");
        // The method is synchronized on the class, the same lock getOrCreatePrefs uses when it
        // creates the preferences.
        SharedPreferences spPrefs = getOrCreatePrefs(context);
        if (spPrefs == null) {
            HwsnsLogger.error("GetGroupLabelUtil", "getOrCreateGroupLabelSp error");
            return false;
        }
        String languageData = spPrefs.getString(localeKey, "");
        if (TextUtils.isEmpty(languageData)) {
            HwsnsLogger.info("GetGroupLabelUtil", "languageData is isEmpty");
            return false;
        }

        try {
            JSONArray labelArray = new JSONArray(languageData);
            // The map is built separately and swapped in whole, so readers never see a half-filled
            // map, and entries loaded from any earlier key are dropped. A JSON error partway
            // through leaves the previous map in place.
            Map<String, String> tempLabelMap = new HashMap<>();
            for (int i = 0; i < labelArray.length(); i++) {
                JSONObject labelJson = labelArray.getJSONObject(i);
                if (labelJson != null) {
                    String labelKey = labelJson.getString("key");
                    String labelName = labelJson.getString("label");
                    // For example, localeKey "zh_CN" and stored key "3" give map key "zh_CN-3",
                    // which is exactly what getGroupLabel looks up.
                    tempLabelMap.put(localeKey + "-" + labelKey, labelName);
                }
            }
            groupLabelMap = tempLabelMap;
            HwsnsLogger.info("GetGroupLabelUtil", "readGroupLabelsFromSp finish");
            return true;
        } catch (JSONException e) {
            HwsnsLogger.warn("GetGroupLabelUtil", "jsonException");
        }
        return false;
    }

}
