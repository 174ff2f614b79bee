/*
 * Base for the download and upload transfer items, holding one shared integer item type.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

// 云空间传输项抽象类
public abstract class BaseCloudItem {

    public int itemType;
}
