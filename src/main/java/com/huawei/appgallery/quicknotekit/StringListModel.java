/*
 * ImRequest subclass holding a list of names, built with all-null super arguments.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public class StringListModel extends ImRequest {
    
    private List<String> names;
    
    public List<String> getNames() {
        return names;
    }
    
    protected StringListModel() {
        super(null, null, null);
    }
}
