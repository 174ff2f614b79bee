/*
 * Builds a notice from the online categories in MultiLoginDevicesHelper and lists those categories
 * sorted by enum order. It allows logging out PC or PAD through kickOffDevice in the base class.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * phone device controller.
 */

public class PhoneController extends AbstractDeviceController {
	private MultiLoginDevicesHelper deviceSource;

	public PhoneController(MultiLoginDevicesHelper deviceSource) {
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
				switch (captain) {
				case PC:
					noticeTitle = callBack
							.getString4(StringEnum.sns_logged_in_on_pc);
					break;
				case PAD:
					noticeTitle = callBack
							.getString4(StringEnum.sns_logged_in_on_pad);
					break;
				default:
					break;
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
		// Sorting works on this new list, so the source set is left untouched and the caller may
		// change the result.
		ArrayList<SubDeviceCategory> loginDeviceSources = new ArrayList<SubDeviceCategory>(
				set);
		// sort devices by their enum order.
		Collections.sort(loginDeviceSources, new EnumComparator());
		return loginDeviceSources;
	}

	@Override
	public void logoutDevice(SubDeviceCategory targetDevice,
			MultiLoginDevicesHelper.LoginStateCallback callback) {
		// Only PC and PAD can be logged out; PHONE or null returns without calling the callback.
		if (SubDeviceCategory.PC != targetDevice
				&& SubDeviceCategory.PAD != targetDevice) {
			HwsnsLogger.debug("MobileController",
					"logout is not pc or pad, disable this operation");
			return;
		}
		kickOffDevice(targetDevice, callback);
	}

	/**
	 * Enum Comparator.
	 */
	static class EnumComparator implements Comparator<SubDeviceCategory>,
			Serializable {

		/**
		 * Default serial UID.
		 */
		private static final long serialVersionUID = 4886398924589267617L;

		/**
		 * Override compare method.
		 * 
		 * @param o1
		 *            object1
		 * @param o2
		 *            object2
		 * @return compare result
		 */
		@Override
		public int compare(SubDeviceCategory o1, SubDeviceCategory o2) {
			// Ordinals are small and non-negative, so the subtraction cannot overflow; the result
			// orders categories by declaration position.
			return o1.ordinal() - o2.ordinal();
		}

	}
}
