package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.danmusdk.danmu.model.CreateLiveDanmuAck;
import com.huawei.hms.danmusdk.danmu.model.LiveDanmu;
import com.huawei.hms.danmusdk.danmu.netty.LongConnect;

import java.util.List;

/**
 * Receives the bullet comments of a live room and the answers to the ones sent.
 */
public interface DanmuListener {
    void danmuOnRecvMessage(List<LiveDanmu> danmuList, LongConnect.SOURCE source);

    void danmuOnSendMsgCallback(CreateLiveDanmuAck ack);
}
