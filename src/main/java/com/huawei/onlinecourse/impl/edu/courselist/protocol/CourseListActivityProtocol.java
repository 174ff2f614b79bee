/*
 * Carries the parameters for opening the course list screen: callers fill a nested Request with a
 * group id, a logic class id and a LogicDetailInfo through its setters, then attach it with
 * setRequest so the receiving side can read it back with getRequest.
 */
package com.huawei.onlinecourse.impl.edu.courselist.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;

public class CourseListActivityProtocol implements Protocol {

    /**
     * Stays null until setRequest is called, so readers must check for null before using it.
     */
    private Request request;

    public Request getRequest() {
        return this.request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
    public static class Request implements Protocol.RequestParams{
        /**
         * Both ids default to 0 when their setters are never called.
         */
        private long groupId;
        private long logicClassId;

        private LogicDetailInfo info;

        public long getGroupId() {
            return groupId;
        }

        public LogicDetailInfo getInfo() {
            return info;
        }

        public long getLogicClassId() {
            return logicClassId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setInfo(LogicDetailInfo info) {
            this.info = info;
        }

        public void setLogicClassId(long logicClassId) {
            this.logicClassId = logicClassId;
        }
    }


}
