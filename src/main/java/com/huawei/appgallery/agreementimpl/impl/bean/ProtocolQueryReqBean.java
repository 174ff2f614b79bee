/*
 * Builds the agreement query request, choosing which agreements to ask about from a type string.
 * "typeProtocol" adds user protocol and app privacy entries, plus a third entry when the home
 * country is not China. "typeLive" adds one live terms entry. Any other value, including null or
 * empty, leaves an empty list. Each entry is a QueryAgrReqInfo with its type read from integer
 * resources and its branch id from BranchIdUtil, and the list ends up in request_.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AgreementIds;
import com.huawei.appgallery.quicknotekit.BranchIdUtil;
import com.huawei.appgallery.quicknotekit.ResourceIds30;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.internal.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class ProtocolQueryReqBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.queryAgreementV2";

    /**
     * The single keyword placed in every entry's grey keyword list, but only when the package name
     * matches.
     */
    private static final String GREY_KEY_WORD = "hiapp 10.2.1";
    /**
     * Created in the constructor and never replaced, so it is never null.
     */
    private QueryAgrReqBean request_;

    /**
     * For example, "typeProtocol" outside China gives three entries and inside China gives two,
     * while "typeLive" always gives one.
     */
    public ProtocolQueryReqBean(String type) {
        setMethod_(APIMETHOD);
        setStoreApi("clientApi");
        request_ = new QueryAgrReqBean();
        List<QueryAgrReqInfo> agrInfo = new ArrayList();
        Context context = ApplicationWrapper.getInstance().getContext();
        if (!StringUtils2.isEmpty(type) && "typeProtocol".equals(type)) {
            QueryAgrReqInfo userProtocol = new QueryAgrReqInfo();
            userProtocol.setAgrType(ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.userProtocolAgrType()));
            userProtocol.setBranchId(BranchIdUtil.getUserProtocolBranchId(context));

            QueryAgrReqInfo privacy = new QueryAgrReqInfo();
            privacy.setAgrType(ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.appPrivacyAgrType()));
            privacy.setBranchId(BranchIdUtil.getAppPrivacyBranchId(context));

            // Left null for China home country. It is created and added only under the not-China
            // condition, and that condition is checked again each time.
            QueryAgrReqInfo tutor = null;
            // 如果是非中国区，增加用户宣导协议查询
            if (!HomeCountryUtils.isChinaHomeCountry()) {
                tutor = new QueryAgrReqInfo();
                tutor.setAgrType(ApplicationWrapper.getInstance().getContext().getResources().getInteger(ResourceIds30.link_now_agrtype_user_protocol));
                tutor.setBranchId(BranchIdUtil.getTutorBranchId(context));
            }

            // 灰度关键字检测
            String packageName = ApplicationContext.getContext().getPackageName();
            // Grey keywords are attached only for this package name. One list instance is shared
            // by every entry, so a change to it affects all of them.
            if ("com.huawei.appmarket".equals(packageName)) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(GREY_KEY_WORD);
                userProtocol.setGreyKeyWordList(arrayList);
                privacy.setGreyKeyWordList(arrayList);
                // The null check guards the case where tutor was never created.
                if (!HomeCountryUtils.isChinaHomeCountry() && tutor != null) {
                    tutor.setGreyKeyWordList(arrayList);
                }
            }

            // Order in the list is user protocol, then privacy, then the optional third entry.
            agrInfo.add(userProtocol);
            agrInfo.add(privacy);
            if (!HomeCountryUtils.isChinaHomeCountry()) {
                agrInfo.add(tutor);
            }
        } else if (!StringUtils2.isEmpty(type) && "typeLive".equals(type)) {
            QueryAgrReqInfo userProtocol = new QueryAgrReqInfo();
            userProtocol.setAgrType(ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.liveTermsAgrType()));
            userProtocol.setBranchId(BranchIdUtil.getLiveTermsBranchId(context));
            agrInfo.add(userProtocol);
        }
        // Always set, even if empty, so getAgrInfo on the request never returns null after
        // construction.
        request_.setAgrInfo(agrInfo);
    }

    public QueryAgrReqBean getRequest() {
        return request_;
    }
}
