/*
 * Builds the request that sends a list of phone digests, tied to a user ID, to the
 * contact-matching call. The constructor puts an empty ContactJsonBean into the inherited request
 * body, names the method and sets the store path with the client version appended. Each contact is
 * wrapped in its own PhoneDigestJsonBean holding one digest string.
 */
package com.huawei.onlinecourse.impl.service.sns.matchcontacts;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

import java.util.List;

/**
 * matchcontacts request
 *
 */
public class MatchContactsRequest extends CourseBaseSNSRequest<MatchContactsRequest.ContactJsonBean> {
    public static final String APIMETHOD = "client.matchContacts";

    /**
     * Unlike the login request's ISNS path, this call sits under IBatch; VERSION_CODE is appended
     * straight after "clientversion=".
     */
    private static final String STORE_API = "IBatch/matchContacts?clientversion=";

    public static class ContactJsonBean extends JsonBean {
        /**
         * The list is stored and returned as the same reference, so changes the caller makes after
         * setContactList show up in the bean.
         */
        @JsonFieldMarker
        private List<PhoneDigestJsonBean> contactList;

        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        public List<PhoneDigestJsonBean> getContactList() {
            return contactList;
        }

        public String getUserID() {
            return userID;
        }

        public void setContactList(List<PhoneDigestJsonBean> contactList) {
            this.contactList = contactList;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }

    public static class PhoneDigestJsonBean extends JsonBean {
        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String phoneDigest;

        public String getPhoneDigest() {
            return phoneDigest;
        }

        public void setPhoneDigest(String phoneDigest) {
            this.phoneDigest = phoneDigest;
        }
    }

    @Override
    protected String getInterfaceName() {
        return "matchContacts";
    }

    /**
     * init request data
     */
    public MatchContactsRequest() {
        requestJsonBean = new ContactJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }
}
