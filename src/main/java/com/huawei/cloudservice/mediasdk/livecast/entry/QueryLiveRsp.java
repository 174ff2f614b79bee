/*
 * Wraps a live-query control response that adds the live object, desktop-share info, link-mic list
 * and a raw extensions map to BaseCtrlRsp. equals and hashCode delegate wholly to the parent,
 * while toString prints the added fields but hides the extensions.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.DesktopShare;

import java.util.List;
import java.util.Map;

public class QueryLiveRsp extends BaseCtrlRsp {
    public Live live;

    private DesktopShare desktopShare;

    private LinkMics linkMic;

    /**
     * Holds the link-mic list; nothing here assigns it, so getLinkMics returns null unless it is
     * filled some other way.
     */
    public static class LinkMics {
        private List<LinkMic> linkMics;

        public List<LinkMic> getLinkMics() {
            return linkMics;
        }

    }

    /**
     * extensions
     */
    public Map extensions;

    /**
     * 获取屏幕共享相关信息
     *
     * @return 返回 desktopShare
     */
    public DesktopShare getDesktopShare() {
        return desktopShare;
    }

    /**
     * 设置屏幕共享相关信息
     *
     * @param desktopShare desktopShare
     */
    public void setDesktopShare(DesktopShare desktopShare) {
        this.desktopShare = desktopShare;
    }

    /**
     * getLinkMic
     *
     * @return 返回 linkMic
     */
    public LinkMics getLinkMic() {
        return linkMic;
    }

    @Override
    public boolean equals(Object o) {
        // Ignores live, desktopShare, linkMic and extensions, so two responses that differ only in
        // those fields compare equal.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Prints "*" in place of the extensions map so that its contents never appear in the text;
        // the other fields use their own toString.
        return "QueryLiveRsp{"
            + "extensions=*"
            + ", live=" + live
            + ", desktopShare=" + desktopShare
            + ", linkMic=" + linkMic
            + "}";
    }
}
