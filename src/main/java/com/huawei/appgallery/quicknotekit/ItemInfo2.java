/*
 * A DnsResult variant that exposes its entry names, along with a read-only title, a timestamp and
 * an enabled flag that defaults to false.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class ItemInfo2 extends DnsResult {
    private boolean enabled = false;
    private String title;
    private long timestamp;

    /**
     * Copies each entry's name into a presized new list in entry order. An empty entry list yields
     * an empty list.
     */
    @Override
    public List<String> getItemNames() {
        List<DnsResult.Entry> dataList = getEntries();
        List<String> itemNameList = new ArrayList<>(dataList.size());
        for (DnsResult.Entry item : dataList) {
            itemNameList.add(item.getName());
        }
        return itemNameList;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
