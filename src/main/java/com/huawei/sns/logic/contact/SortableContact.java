/*
 * Holds a contact's name, sort key and two string lists, and orders and compares contacts by sort
 * key alone. The key is formatted through ServerKitProvider when non-empty and stays "" otherwise.
 */
package com.huawei.sns.logic.contact;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ServerKitProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SortableContact implements Comparable<SortableContact> {
    private String sortKey = "";
    private String name;
    private List<String> digests = new ArrayList<>();
    private List<String> ids = new ArrayList<>();

    public SortableContact(String sortKey, String name) {
        this.name = name;

        if (!TextUtils.isEmpty(sortKey)) {
            this.sortKey = ServerKitProvider.getInstance().format(sortKey);
        }
    }

    /**
     * Returns 0 for equal keys and otherwise String order, so "" sorts before "a". This agrees
     * with equals, which keeps sorted collections consistent.
     */
    @Override
    public int compareTo(SortableContact contact) {
        return this.equals(contact) ? 0 : this.getSortKey().compareTo(contact.getSortKey());
    }

    public List<String> getIds() {
        return this.ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getDigests() {
        return digests;
    }

    public void setDigests(List<String> digests) {
        this.digests = digests;
    }

    public String getName() {
        return this.name;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    /**
     * Equality and hashCode use only the formatted sort key. Two contacts with different names but
     * the same key therefore count as one in a HashSet or a TreeSet.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && SortableContact.class == object.getClass()) {
            SortableContact contact = (SortableContact) object;
            return this.sortKey.equals(contact.sortKey);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.sortKey);
    }
}
