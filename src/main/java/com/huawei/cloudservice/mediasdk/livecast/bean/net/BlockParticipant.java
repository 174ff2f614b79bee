package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * A participant on the block list of a live room.
 */
public class BlockParticipant extends LiveParticipant {
}
