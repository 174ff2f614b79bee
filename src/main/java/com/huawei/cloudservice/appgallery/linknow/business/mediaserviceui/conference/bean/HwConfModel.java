/*
 * Adds nothing to ConfUserModel; it is the same participant bean under another type.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean;

public class HwConfModel extends ConfUserModel {
}
