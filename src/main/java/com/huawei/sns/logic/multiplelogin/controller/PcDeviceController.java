/*
 * Builds a notice from the online categories reported by MultiLoginDevicesHelper and maps that set
 * to the categories shown. It allows logging out PC only, through kickOffDevice in the base class.
 */
package com.huawei.sns.logic.multiplelogin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MultiLoginDevicesHelper;
import com.huawei.appgallery.quicknotekit.ValueFlagHolder;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * PcDeviceController.
 */
public class PcDeviceController extends AbstractDeviceController {
	private MultiLoginDevicesHelper deviceSource;

	public PcDeviceController(MultiLoginDevicesHelper deviceSource) {
		this.deviceSource = deviceSource;
	}

	@Override
	public ValueFlagHolder getLoginNotice(Context context) {
		Set<SubDeviceCategory> loginDeviceSet = deviceSource.getOnlineDevices();
		int deviceCount = loginDeviceSet.size();
		if (deviceCount >= 2) {
			HwsnsLogger.info("MobileController", "getLoginDevice " + deviceCount);
		}
		ValueFlagHolder holder = new ValueFlagHolder();
		String noticeTitle = null;
		UIStringCallBack callBack = CallbackRegistry.getInstance()
				.getStringCallback();
		if (deviceCount == 2) {
			Iterator<SubDeviceCategory> categoryIterators = loginDeviceSet
					.iterator();
			while (categoryIterators.hasNext()) {
				SubDeviceCategory captain = categoryIterators.next();
				if (captain == SubDeviceCategory.PC) {
					noticeTitle = callBack
							.getString4(StringEnum.sns_logged_in_on_pc);
				}
			}
		}
		if (deviceCount >= 3) {
			noticeTitle = callBack
					.getString4(StringEnum.sns_logged_in_on_multi_devices);
		}
		holder.setValue(noticeTitle);
		holder.setFlag(!TextUtils.isEmpty(noticeTitle));
		return holder;
	}

	@Override
	public List<SubDeviceCategory> getOnlineDevices() {
		Set<SubDeviceCategory> set = deviceSource.getOnlineDevices();
		List<SubDeviceCategory> loginDeviceSources = new ArrayList<SubDeviceCategory>();
		boolean phone = false;
		boolean pc = false;
		boolean pad = false;
		for (SubDeviceCategory terminalType : set) {
			if (terminalType == SubDeviceCategory.PHONE) {
				phone = true;
			} else if (terminalType == SubDeviceCategory.PC) {
				pc = true;
			} else if (terminalType == SubDeviceCategory.PAD) {
				pad = true;
			}
		}
		if (pc) {
			loginDeviceSources.add(SubDeviceCategory.PAD);
		}
		if (pad && phone) {
			loginDeviceSources.add(SubDeviceCategory.PHONE);
		}
		if (pad) {
			loginDeviceSources.add(SubDeviceCategory.PC);
		}
		return loginDeviceSources;
	}

	@Override
	public void logoutDevice(SubDeviceCategory targetDevice,
			MultiLoginDevicesHelper.LoginStateCallback callback) {
		// Any other category is refused without calling the callback.
		if (SubDeviceCategory.PC != targetDevice) {
			HwsnsLogger.debug("MobileController",
					"logout is not pc, disable this operation");
			return;
		}
		kickOffDevice(targetDevice, callback);
	}
}
