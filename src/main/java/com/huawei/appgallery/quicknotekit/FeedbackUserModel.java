/*
 * Subclass of ConfUserModel that adds no fields or methods of its own.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.ConfUserModel;

public class FeedbackUserModel extends ConfUserModel {
}
