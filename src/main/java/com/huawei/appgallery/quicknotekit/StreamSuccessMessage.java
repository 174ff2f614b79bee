/*
 * Converts a decoded success stream into a LoginReportRequest tagged HimpMsgTypes.SUCCESS. Common
 * fields come from copyFromStream and the rest from the stream's success part. Each service module
 * becomes a StringListPair of its id and module names.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.himp.codec.parse.HimpMsgTypes;

import java.util.ArrayList;
import java.util.List;

public class StreamSuccessMessage extends BaseMessage<LoginReportRequest> {
    public StreamSuccessMessage(StreamMessage.Stream stream) {
        LoginReportRequest request = new LoginReportRequest();
        this.copyFromStream(request, stream);
        // The success fields go to setters under different names; for example, heartBeat goes to
        // onResultCode and cipherType goes to setSessionId.
        request.onResultCode(stream.getSuccess().getHeartBeat());
        request.onStatusCode(stream.getSuccess().getHeartbeatTimes());
        request.onSessionIdChanged(stream.getSuccess().getStreamId());
        request.setSessionId(stream.getSuccess().getCipherType());
        request.setText(stream.getSuccess().getModule());
        request.setSessions(this.convertServiceModules(stream.getSuccess().getServiceModulesList()));
        this.message = request;
        this.msgTypes = HimpMsgTypes.SUCCESS;
    }

    private List<StringListPair> convertServiceModules(List<StreamMessage.Stream.ServiceModule> serviceModuleList) {
        List<StringListPair> sessions = new ArrayList<StringListPair>();
        // A null or empty module list yields an empty list, never null. Two modules yield two
        // pairs, in list order.
        if (serviceModuleList != null && !serviceModuleList.isEmpty()) {
            for (StreamMessage.Stream.ServiceModule module : serviceModuleList) {
                sessions.add(new StringListPair(module.getServiceId(), module.getModuleNamesList()));
            }
        }
        return sessions;
    }

    @Override
    public StreamMessage.Stream.Builder buildStream(StreamMessage.Stream.Builder streamBuilder) {
        return null;
    }
}
