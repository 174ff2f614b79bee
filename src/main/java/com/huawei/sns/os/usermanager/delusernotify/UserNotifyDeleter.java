/*
 * Deletes friend-add notifications on the server. collectNotifies turns every snapshot into a
 * DelFrdAddNotify for one request to the current site. It also groups entries whose sender has a
 * known user record with a different site ID, keyed by that site and keeping that site's nation
 * code. deleteFromServer sends the full list first, then sends one request per other-site group
 * with the region set from the group's nation code. It throws SNSException on the first non-zero
 * result code, and the remaining groups are then not sent.
 */
package com.huawei.sns.os.usermanager.delusernotify;

import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.ExceptionCodeUtil.ExceptionType;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.delusernotify.DeleteUserNotifyListRequest.DelFrdAddNotify;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserNotifyDeleter {
	public static void deleteFromServer(ArrayList<UserNotifySnapshot> notify)
			throws SNSException {
		ArrayList<DelFrdAddNotify> allUserNotify = new ArrayList<DelFrdAddNotify>();
		HashSet<Long> ids = new HashSet<Long>();
		SparseArray<OtherSiteGroup> otherSiteGroups = new SparseArray<OtherSiteGroup>();
		collectNotifies(allUserNotify, ids, otherSiteGroups, notify);
		DeleteUserNotifyListRequest delRequest = new DeleteUserNotifyListRequest();
		delRequest.delFrdAddNotifyList_ = allUserNotify;
		ResponseBean response = SNSAgent.runSNSRequestSimple(delRequest);
		// The main response is checked before any other-site request is issued.
		ExceptionCodeUtil.checkResponse(response);
		HwsnsLogger.info("DelUserNotifyListFromServer",
				"other site count = " + otherSiteGroups.size());
		int size = otherSiteGroups.size();
		for (int i = 0; i < size; i++) {
			OtherSiteGroup otherSiteGroup = otherSiteGroups.valueAt(i);
			DeleteUserNotifyListRequest request = new DeleteUserNotifyListRequest();
			// Directs this request to the other site's region, using the nation code stored when
			// the group was created.
			request.setrCY(otherSiteGroup.nationCode);
			request.delFrdAddNotifyList_ = otherSiteGroup.notifies;
			ResponseBean otherResponse = SNSAgent.runSNSRequestSimple(request);
			if (otherResponse.resultCode_ != 0) {
				HwsnsLogger.error("DelUserNotifyListFromServer",
						"Other site deleteUserNotifyOnServer error!, siteID = "
								+ otherSiteGroups.keyAt(i) + ", nationCode = "
								+ otherSiteGroup.nationCode);
				throw new SNSException(ExceptionCodeUtil.buildCode(
						otherResponse.resultCode_, ExceptionType.SNS));
			}
		}
	}

	private static void collectNotifies(List<DelFrdAddNotify> allNotifies,
			Set<Long> ids, SparseArray<OtherSiteGroup> otherSiteGroups,
			ArrayList<UserNotifySnapshot> notify) {
		// The account status value serves as the current site ID that each sender's site ID is
		// compared against.
		int currentSiteId = AccountManager.getInstance().getAccountInfo()
				.getStatus();
		for (UserNotifySnapshot userNotify : notify) {
			// The lookup may return null; such senders go only into the main list and never into
			// an other-site group.
			User user = UserManager2.getInstance().getUserWithDetails(
					Long.parseLong(userNotify.getFrdUid()));
			DelFrdAddNotify delNotify = new DelFrdAddNotify(userNotify);
			allNotifies.add(delNotify);
			ids.add(Long.valueOf(userNotify.getFrdUid()));
			// users of other sites are also deleted through a request to their own site
			if (user != null && user.getSiteId() != currentSiteId) {
				int index = otherSiteGroups.indexOfKey(user.getSiteId());
				if (index < 0) {
					OtherSiteGroup otherSiteGroup = new OtherSiteGroup();
					// The nation code comes from the first sender seen for that site; later
					// senders from the same site do not change it.
					otherSiteGroup.nationCode = user.getNationCode();
					otherSiteGroup.notifies = new ArrayList<DelFrdAddNotify>();
					otherSiteGroup.notifies.add(delNotify);
					otherSiteGroups.put(user.getSiteId(), otherSiteGroup);
				} else {
					otherSiteGroups.valueAt(index).notifies.add(delNotify);
				}
			}
		}
	}

	/**
	 * Collects the entries bound for one foreign site, together with the nation code used to
	 * address that site.
	 */
	private static class OtherSiteGroup {
		public String nationCode;
		public List<DelFrdAddNotify> notifies;
	}
}
