/*
 * Fetches organization, department and member data from the server through the ServerReqKit
 * IServerAgent and exposes each call as a Task; the save methods do nothing. Every query goes
 * through request, which wraps invokeServer in a TaskCompletion that ResponseCallback completes.
 * Non-zero response or return codes become exceptions, and any other response becomes the result.
 * Public methods map the response bean to its payload with TaskChainUtil.thenApply, and multi-page
 * member fetches use retryUntil to request 100-record pages and gather them into one list. Each
 * response of a known type is also reported as an analytics event.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.DepartmentMembersRequestBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.DepartmentMembersResponseBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.DepartmentRequestBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.DepartmentResponseBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.DepartmentsResponseBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.MemberDetailRequestBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.MemberDetailResponseBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.OrganizationInfoRequestBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.OrganizationInfoResponseBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.OrganizationMembersRequestBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.OrganizationMembersResponseBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.exception.NoPermissionException;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.exception.ResponseException;
import com.huawei.educenter.organization.impl.contact.model.datasource.server.exception.RtnException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RemoteOrganizationDataSource implements OrganizationDataSource {

    private static final String TAG = "RemoteOrganizationDataSource";

    /**
     * Used only in getGroupInfo, to fetch the organization info when the server returns a root
     * department.
     */
    private final OrganizationRepository mapper = new OrganizationRepository();

    /**
     * Stays null when the ServerReqKit component is missing; request then fails each call instead
     * of the constructor throwing.
     */
    private IServerAgent serverAgent;

    public RemoteOrganizationDataSource() {
        ComponentAgent serverAgentModule =
                ServiceManager.getManager().lookup("ServerReqKit");
        if (serverAgentModule == null) {
            OrganizationLogger.ORGANIZATION.error(TAG, "serverAgentModule create failed");
            return;
        }
        this.serverAgent = serverAgentModule.create(IServerAgent.class);
    }

    @Override
    public Task<TextInfoProvider> getOrganizationInfo() {
        OrganizationLogger.ORGANIZATION.info(TAG, "getOrganizationInfo");
        OrganizationInfoRequestBean requestBean = new OrganizationInfoRequestBean();

        return TaskChainUtil.thenApply(request(requestBean), result -> {
            OrganizationInfoResponseBean responseBean = (OrganizationInfoResponseBean) result.getResult();
            return responseBean.getOrgInfo();
        });
    }

    @Override
    public void saveOrganizationInfo(TextInfoProvider organizationBean) {
        // do nothing
    }

    @Override
    public Task<UserInfo2> getMemberDetail(Long userId) {
        OrganizationLogger.ORGANIZATION.info(TAG, "getMemberDetail");
        MemberDetailRequestBean requestBean = new MemberDetailRequestBean();
        requestBean.setMemberUserId(userId);
        return TaskChainUtil.thenApply(request(requestBean), result -> {
            MemberDetailResponseBean responseBean = (MemberDetailResponseBean) result.getResult();
            return responseBean.getOrgMemberDetail();
        });
    }

    @Override
    public String getDescription() {
        return TAG;
    }

    @Override
    public Task<TreeNode> getGroupInfo(String departmentId) {
        OrganizationLogger.ORGANIZATION.info(TAG, "getDepartmentById");
        DepartmentRequestBean requestBean = new DepartmentRequestBean();
        requestBean.setDepartmentId(departmentId);
        // Two stages. The first passes a non-root response through as it is; for a root department
        // it chains mapper.getOrganizationInfo() and applies DepartmentsThenCallback to the
        // response. The second stage requires the department list to hold exactly one node and
        // returns that node as the tree.
        return TaskChainUtil.thenApply(TaskChainUtil.thenCompose(request(requestBean), result -> {
            DepartmentsResponseBean responseBean = (DepartmentsResponseBean) result.getResult();
            if (!responseBean.isRootDepartment()) {
                return result;
            }

            return TaskChainUtil
                    .thenApply(mapper.getOrganizationInfo(), new DepartmentsThenCallback(responseBean));
        }), result -> {
            DepartmentsResponseBean responseBean = (DepartmentsResponseBean) result.getResult();
            List departments = responseBean.getDepartmentList();
            // Zero or several top-level departments make the task fail with IllegalStateException,
            // raised inside the mapping function.
            if (departments.size() != 1) {
                OrganizationLogger.ORGANIZATION
                        .error(TAG, "getDepartmentById  department tree must one root node");
                throw new IllegalStateException("department tree must one root node");
            }

            return (TreeNode) departments.get(0);
        });
    }

    @Override
    public void saveGroupInfo(TreeNode departments) {
        // do nothing
    }

    /**
     * One page only: the caller's offset and size go straight into the department members request.
     */
    @Override
    public Task<List<? extends UserInfo2>> fetchMembersPage(String departmentId,
            int fromRecCount, int maxCount) {
        OrganizationLogger.ORGANIZATION.info(TAG, "getDepartmentMembers");
        return TaskChainUtil
                .thenApply(requestDepartmentMembers(departmentId, fromRecCount, maxCount), result -> {
                    DepartmentMembersResponseBean responseBean = result.getResult();
                    return responseBean.getDepartmentMemberList();
                });
    }

    @Override
    public Task<List<? extends UserInfo2>> fetchMembersByKeyword(String departmentId) {
        OrganizationLogger.ORGANIZATION.info(TAG, "getDepartmentMembers");
        // One list shared across pages. Each page's members are appended to it, and each page's
        // response is pointed at it, so the final response carries every member gathered.
        List userList = new ArrayList<>();
        AtomicInteger index = new AtomicInteger();
        // Pages start at records 1, 101, 201 and so on, because index advances once per request.
        return TaskChainUtil.thenApply(retryUntil(() -> {
                    int curIndex = index.getAndIncrement();
                    return requestDepartmentMembers(departmentId, curIndex * 100 + 1, 100);
                }, result -> {
                    // Stops on an empty page or when the total is at most 100. With a total of
                    // 250, the pages from 1, 101 and 201 return members; if the page from 301
                    // comes back empty, the loop ends there after four requests.
                    boolean last =
                            ListUtils.isListEmpty(result.getDepartmentMemberList()) || result.getTotal() <= 100;
                    if (!ListUtils.isListEmpty(result.getDepartmentMemberList())) {
                        userList.addAll(result.getDepartmentMemberList());
                    }
                    result.setDepartmentMemberList(userList);
                    return last;
                }),
                result1 -> {
                    DepartmentMembersResponseBean responseBean = result1.getResult();
                    return responseBean.getDepartmentMemberList();
                });
    }

    @Override
    public Task<List<? extends UserInfo2>> fetchMembersByIds(String departmentId,
            List<Long> userIds) {
        OrganizationLogger.ORGANIZATION.info(TAG, "getOrganizationMembers");
        List userList = new ArrayList<>();
        AtomicInteger index = new AtomicInteger();
        // Same paging as fetchMembersByKeyword: 100 per page, starting at record 1, 101, 201 and
        // so on. The same userIds are sent on every page; the organization-wide request carries
        // no department.
        return TaskChainUtil.thenApply(retryUntil(() -> {
            OrganizationMembersRequestBean requestBean = new OrganizationMembersRequestBean();
            requestBean.setFromRecCount(index.getAndIncrement() * 100 + 1);
            requestBean.setMaxReqCount(100);
            requestBean.setMemberUserIdList(userIds);
            return request(requestBean);
        }, (OrganizationMembersResponseBean result) -> {
            // Same stop rule as fetchMembersByKeyword: an empty member list or a total of at most
            // 100 ends the loop, and a failed page ends it with that failure.
            boolean last =
                    ListUtils.isListEmpty(result.getMemberList()) || result.getTotal() <= 100;
            if (!ListUtils.isListEmpty(result.getMemberList())) {
                userList.addAll(result.getMemberList());
            }
            result.setMemberList(userList);
            return last;
        }), result -> {
            OrganizationMembersResponseBean responseBean = result.getResult();
            return responseBean.getMemberList();
        });
    }

    @Override
    public Task<List<? extends UserInfo2>> fetchMembersByIdsPage(String departmentId,
            List<Long> userIds, int start, int limit) {
        OrganizationLogger.ORGANIZATION.info(TAG, "getOrganizationMembers");
        OrganizationMembersRequestBean requestBean = new OrganizationMembersRequestBean();
        // Unlike fetchMembersByIds, this sends a single request with the caller's own start and
        // limit. The organisation search hands its keyword in as departmentId.
        requestBean.setFromRecCount(start);
        requestBean.setStaffNameOrCode(departmentId);
        requestBean.setMemberUserIdList(userIds);
        requestBean.setMaxReqCount(limit);
        return TaskChainUtil.thenApply(request(requestBean), result -> {
            OrganizationMembersResponseBean responseBean = (OrganizationMembersResponseBean) result.getResult();
            return responseBean.getMemberList();
        });
    }

    @Override
    public void saveMembers(List<? extends UserInfo2> userInfo2s) {
        // do nothing
    }

    /**
     * Puts the department list under a single root node named after the organization.
     */
    static DepartmentsResponseBean attachRootDepartment(DepartmentsResponseBean responseBean, Task result)
            throws Exception {
        // The new root has id "-1", takes the organization's subtitle as its name and the server's
        // departments as its children. The response's list is then replaced by a one-element list.
        // result must hold a TextInfoProvider, otherwise the cast throws.
        DepartmentResponseBean root = new DepartmentResponseBean();
        TextInfoProvider organization = (TextInfoProvider) result.getResult();
        root.setChildDeparts(responseBean.getDepartmentList());
        root.setDepartmentId("-1");
        root.setDepartmentName(organization.getSubtitle());
        List<DepartmentResponseBean> roots = new ArrayList<>();
        roots.add(root);
        responseBean.setDepartmentList(roots);
        return responseBean;
    }

    /**
     * Every server call goes through here. T is unchecked, so the response bean is handed back as
     * whatever type the caller expects. A missing serverAgent gives an already failed task rather
     * than an exception.
     */
    private <T> Task<T> request(BaseRequestBean requestBean) {
        TaskCompletion<T> completion = new TaskCompletion<>();
        if (this.serverAgent == null) {
            completion.setException(new IllegalStateException("serverAgentModule create failed"));
        } else {
            this.serverAgent.invokeServer(requestBean, new ResponseCallback(completion));
        }
        return completion.getTask();
    }

    /**
     * Builds one page's request: from is the first record number (pages here start at 1) and
     * maxCount is the page size.
     */
    private Task<DepartmentMembersResponseBean> requestDepartmentMembers(String departmentId,
            int from, int maxCount) {
        OrganizationLogger.ORGANIZATION
                .info("RemoteOrganizationDataSource",
                        "getDepartmentMembersFromRecCount from:" + from + ", maxCount:" + maxCount);
        DepartmentMembersRequestBean requestBean = new DepartmentMembersRequestBean();
        requestBean.setDepId(departmentId);
        requestBean.setFromRecCount(from);
        requestBean.setMaxReqCount(maxCount);
        return request(requestBean);
    }

    /**
     * Calls provider.get() for a new request. If that request succeeds and predicate returns
     * false, it recurses through continueWithTask for the next one. It ends with the first failed
     * task or the first result the predicate accepts.
     */
    private <T> Task<T> retryUntil(ValueProvider<Task<T>> provider,
            ResultPredicate<T> predicate) {
        return provider.get().continueWithTask(result -> {
            if (!result.isSuccessful()) {
                return result;
            }
            if (predicate.test(result.getResult())) {
                return result;
            }
            return retryUntil(provider, predicate);
        });
    }

    /**
     * Connects the server agent's listener to a TaskCompletion; prePostResult is left empty, and
     * only notifyResult completes the task.
     */
    private static class ResponseCallback<T> implements ServerResultListener {

        private final TaskCompletion<T> completion;

        public ResponseCallback(TaskCompletion<T> completion) {
            this.completion = completion;
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            // Reporting runs before the code checks, so failed responses are reported too.
            biReport(responseBean);
            // The response code is checked first; the return code is examined only when the
            // response code is 0.
            if (responseBean.getResponseCode() != 0) {
                OrganizationLogger.ORGANIZATION
                        .error(TAG, "response error code: " + responseBean.getResponseCode());
                completion.setException(
                        new ResponseException("response code error", responseBean.getResponseCode()));
                return;
            }
            if (responseBean.getRtnCode_() != 0) {
                OrganizationLogger.ORGANIZATION
                        .error(TAG, "response error code: " + responseBean.getRtnCode_());
                // This one return code maps to NoPermissionException with the server's
                // description. Every other non-zero code becomes an RtnException that carries the
                // code.
                if (responseBean.getRtnCode_() == 875560962) {
                    completion.setException(new NoPermissionException(responseBean.getRtnDesc_()));
                } else {
                    completion.setException(
                            new RtnException(responseBean.getRtnDesc_(), responseBean.getRtnCode_()));
                }
                return;
            }

            try {
                completion.setResult((T) responseBean);
                OrganizationLogger.ORGANIZATION.info(TAG, "get data success");
            } catch (ClassCastException e) {
                completion.setException(e);
            }
        }

        /**
         * Picks the event id by response type, and department and organization info responses
         * share one id; other response types are not reported. The parameters are the response and
         * return codes as strings, kept in insertion order.
         */
        private void biReport(ResponseBean responseBean) {
            OrganizationLogger.ORGANIZATION.debug(TAG, "biReport");
            String eventId;
            if (responseBean instanceof OrganizationMembersResponseBean) {
                eventId = "672000002";
            } else if (responseBean instanceof DepartmentsResponseBean ||
                    responseBean instanceof OrganizationInfoResponseBean) {
                eventId = "672000001";
            } else if (responseBean instanceof DepartmentMembersResponseBean) {
                eventId = "672000003";
            } else {
                return;
            }
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("responseCode", String.valueOf(responseBean.getResponseCode()));
            map.put("rtnCode", String.valueOf(responseBean.getRtnCode_()));
            AnalyticsUtils.reportEventWithParams(eventId, map);
        }
    }
}
