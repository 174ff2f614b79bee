// Stand-in for the Drive kit SDK's Permission model: one sharing permission of a file, kept as JSON keys.
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;

public class Permission extends GenericJson {
    @Override
    public Permission clone() {
        return (Permission) super.clone();
    }
}
