package com.huawei.appgallery.quicknotekit;

import java.util.List;

public class NamedItemsBean extends AccountInfoBase {
    private String name3;

    private List<String> items;

    public NamedItemsBean() {}

    /**
     * Only this constructor, which makes a request, gives it a fresh packet id; the no-argument one
     * leaves it unset.
     */
    public NamedItemsBean(String name3, List<String> items) {
        setName(AppContextProvider3.generateMessageId());
        this.name3 = name3;
        this.items = items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public String getName3() {
        return name3;
    }
}
