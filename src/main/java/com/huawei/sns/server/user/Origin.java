/*
 * Describes where a friend relationship came from: an integer source type, an optional
 * description, a site id (-1 until set) and a nation code. It travels as a JsonBean and as a
 * Parcelable, where the Parcel constructor and writeToParcel must keep one field order. The static
 * helpers turn a user notification, a local channel ordinal or a stored Origin into a two-slot
 * array, with index 0 for the friend's origin and index 1 for the user's own origin.
 * getStringByType maps a type to the label text shown for it.
 */
package com.huawei.sns.server.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

public class Origin extends JsonBean implements Parcelable {

	/**
	 * From contact add
     */
	public static final int FROM_CONTACT = 0;
	/**
	 * From search contact
	 */
	public static final int FROM_SEARCH_CONTACT = 1;
	/**
	 * From twodimcode
	 */
	public static final int FROM_TWODIM_CODE = 2;
	/**
	 * From vcard
	 */
	public static final int FROM_VCARD = 3;

	/**
	 * From search account
	 */
	public static final int FROM_SEARCH_ACCOUNT = 4;

	/**
	 * From group chat
	 */
	public static final int FROM_GROUP_CHAT = 5;

	/**
	 * From Family
	 */
	public static final int FROM_FAMILY = 6;
	public static final int FROM_THIRD_RECOM = 7;
	public static final int FROM_THIRD_BUSINESS = 8;
	public static final int FROM_TEAM = 9;
	/**
	 * Default of type_. obtainOriginByLocalType(Origin) treats any type at or below -1 as unknown
	 * and returns an array of two nulls for it.
	 */
	public static final int FROM_UNKNOW = -1;

	public static final String BUNDLE_MY_KEY = "sns_my_origin";

	public static final String BUNDLE_FRD_KEY = "sns_frd_origin";

	private static final String TAG = "Origin";

	private int type_ = FROM_UNKNOW;

	private String desc_;

	private int siteID_ = -1;

	/**
	 * Holds the nation code. getNationCode and getrCY both return it, and setrCY and the
	 * four-argument constructor set it.
	 */
	private String rCY_;

	public Origin() {
	}

	/**
	 * Reads int, string, int, string in exactly the order writeToParcel writes them. Changing
	 * either side alone shifts every field that follows.
	 */
	private Origin(Parcel in) {
		type_ = in.readInt();
		desc_ = in.readString();
		siteID_ = in.readInt();
		rCY_ = in.readString();
	}

	public Origin(int type) {
		this.type_ = type;
	}

	public Origin(int type, String desc) {
		this.type_ = type;
		this.desc_ = desc;
	}

	public Origin(int type, String desc, int siteID, String nationCode) {
		this.type_ = type;
		this.desc_ = desc ;
		this.siteID_ = siteID ;
		this.rCY_ = nationCode;
	}

	public String getNationCode() {
		return rCY_;
	}

	public String getrCY() {
		return rCY_;
	}

	public void setrCY(String rCY) {
		this.rCY_ = rCY;
	}

	public int getType() {
		return type_;
	}

	public void setType(int type) {
		this.type_ = type;
	}

	public String getDesc() {
		return desc_;
	}

	public void setDesc(String desc) {
		this.desc_ = desc;
	}

	public int getSiteID() {
		return siteID_;
	}

	public void setSiteID(int siteID) {
		this.siteID_ = siteID;
	}

	/**
	 * Returns null at once for a null context; otherwise the context is not read. Search contact
	 * and search account share one label, and FROM_THIRD_RECOM returns describe unchanged.
	 * FROM_UNKNOW, and any number without a case, falls to default and returns null.
	 */
	public static String getStringByType(Context context, int origin, String describe) {
		String string = null;
		if (context == null) {
			return null;
		}
		switch (origin) {
			case FROM_CONTACT:
				string = StringUtil2.getString(StringEnum.sns_origin_contact);
				break;
			case FROM_SEARCH_CONTACT:
			case FROM_SEARCH_ACCOUNT:
				string = StringUtil2.getString(StringEnum.sns_add_friend_from);
				break;
			case FROM_TWODIM_CODE:
				string = StringUtil2.getString(StringEnum.sns_origin_twodimcode);
				break;
			case FROM_VCARD:
				string = StringUtil2.getString(StringEnum.sns_origin_vcard);
				break;
			case FROM_GROUP_CHAT:
				string = StringUtil2.getString(StringEnum.sns_origin_groupchat);
				break;
			case FROM_FAMILY:
				string = StringUtil2.getString(StringEnum.sns_origin_family);
				break;
			case FROM_THIRD_RECOM:
				// the description is shown as it is
				string = describe;
				break;
			case FROM_THIRD_BUSINESS:
				// With a null or empty describe no label is formatted and the method returns null.
				if (!TextUtils.isEmpty(describe)) {
					string = StringUtil2.getString(StringEnum.sns_origin_third_business, describe);
				}
				break;
			case FROM_TEAM:
				string = StringUtil2.getString(StringEnum.sns_team);
				break;
			default:
				break;

		}
		return string;
	}

