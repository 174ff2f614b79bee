package com.huawei.welinklite.service.usercenter.userinfo.bean;

public class NameSupplier {

    /**
     * The name to get; this implementation always throws.
     *
     * @return the name
     */
    public String getName() {
        // Throwing null raises a NullPointerException, so every call ends that way.
        throw null;
    }
}
