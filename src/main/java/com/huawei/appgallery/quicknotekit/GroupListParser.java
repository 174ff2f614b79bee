package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.group.os.SNSGroupException;
import com.huawei.sns.server.group.GetGroupListRequest;
import com.huawei.sns.server.group.GetGroupListResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the user's group list from the server and packs each group with GroupConverter.
 */
public final class GroupListParser {
    private static final String TAG = "GroupListParser";

    private GroupListParser() {
    }

    /**
     * Blocking. Asks for the groups changed since version (all groups when it is empty). A
     * nonzero transport or result code is thrown with both codes.
     */
    public static GroupListResponse parse(String version) throws SNSGroupException {
        GetGroupListRequest request = new GetGroupListRequest();
        request.version_ = version;
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);
        if (response.responseCode != 0 || response.resultCode_ != 0) {
            throw new SNSGroupException(response.responseCode, response.resultCode_);
        }
        List<FileTransferInfo> items = new ArrayList<>();
        String cursor = version;
        if (response instanceof GetGroupListResponse) {
            GetGroupListResponse.GetUserGrpListRsp body = ((GetGroupListResponse) response).getGetUserGrpListRsp_();
            for (GetGroupListResponse.UserGroup group : body.getUserGroupList()) {
                items.add(GroupConverter.toGroupBean(group));
            }
            cursor = body.getNewVersion_();
        }
        HwsnsLogger.info(TAG, "group list size: " + items.size());
        return new GroupListResponse(items, cursor);
    }
}
