/*
 * Builds the list of main tabs from a raw JSON resource bundled with the app, then narrows it to
 * the tabs named by TabInfoHelper.getTabInfo(). loadTabInfos is the public entry point. It picks
 * the resource with getTabInfosResId, reads it as text with loadJsonFromRaw, lets
 * ColumnTabInfos.fromJson parse it, and passes the result through filterLocalTabs. Parse
 * exceptions are logged rather than thrown, so a broken resource still yields a ColumnTabInfos
 * holding whatever tabs were parsed before the error.
 */
package com.huawei.welinklite.framework.startevents.control;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabInfos;
import com.huawei.appgallery.foundation.ui.support.widget.TabInfoHelper;
import com.huawei.appgallery.quicknotekit.FileUtils;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.welinknow.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabInfosLoader
{
    /**
     * The edu configuration is chosen when ModeSwitchUtil.isSpecialServiceType() is true, and the
     * default configuration otherwise. Both are raw resources read by loadJsonFromRaw.
     */
    private int getTabInfosResId() {
        if (ModeSwitchUtil.isSpecialServiceType()) {
            return R.raw.main_tabinfos_edu_config;
        }
        return R.raw.main_tabinfos_config;
    }

    /**
     * When the helper list is empty, the input comes back unchanged. Otherwise each helper name
     * becomes a stat key, and the result holds the parsed tabs whose getStatKey_() matches, in the
     * order of the helper list rather than the order in the JSON. For example, names ["me", "im"]
     * become keys ["A05000", "A01000"], so the tab with key A05000 comes first. Tabs whose key is
     * not requested are dropped, and a name listed twice adds its tab twice.
     */
    private ColumnTabInfos filterLocalTabs(ColumnTabInfos columnTabInfos) {
        List<String> tabinfo = TabInfoHelper.getTabInfo();
        List<String> list = new ArrayList<String>();
        if (tabinfo.size() <= 0) {
            AppStoreLogger.warn("TabInfosLoader", "The tabInfo size not support match local columnTabinfo");
            return columnTabInfos;
        }
        final ColumnTabInfos columnTabInfos2 = new ColumnTabInfos();
        for (String str : tabinfo) {
            // 65535 serves as the no-match marker because it equals none of the codes 0 to 5 set
            // below. Names outside the switch keep this value and are skipped after a warning.
            char c = 65535;
            String key = null;
            switch (str) {
                case "classroom":
                    c = 5;
                    key = "A06000";
                    break;
                case "me":
                    c = 4;
                    key = "A05000";
                    break;
                case "contacts":
                    c = 3;
                    key = "A04000";
                    break;
                case "docs":
                    c = 2;
                    key = "A09000";
                    break;
                case "desk":
                    c = 1;
                    key = "A08000";
                    break;
                case "im":
                    c = 0;
                    key = "A01000";
                    break;
                default:
                    break;
            }
            // The nested checks only choose a log line for each code. Every code from 0 to 5 falls
            // through to list.add(key), and only the unmatched case reaches continue.
            if (c != 0) {
                if (c != 1) {
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    AppStoreLogger.warn("TabInfosLoader", "Unmatched information");
                                    continue;
                                } else {
                                    AppStoreLogger.info("TabInfosLoader", "change localtabInfo class room ");
                                }
                            } else {
                                AppStoreLogger.info("TabInfosLoader", "change localtabInfo me ");
                            }
                        } else {
                            AppStoreLogger.info("TabInfosLoader", "change localtabInfo contacts ");
                        }
                    } else {
                        AppStoreLogger.info("TabInfosLoader", "change localtabInfo docs ");
                    }
                } else {
                    AppStoreLogger.info("TabInfosLoader", "change localtabInfo desk ");
                }
            } else {
                AppStoreLogger.info("TabInfosLoader", "change localtabInfo im");
            }
            list.add(key);
        }
        // The outer loop over requested keys sets the output order. The inner loop adds every
        // parsed tab that carries the key, so tabs sharing a key in the JSON are all kept.
        for (String str2 : list) {
            for (StartupResponse.TabInfo tabInfo : columnTabInfos.tabInfo) {
                if (str2.equals(tabInfo.getStatKey_())) {
                    columnTabInfos2.tabInfo.add(tabInfo);
                }
            }
        }
        return columnTabInfos2;
    }

    /**
     * Reads the resource line by line as UTF-8 and joins the lines with no separator. On
     * IOException the error is logged and the text read so far is returned. Any other throwable
     * closes both streams and is rethrown. Each path closes the streams.
     */
    private String loadJsonFromRaw(Context context, int rawResId) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder(256);
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(rawResId);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(bufferedReader);
        } catch (IOException e) {
            AppStoreLogger.error("TabInfosLoader", "loadJSON error!");
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(bufferedReader);
        } catch (Throwable th) {
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(bufferedReader);
            throw th;
        }
        return sb.toString();
    }

    public ColumnTabInfos loadTabInfos(Context context) {
        ColumnTabInfos columnTabInfos = new ColumnTabInfos();
        // This is preset to the label of the last catch, so that branch can log without
        // reassigning it. Every catch still hands the partly filled object to filterLocalTabs,
        // just as the success path does.
        String str = "ClassNotFoundException";
        try {
            columnTabInfos.fromJson(new JSONObject(loadJsonFromRaw(context, getTabInfosResId())));
        } catch (JSONException e) {
            str = "JSONException";
            AppStoreLogger.logException("TabInfosLoader", str, e);
            return filterLocalTabs(columnTabInfos);
        } catch (IllegalAccessException e) {
            str = "IllegalAccessException";
            AppStoreLogger.logException("TabInfosLoader", str, e);
            return filterLocalTabs(columnTabInfos);
        } catch (InstantiationException e) {
            str = "InstantiationException";
            AppStoreLogger.logException("TabInfosLoader", str, e);
            return filterLocalTabs(columnTabInfos);
        } catch (ClassNotFoundException e) {
            AppStoreLogger.logException("TabInfosLoader", str, e);
        }
        return filterLocalTabs(columnTabInfos);
    }
}
