package com.huawei.cloudservice.mediasdk.mediacall.bean.model;

/**
 * Extension object of a P2P channel as the server sends it. The client reads none of its fields;
 * it only carries the object along with the channel.
 */
public class Extensions {
}
