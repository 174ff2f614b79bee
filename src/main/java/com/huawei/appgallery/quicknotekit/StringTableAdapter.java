/*
 * Presents a DeepLink's query parameters through ResourceLookup, reading them by position or by
 * key on each call.
 */
package com.huawei.appgallery.quicknotekit;

public class StringTableAdapter implements ResourceLookup {

    private final DeepLink table;

    public StringTableAdapter(DeepLink table) {
        this.table = table;
    }

    @Override
    public int getCount() {

        // A DeepLink with no query parameters counts as zero entries.
        return table.getQueryParams() == null ? 0 : table.getQueryParams().size();
    }

    @Override
    public String getStringById(int id) {
        return table.getQueryParams().getValue(id);
    }

    @Override
    public String getStringByName(String name) {
        return table.getQueryParams().getValueByKey(name);
    }
}
