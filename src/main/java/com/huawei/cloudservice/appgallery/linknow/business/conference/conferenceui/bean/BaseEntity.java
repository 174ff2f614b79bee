package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean;

import java.io.Serializable;

/**
 * Base of the conference screen beans that are handed between screens.
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
