/*
 * Holds one ComplainRequestData behind the Protocol interface through a plain setter and getter.
 * The nested data class keeps a single string, which getValue returns as null until setValue runs.
 */
package com.huawei.onlinecourse.impl.service.classcoursereport;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

/**
 * Carries one ComplainRequestData through Protocol. request stays null until setRequest is
 * called.
 */
public class UserComplainHolder implements Protocol {
    private ComplainRequestData request;

    public void setRequest(ComplainRequestData request) {
        this.request = request;
    }

    public ComplainRequestData getRequest() {
        return request;
    }

    public static class ComplainRequestData {

        private String value;

        public String getValue() {
            return value;
        }

        public void setCount(int count) {
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
