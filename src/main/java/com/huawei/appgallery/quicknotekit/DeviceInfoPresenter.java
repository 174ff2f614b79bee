/*
 * Presenter built on AccountInfoBase that takes its Context from AppContextProvider3 when
 * constructed. Its nested wrapper is built from an IQ terminal info message.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;

import java.util.List;

public class DeviceInfoPresenter extends AccountInfoBase {

    public DeviceInfoPresenter() {
        // The context comes from whatever AppContextProvider3 holds at construction time.
        setContext(AppContextProvider3.getContext());
    }

    public void updateDevices(List<TerminalInfoWrapper> devices){

    }

    public static class TerminalInfoWrapper {
        public TerminalInfoWrapper(IQMessage.IQ.TerminalInfo info){
            info.getDeviceName();
            SubDeviceCategory.parse(info.getSubDeviceCategory());
            info.getPhoneType();
            info.getDeviceID();
        }
    }
}
