// Stand-in for the HMS dynamic-feature SDK's CommonInstallException: the install service could not be reached.
package com.huawei.hms.feature.model;

public class CommonInstallException extends Exception {
    public CommonInstallException() {
        super("binding to the dynamic install service failed");
    }
}
