/*
 * Sets a default translation language on the current user's alias from the bundled
 * translate_data.json asset. init runs initLanguageData, which looks the user up through
 * UserManager2 and AccountManager and does its work only when no user is found or the alias is
 * empty. It reads the asset through readAssetText, turns each entry of supportedLanguages into a
 * SnsFunctionCardBean, and then picks the device language if some entry's language code matches
 * it, falling back to en. JSON and I/O failures are logged under the TranslateDefault tag and are
 * not thrown.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.model.user.User;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageDataLoader {
    /**
     * Closes the stream if it is non-null. An IOException from close is only logged, with the
     * exception's simple class name appended, so callers never see it.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("IOException");
                sb.append(e.getClass().getSimpleName());
                HwsnsLogger.warn("TranslateDefault", sb.toString());
            }
        }
    }

    private static void initLanguageData() {
        // Default warning text. It is replaced when parsing fails with a JSONException and kept
        // for any other exception.
        String message = "initData Exception";
        UserManager2 userManager = UserManager2.getInstance();
        User user = userManager.getUserWithDetails(AccountManager.getInstance().getUserId());
        // Nothing is loaded once the user has an alias, so an existing choice is not overwritten.
        // A null user still runs the parsing, but nothing is stored because of the null check
        // further down.
        if (user == null || TextUtils.isEmpty(user.getAlias())) {
            try {
                JSONArray jSONArray = new JSONObject(readAssetText("translate_data.json")).getJSONArray("supportedLanguages");
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    SnsFunctionCardBean snsFunctionCardBean = new SnsFunctionCardBean();
                    // Bean fields carry the entry: extra holds asSource, visible holds asTarget,
                    // desc holds countryName, iconUrl holds the language code and jumpUrl holds
                    // name. A missing key makes getString or getBoolean throw a JSONException,
                    // which aborts the whole load.
                    snsFunctionCardBean.setExtra(jSONArray.getJSONObject(i).getString("asSource"));
                    snsFunctionCardBean.setVisible(jSONArray.getJSONObject(i).getBoolean("asTarget"));
                    snsFunctionCardBean.setDesc(jSONArray.getJSONObject(i).getString("countryName"));
                    snsFunctionCardBean.setIconUrl(jSONArray.getJSONObject(i).getString("language"));
                    snsFunctionCardBean.setJumpUrl(jSONArray.getJSONObject(i).getString("name"));
                    arrayList.add(snsFunctionCardBean);
                }
                String systemLanguage = Locale.getDefault().getLanguage();
                // The result ends as systemLanguage if any entry's iconUrl equals it, otherwise
                // en. A match sets it to the matching code and a non-match keeps the previous
                // value. For example, device language fr with an fr entry gives fr, while a code
                // absent from the list leaves en.
                String language = "en";
                String candidate;
                for (int j = 0; j < arrayList.size(); j++) {
                    if (systemLanguage.equals(((SnsFunctionCardBean) arrayList.get(j)).getIconUrl())) {
                        candidate = ((SnsFunctionCardBean) arrayList.get(j)).getIconUrl();
                    } else {
                        candidate = language;
                    }
                    language = candidate;
                }
                if (user != null) {
                    // Persists the chosen language on the user record through updateContact.
                    user.setAlias(language);
                    userManager.updateContact(user);
                }
                // Returning here skips the warning, which both catch paths fall through to.
                return;
            } catch (JSONException unused) {
                message = "initData JSONException";
            } catch (Exception unused) {
            }
            HwsnsLogger.warn("TranslateDefault", message);
        }
    }

    public static void init() {
        initLanguageData();
    }

    /**
     * Returns the named asset read as UTF-8, with its lines concatenated and the line breaks
     * dropped. On an encoding or I/O failure it logs and returns the empty string. Any other
     * Throwable is rethrown after both readers are closed.
     */
    public static String readAssetText(String str) {
        String result = "";
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(AppContext2.getAppContext().getResources().getAssets().open(str), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                builder.append(readLine);
            }
            result = builder.toString();
        } catch (UnsupportedEncodingException e) {
            StringBuilder o = new StringBuilder();
            o.append("UnsupportedEncodingException");
            o.append(e.getClass().getSimpleName());
            HwsnsLogger.warn("TranslateDefault", o.toString());
            closeQuietly(inputStreamReader);
        } catch (IOException e) {
            StringBuilder o2 = new StringBuilder();
            o2.append("IOException");
            o2.append(e.getClass().getSimpleName());
            HwsnsLogger.warn("TranslateDefault", o2.toString());
            closeQuietly(inputStreamReader);
        } catch (Throwable th) {
            closeQuietly(inputStreamReader);
            closeQuietly(bufferedReader);
            throw th;
        }
        closeQuietly(inputStreamReader);
        closeQuietly(bufferedReader);
        return result;
    }
}
