/*
 * Declares no members and only gives BaseSecretRequest a type of its own in this package.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class JobSecret extends BaseSecretRequest {
}
