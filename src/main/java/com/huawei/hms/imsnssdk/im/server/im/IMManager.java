/*
 * Process-wide holder of the current heartbeat session config. setSession stores a non-null config
 * and pushes its intervals, validated by ImUtil, into HeartbeatManager, while sendMessage and
 * getState read from it.
 */
package com.huawei.hms.imsnssdk.im.server.im;

import com.huawei.appgallery.quicknotekit.HeartBeatConfig;
import com.huawei.appgallery.quicknotekit.HeartbeatManager;
import com.huawei.appgallery.quicknotekit.ImUtil;
import com.huawei.appgallery.quicknotekit.QuickNoteDefaultTask;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.MessageCounter;
import com.huawei.hms.imsnssdk.im.himp.connect.IMCenter;

public final class IMManager {

    private static IMManager instance = new IMManager();

    private HeartBeatConfig session;

    private IMManager() {
    }

    public static synchronized IMManager getInstance() {
        return instance;
    }

    public int getState() {
        return session == null ? 0 : session.getIntervalMs();
    }

    /**
     * With no session yet, asks IMCenter for a config and converts that, without storing it, so a
     * later call asks again; an empty MessageCounter is returned when IMCenter yields null.
     */
    public MessageCounter sendMessage(QuickNoteDefaultTask cvsInfo, ModuleHandler caller) {
        if (session == null) {
            HeartBeatConfig config = IMCenter.getInstance().requestConfig(cvsInfo, caller);
            return config != null ? config.toMessageBean() : new MessageCounter();
        } else {
            return session.toMessageBean();
        }
    }

    /**
     * A null argument is ignored, leaving both the old session and the heartbeat settings
     * unchanged.
     */
    public void setSession(HeartBeatConfig session) {
        if (session == null) {
            return;
        }

        this.session = session;

        HeartbeatManager.getInstance()
            .updateHeartbeat(ImUtil.validateLongHeartbeat(session.getHeartBeatInterval()),
                ImUtil.validateLongHeartbeat(session.getHeartBeatBGInterval()),
                ImUtil.validateShortHeartbeat(session.getHeartBeatFailedTry()));
    }
}
