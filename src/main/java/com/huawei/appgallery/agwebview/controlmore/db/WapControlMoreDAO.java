/*
 * Keeps the WapControlMore table in step with the control-more list from a
 * DomainWhiteListResponse, and answers which stored rule applies to a URL. updateControlMoreList
 * splits incoming entries by status into saves and deletes. saveRecords then upserts rows keyed on
 * urlPath_, and deleteRecords removes rows by that same key. findMatch reads all rows through the
 * table field inherited from AbsDataDAO and returns a copy of the first row that matches.
 */
package com.huawei.appgallery.agwebview.controlmore.db;

import android.content.Context;

import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListResponse;
import com.huawei.appgallery.datastorage.database.AbsDataDAO;
import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WapControlMoreDAO extends AbsDataDAO {

    public WapControlMoreDAO(Context context, Class<? extends AbsDatabase> databaseClass, Class<? extends DataRecord> recodeClass) {
        super(context, databaseClass, recodeClass);
    }

    /**
     * Returns null for a blank path, a null query result, no matching row, or any exception during
     * the query. Otherwise it returns a new record with the requested urlPath, not the stored one,
     * and the matched row's controls. For example, with stored paths "/a" and "/a/b" and a URL
     * that urlStartsWith accepts for both, "/a/b" is tried first and wins.
     */
    public WapControlMore findMatch(String urlPath) {
        if (StringUtils2.isBlank(urlPath)) {
            return null;
        }
        WapControlMore wapControlMore = null;
        try {
            // longest stored path first, so the first match is the most specific one
            List records = table.queryList(WapControlMore.class, "length(urlPath_) DESC");
            if (records != null) {
                Iterator iterator = records.iterator();

                WapControlMore data;
                // Skips rows until urlStartsWith(urlPath, stored path) is true; running out of
                // rows returns the still-null result.
                do {
                    if (!iterator.hasNext()) {
                        return wapControlMore;
                    }

                    data = (WapControlMore) iterator.next();
                } while (!WebViewDispatcher.urlStartsWith(urlPath, data.getUrlPath()));

                String controlLeft = data.getControlLeft();
                String controlRight = data.getControlRight();
                wapControlMore = new WapControlMore();
                wapControlMore.setUrlPath(urlPath);
                wapControlMore.setControlLeft(controlLeft);
                wapControlMore.setControlRight(controlRight);
            }
        } catch (Exception e) {
            AppLogger2.error("WapControlMoreDAO", "query error");
        }
        return wapControlMore;
    }

    /**
     * Null or empty input does nothing. Entries with a blank path are skipped, status 1 goes to
     * saving, status 0 goes to deleting, and any other status is ignored. For example, entries
     * a/1, b/0 and c/2 save a, delete b and leave c untouched.
     */
    public void updateControlMoreList(List<DomainWhiteListResponse.ControlMore> controlMoreList) {
        if (controlMoreList != null && controlMoreList.size() != 0) {
            List<DomainWhiteListResponse.ControlMore> toSaveList = new ArrayList<>();
            List<DomainWhiteListResponse.ControlMore> toDeleteList = new ArrayList<>();
            Iterator iterator = controlMoreList.iterator();

            while (iterator.hasNext()) {
                DomainWhiteListResponse.ControlMore controlMore = (DomainWhiteListResponse.ControlMore) iterator.next();
                if (StringUtils2.isBlank(controlMore.getUrlPath_())) {
                    continue;
                }
                if (1 == controlMore.getStatus_()) {
                    toSaveList.add(controlMore);
                } else if (controlMore.getStatus_() == 0) {
                    toDeleteList.add(controlMore);
                }
            }

            // Saves run before deletes, so a path sent both with status 1 and with status 0 ends
            // up removed.
            if (toSaveList.size() > 0) {
                saveRecords(toSaveList);
            }

            if (toDeleteList.size() > 0) {
                deleteRecords(toDeleteList);
            }

        }
    }

    /**
     * Null controls are stored as empty strings. Each row is updated by urlPath_ and inserted only
     * when the update touched no rows, so a path listed twice ends with the later entry's values.
     */
    private void saveRecords(List<DomainWhiteListResponse.ControlMore> controlMoreList) {
        List<WapControlMore> dataRecords = new ArrayList<>();
        List<String[]> selections = new ArrayList<>();
        Iterator iterator = controlMoreList.iterator();

        while (iterator.hasNext()) {
            DomainWhiteListResponse.ControlMore item = (DomainWhiteListResponse.ControlMore) iterator.next();
            WapControlMore wapControlMore = new WapControlMore();
            wapControlMore.setUrlPath(item.getUrlPath_());
            wapControlMore.setControlLeft(item.getControlLeft_() == null ? "" : item.getControlLeft_());
            wapControlMore.setControlRight(item.getControlRight_() == null ? "" : item.getControlRight_());
            dataRecords.add(wapControlMore);
            selections.add(new String[]{item.getUrlPath_()});
        }

        // update existing rows, insert when nothing was updated
        for (int i = 0; i < dataRecords.size(); ++i) {
            int result = table.updateRecord(dataRecords.get(i), "urlPath_=?", selections.get(i));
            if (result <= 0) {
                table.insertRecord(dataRecords.get(i));
            }
        }

    }

    /**
     * Deletes the rows whose urlPath_ equals each entry's path; a result of 0 means no such row
     * existed and is only logged.
     */
    private void deleteRecords(List<DomainWhiteListResponse.ControlMore> list) {
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            DomainWhiteListResponse.ControlMore item = (DomainWhiteListResponse.ControlMore) iterator.next();
            int result = table.deleteRecords("urlPath_=?", new String[]{item.getUrlPath_()});
            if (result == 0) {
                AGWebViewLogger.INSTANCE.warn("WapControlMoreDAO", "delete error.");
            }
        }

    }
}
