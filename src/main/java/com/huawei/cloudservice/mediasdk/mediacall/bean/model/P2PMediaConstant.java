package com.huawei.cloudservice.mediasdk.mediacall.bean.model;

/**
 * P2P Media Constant
 *
 */
public interface P2PMediaConstant {
    /**
     * Default width for P2P call
     */
    int P2P_INIT_TRANS_CODING_WIDTH = 640;

    /**
     * Default height for P2P call
     */
    int P2P_INIT_TRANS_CODING_HEIGHT = 480;

    /**
     * Default bit rate for P2P call
     */
    int P2P_INIT_TRANS_CODING_BITRATE = 500;

    /**
     * Default frame rate for P2P call
     */
    int P2P_INIT_FRAME_RATE = 15;
}
