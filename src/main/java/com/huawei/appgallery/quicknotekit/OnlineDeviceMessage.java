/*
 * IQ adapter for the online-device query. One constructor wraps a ready DeviceStatusMessage, and
 * the other copies an incoming IQ's OnlineDevice fields into a new one. fillBuilder turns the
 * model back into a "get" query carrying the socialim:iq:onlinedevice namespace.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class OnlineDeviceMessage extends IqAdapter<DeviceStatusMessage> {
    public OnlineDeviceMessage(DeviceStatusMessage deviceStatusMessage) {
        this.model = deviceStatusMessage;
    }

    public OnlineDeviceMessage(IQMessage.IQ iq) {
        IQMessage.IQ.OnlineDevice onlineDevice = iq.getOnlineDevice();
        DeviceStatusMessage msg = new DeviceStatusMessage();
        // The common IQ fields are filled first, and the online-device fields are copied after
        // them.
        fillCommon(msg, iq);
        msg.setAuthor(iq.getFrom());
        msg.setCategory(onlineDevice.getSubDeviceCategory());
        msg.setUserId(ParseUtil.parseLong(onlineDevice.getTs()));
        // The type text is parsed to an int and mapped with forNumber, which in generated protobuf
        // enums yields null for an unknown number.
        msg.setDeviceStatus(TypesDef.DeviceStatus.forNumber(ParseUtil.parseInt(onlineDevice.getType())));
        msg.setDeviceName(onlineDevice.getDeviceID());
        msg.setRoomName(onlineDevice.getDeviceName());
        msg.setDeviceId(onlineDevice.getPhoneType());
        this.model = msg;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        IQMessage.IQ.Query.Builder newBuilder = IQMessage.IQ.Query.newBuilder();
        BuilderHelper<IQMessage.IQ.Query.Builder> queryWrapper = BuilderHelper.of(newBuilder);
        queryWrapper.set(newBuilder::setXmlns, "socialim:iq:onlinedevice");

        IQMessage.IQ.Query build = queryWrapper.build().build();

        BuilderHelper<IQMessage.IQ.Builder> wrapper = BuilderHelper.of(builder);
        wrapper.set(builder::setQuery, build);
        wrapper.set(builder::setFrom, model.getAuthor());
        wrapper.set(builder::setType, "get");
        // The request id comes from the model's name.
        wrapper.set(builder::setId, model.getName());
        return wrapper.build();
    }
}
