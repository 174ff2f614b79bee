/*
 * Wraps a conflict notice from a HIMP stream as a ConflictError message. The constructor copies
 * the common stream fields, then takes the phone type, timestamp, device name and peer sub-device
 * category from the stream's conflict part, and tags the message as CONFLICT.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.himp.codec.parse.HimpMsgTypes;

public class ConflictMessage extends BaseMessage<ConflictError> {

    /**
     * Constructor of ConflictMessage.
     *
     * @param stream Stream
     */
    public ConflictMessage(StreamMessage.Stream stream) {
        ConflictError error = new ConflictError();
        copyFromStream(error, stream);
        error.setPhoneType(stream.getConflict().getPhonetype());
        error.setTs(stream.getConflict().getTs());
        error.setDeviceName(stream.getConflict().getDeviceName());
        error.setPeerSubDeviceCategory(stream.getConflict().getPeerSubDeviceCategory());
        message = error;
        msgTypes = HimpMsgTypes.CONFLICT;
    }

    @Override
    public StreamMessage.Stream.Builder buildStream(StreamMessage.Stream.Builder builder) {
        return null;
    }
}
