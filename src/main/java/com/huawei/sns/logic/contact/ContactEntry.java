/*
 * Holds one device contact's numeric id and name, plus two string lists, digests and ids, filled
 * by chained addDigest and addId calls. The getters return those same lists, not copies, so a
 * caller's edits change the entry.
 */
package com.huawei.sns.logic.contact;

import java.util.ArrayList;
import java.util.List;

public class ContactEntry {
    private List<String> digests = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    private long id;
    private String name;

    public ContactEntry(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public ContactEntry addId(String id) {
        this.ids.add(id);
        return this;
    }

    public String getName() {
        return this.name;
    }

    public ContactEntry addDigest(String digest) {
        this.digests.add(digest);
        return this;
    }

    public List<String> getIds() {
        return this.ids;
    }

    public List<String> getDigests() {
        return this.digests;
    }

    public long getId() {
        return id;
    }
}