	/**
	 * Both slots stay null when the notification or its add state is null, or when the add state
	 * is none of the five handled values. The four verification and agree states copy the friend
	 * and self origins from the notification. APP_RECOMMEND builds two FROM_THIRD_RECOM origins
	 * that carry the extra info as their description.
	 */
	public static Origin[] matchUserNotifyType(UserNotify userNotify) {
		Origin[] or = new Origin[2];
		if (userNotify == null || userNotify.getAddState() == null) {
			HwsnsLogger.error("", "match UserNotify is null.");
			return or;
		} else {
			HwsnsLogger.debug("", "match UserNotify type:" + userNotify.getNotifyType());
		}
		if (userNotify.getAddState() == UserNotify.UserNotifyType.NEED_VERIFY
				|| userNotify.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY
				|| userNotify.getAddState() == UserNotify.UserNotifyType.NEED_REVERIFY
				|| userNotify.getAddState() == UserNotify.UserNotifyType.AGREE) {
			or[0] = userNotify.getFriendOrigin();
			or[1] = userNotify.getSelfOrigin();
		} else if (userNotify.getAddState() == UserNotify.UserNotifyType.APP_RECOMMEND) {
			or[0] = new Origin(Origin.FROM_THIRD_RECOM, userNotify.getExtraInfo());
			or[1] = new Origin(Origin.FROM_THIRD_RECOM, userNotify.getExtraInfo());
		}

		return or;

	}

	/**
	 * Compares against User.Channel ordinals, so reordering that enum changes the mapping. For
	 * example, PHONE_BOOK gives a friend origin of FROM_CONTACT and a self origin of
	 * FROM_SEARCH_CONTACT. Any value that is not matched gives FROM_THIRD_RECOM in both slots, and
	 * every description is empty.
	 */
	public static Origin[] obtainOriginByLocalType(int type) {
		Origin origin[] = new Origin[2];

		if (type == User.Channel.ACCOUNT.ordinal()) {

			origin[0] = new Origin(Origin.FROM_SEARCH_CONTACT, "");
			origin[1] = new Origin(Origin.FROM_SEARCH_CONTACT, "");
		} else if (type == User.Channel.PHONE_BOOK.ordinal()) {
			origin[0] = new Origin(Origin.FROM_CONTACT, "");
			origin[1] = new Origin(Origin.FROM_SEARCH_CONTACT, "");
		} else if (type == User.Channel.TWO_DIM_CODE.ordinal()) {
			origin[0] = new Origin(Origin.FROM_TWODIM_CODE, "");
			origin[1] = new Origin(Origin.FROM_SEARCH_CONTACT, "");
		} else {
			origin[0] = new Origin(Origin.FROM_THIRD_RECOM, "");
			origin[1] = new Origin(Origin.FROM_THIRD_RECOM, "");
		}
		return origin;
	}

	/**
	 * Contact and search contact are mirrored: a stored FROM_CONTACT yields friend CONTACT / self
	 * SEARCH_CONTACT, and FROM_SEARCH_CONTACT yields the reverse. Only the type and description
	 * are copied into the new objects; siteID and nation code are not.
	 */
	public static Origin[] obtainOriginByLocalType(Origin origin) {
		Origin or[] = new Origin[2];
		if (origin == null || origin.getType() <= -1) {
			return or;
		}
		if (origin.getType() == Origin.FROM_CONTACT) {
			or[0] = new Origin(Origin.FROM_CONTACT, origin.getDesc());
			or[1] = new Origin(Origin.FROM_SEARCH_CONTACT, origin.getDesc());

		} else if (origin.getType() == Origin.FROM_SEARCH_CONTACT) {
			or[0] = new Origin(Origin.FROM_SEARCH_CONTACT, origin.getDesc());
			or[1] = new Origin(Origin.FROM_CONTACT, origin.getDesc());
		} else if (origin.getType() >= Origin.FROM_TWODIM_CODE &&
				origin.getType() <= Origin.FROM_THIRD_BUSINESS) {
			or[0] = new Origin(origin.getType(), origin.getDesc());
			or[1] = new Origin(origin.getType(), origin.getDesc());
		}

		HwsnsLogger.debug(TAG, "frdOrigin:" + or[0]);
		HwsnsLogger.debug(TAG, "myOrigin:" + or[1]);

		return or;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the private Parcel constructor.
		dest.writeInt(type_);
		dest.writeString(desc_);
		dest.writeInt(siteID_);
		dest.writeString(rCY_);
	}

	/**
	 * Parcelable requires this public static CREATOR; it rebuilds an Origin through the private
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<Origin> CREATOR = new Parcelable.Creator<Origin>() {
		@Override
		public Origin createFromParcel(Parcel in) {
			return new Origin(in);
		}

		@Override
		public Origin[] newArray(int size) {
			return new Origin[size];
		}
	};

}
