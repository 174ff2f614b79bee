package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

/**
 * Empty placeholder class.
 */
public class PlaceholderBean {
}
