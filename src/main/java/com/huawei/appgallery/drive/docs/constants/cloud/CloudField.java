/*
 * Keeps one process-wide loading status in a static field, which stays null until setStatus is
 * first called.
 */
package com.huawei.appgallery.drive.docs.constants.cloud;

public class CloudField {
    private static Status status;

    public static Status getStatus() {
        return status;
    }

    public static void setStatus(Status status) {
        CloudField.status = status;
    }

    public enum Status {
        LOADING,

        DONE,

    }

}
