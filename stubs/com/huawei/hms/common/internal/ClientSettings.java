// Stand-in for the HMS base SDK's ClientSettings: the APIs a client connects for.
package com.huawei.hms.common.internal;

import java.util.ArrayList;
import java.util.List;

public class ClientSettings {
    private List<String> apiNames = new ArrayList<>();

    public void setApiName(List<String> names) {
        this.apiNames = names == null ? new ArrayList<String>() : new ArrayList<>(names);
    }

    public List<String> getApiName() {
        return new ArrayList<>(apiNames);
    }
}
