/*
 * Holds a fixed key and value plus a changeable note. The key and value getters are
 * package-private.
 */
package com.huawei.appgallery.quicknotekit;

public class KeyValuePair {
    private String note;
    private final String value;

    private final String key;

    public KeyValuePair(String key, String value){
        this.key = key;
        this.value = value;
    }

    public String getNote(){
        return note;
    }

    public void setNote(String note){
        this.note = note;
    }

    String getValue(){
        return value;
    }

    String getKey(){
        return key;
    }
}
