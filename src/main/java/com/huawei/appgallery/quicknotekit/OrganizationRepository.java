package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.educenter.organization.impl.OrgManager;
import com.huawei.educenter.organization.impl.contact.model.datasource.cache.MemoryOrganizationDataSource;
import com.huawei.educenter.organization.impl.contact.viewmodel.Contactor;
import com.huawei.educenter.organization.impl.contact.viewmodel.Department;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches organization data from an ordered chain of data sources, the in-memory source first and
 * the remote one second. Each public getter passes a per-source fetch function and an optional
 * saver to fetchFromSources. A source that fails hands the request on to the next one, and a later
 * success is written back into the earlier source through the saver. Some getters then map the raw
 * results into view-model objects with mapResult. The source list is static, so every instance
 * shares the same chain and memory source.
 */
public class OrganizationRepository {

    /**
     * Order matters: index 0 is tried first and receives write-backs, and the last index is the
     * final fallback.
     */
    private static final List<OrganizationDataSource> dataSources = new ArrayList();

    static{
        dataSources.add(new MemoryOrganizationDataSource());
        dataSources.add(new RemoteOrganizationDataSource());
    }

    /**
     * Chains a conversion onto the task; the mapper receives the task's result.
     */
    private <T, R> Task<R> mapResult(Task<T> task, Mapper<T, R>mapper){
        return TaskChainUtil.thenApply(task, t -> mapper.apply(t.getResult()));
    }

    /**
     * Starts the chain at source 0.
     */
    private <T> Task<T> fetchFromSources(Mapper<OrganizationDataSource, Task<T>> mapper, Saver<OrganizationDataSource, T> saver){
        return fetchFromSource(mapper, saver, 0);
    }

    // Tries each data source in order; a result from a later source is saved back into the earlier one.
    private <T> Task<T> fetchFromSource(Mapper<OrganizationDataSource, Task<T>> getData, Saver<OrganizationDataSource, T> saver, int index){
        // Past the last source, the result is a failed task.
        if(index > dataSources.size()-1)
            return TaskUtils.failedTask(new IllegalStateException("no more data source"));
        OrganizationDataSource source = dataSources.get(index);
        Task task;
        try{
            OrganizationLogger.ORGANIZATION.info("OrganizationRepository","get from "+source.getDescription());
            // A fetch that throws or returns null becomes a failed task, so the chain still moves
            // on to the next source.
            task = getData.apply(source);
            if(task == null)
                throw new NullPointerException();
        } catch (Exception e){
            task = TaskUtils.failedTask(e);
        }

        return task.continueWithTask(t->{
           // The last source's task is returned as it is, so its failure becomes the caller's
           // failure.
           if(index == dataSources.size()-1)
               return t;
           // Any successful task stops the chain, even one whose result is null.
           if(t.isSuccessful()){
               OrganizationLogger.ORGANIZATION.info("OrganizationRepository","get success from "+source.getDescription());
               return t;
           }
           Task<T> nextTask = fetchFromSource(getData, saver, index+1);
           // Write-back: when a later source succeeds with a non-null result, it is saved into
           // this earlier source. For example, if memory fails and remote returns a member list,
           // the list is returned and stored in memory. A null saver disables caching, and a save
           // exception is only logged, so it never fails the returned task.
           nextTask.addOnSuccessListener((SuccessCallback<T>) result -> {
               if(result == null || saver == null)
                   return;
               OrganizationLogger.ORGANIZATION.info("OrganizationRepository","save to "+source.getDescription());
               try {
                   saver.accept(source, result);
               } catch (Exception e){
                   OrganizationLogger.ORGANIZATION.warn("OrganizationRepository","save to "+source.getDescription() +" exception");
               }
           });
           return nextTask;
        });
    }

    /**
     * A null or empty input gives an empty list. Null entries are kept as null view models.
     */
    private List<Contactor> toMemberViewModels(List<? extends UserInfo2> userInfos){
        List<Contactor> memberInfos = new ArrayList();
        if (!ListUtils.isListEmpty(userInfos)) {
            for(UserInfo2 userInfo : userInfos){
                memberInfos.add(toMemberViewModel(userInfo));
            }
        }
        return memberInfos;
    }

    private Contactor toMemberViewModel(UserInfo2 userInfo){
        if(userInfo == null)
            return null;
        // The member id is parsed from getAuthToken, so a non-numeric value throws
        // NumberFormatException.
        Contactor memberInfo = new Contactor(Long.parseLong(userInfo.getAuthToken()),userInfo.getPhoneNumber());
        memberInfo.setAvatar(toMemberInfo(userInfo));
        return memberInfo;
    }

    /**
     * Converts a tree node and its subtree recursively, dropping null children. A child list is
     * set only when the node has children.
     */
    private Department toDepartmentViewModel(TreeNode node){
        if(node == null)
            return null;
        Department departmentInfo = new Department(node.getId(),node.getName());
        departmentInfo.setCallback(toDepartmentInfo(node));
        List<? extends TreeNode> nodes = node.getChildren();
        List<Department> departmentInfos = new ArrayList<>();
        if (!ListUtils.isListEmpty(nodes)) {
            for(TreeNode treeNode : nodes){
                Department departmentInfo2 = toDepartmentViewModel(treeNode);
                if(departmentInfo2!=null)
                departmentInfos.add(departmentInfo2);
            }
            departmentInfo.setChildren(departmentInfos);
        }
        return departmentInfo;
    }

    /**
     * The depth of the node is stored as the parent type.
     */
    public DepartmentInfo toDepartmentInfo(TreeNode treeNode) {
        DepartmentInfo departmentInfo = new DepartmentInfo();
        departmentInfo.setDepartmentId(treeNode.getId());
        departmentInfo.setDepartmentName(treeNode.getName());
        departmentInfo.setParentId(treeNode.getParentId());
        departmentInfo.setParentType(treeNode.getDepth());
        return departmentInfo;
    }

    /**
     * Copies fields across under different names: the last name comes from getSessionId, the phone
     * from getDisplayName, the domain email from getLastName, and the staff code from
     * getCountryCode. Each address-list node becomes a department, and the icon is a default
     * avatar keyed by the member user id. A non-numeric auth token throws NumberFormatException.
     */
    public ContactItem toMemberInfo(UserInfo2 userInfo) {
        if (userInfo == null) {
            return null;
        }
        ContactItem memberInfo = new ContactItem();
        memberInfo.setMemberUserId(Long.parseLong(userInfo.getAuthToken()));
        memberInfo.setEmail(userInfo.getEmail());
        memberInfo.setFirstName(userInfo.getFirstName());
        memberInfo.setLastName(userInfo.getSessionId());
        memberInfo.setOrganizationId(userInfo.getAccountId());
        memberInfo.setPhone(userInfo.getDisplayName());
        memberInfo.setOrganDomainEmail(userInfo.getLastName());
        memberInfo.setStaffCode(userInfo.getCountryCode());
        memberInfo.setSiteId(userInfo.getSiteId());
        List<? extends TreeNode> addressLists = userInfo.getAddressList();
        List<DepartmentInfo> departmentInfos = new ArrayList<>();
        if (!ListUtils.isListEmpty(addressLists)) {
            for(TreeNode treeNode: addressLists){
                departmentInfos.add(toDepartmentInfo(treeNode));
            }
        }
        memberInfo.setDepartmentList(departmentInfos);
        memberInfo.setIcon(OrgManager.getDefaultAvatar(com.huawei.hmf.services.internal.b.b(), memberInfo.getMemberUserId()));
        return memberInfo;
    }

    /**
     * The id comes from the title, the name from the subtitle and the domain from the description.
     * The icon is drawn from the organization name.
     */
    public OrganizationInfo toOrganizationInfo(TextInfoProvider organizationInfo) {
        OrganizationInfo result = new OrganizationInfo();
        result.setOrganizationId(organizationInfo.getTitle());
        result.setOrganName(organizationInfo.getSubtitle());
        result.setOrganDomain(organizationInfo.getDescription());
        result.setIcon(new OrgManager.OrganNameDrawable(com.huawei.hmf.services.internal.b.b(), result.getOrganName()));
        return result;
    }

    public Task<TextInfoProvider> getOrganizationInfo(){
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getOrganizationInfo");
        return fetchFromSources(OrganizationDataSource::getOrganizationInfo, OrganizationDataSource::saveOrganizationInfo);
    }

    /**
     * A member found remotely is cached as a one-element list through saveMembers.
     */
    public Task<UserInfo2> getMemberDetail(Long memberId){
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getMemberDetail");
        return fetchFromSources(memberInfo -> memberInfo.getMemberDetail(memberId),
                (memberInfo, memberInfo2) -> memberInfo.saveMembers(Collections.singletonList(memberInfo2)));
    }

    /**
     * The fetched group is saved back only when departmentId is empty; lookups by a specific id
     * are never cached.
     */
    public Task<Department> getDepartmentById(String departmentId){
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getDepartmentById");
        Task<TreeNode> task = fetchFromSources(organizationInfo -> organizationInfo.getGroupInfo(departmentId),
                TextUtils.isEmpty(departmentId) ? OrganizationDataSource::saveGroupInfo : null);
        return mapResult(task, this::toDepartmentViewModel);
    }

    /**
     * Paged members turned into view models; the member fetch passes no saver, so pages are never
     * cached.
     */
    public Task<List<Contactor>> getDepartmentContactorsPaged(String departmentId, int page, int pageSize) {
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getDepartmentContactors");
        return mapResult(getDepartmentMembers(departmentId, page, pageSize), this::toMemberViewModels);
    }

    public Task<List<? extends UserInfo2>> getOrganizationMembers(String memberId, List<Long> memberIds){
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getOrganizationMembers");
        return fetchFromSources(memberInfo -> memberInfo.fetchMembersByIds(memberId, memberIds), OrganizationDataSource::saveMembers);
    }

    public Task<List<Contactor>> getOrganizationContactors(String memberId, List<Long> memberIds, int page, int pageSize){
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getOrganizationContactors");
        return mapResult(getOrganizationMembersPaged(memberId, memberIds, page, pageSize), this::toMemberViewModels);
    }

    public Task<List<Contactor>> getDepartmentContactorsById(String departmentId){
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getDepartmentContactors");
        return mapResult(getDepartmentMembersAll(departmentId), this::toMemberViewModels);
    }

    /**
     * A null saver means that members fetched remotely are not written to memory.
     */
    public Task<List<? extends UserInfo2>> getDepartmentMembers(String departmentId, int page, int pageSize) {
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getDepartmentMembers");
        return fetchFromSources(organizationInfo -> organizationInfo.fetchMembersPage(departmentId, page, pageSize), null);
    }

    public Task<List<? extends UserInfo2>> getOrganizationMembersPaged(String departmentId, List<Long> list, int page, int pageSize) {
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getOrganizationMembers");
        return fetchFromSources(organizationInfo -> organizationInfo.fetchMembersByIdsPage(departmentId, list, page, pageSize), OrganizationDataSource::saveMembers);
    }

    /**
     * The department id is passed as the keyword to fetchMembersByKeyword. Like the paged variant,
     * this fetch does not cache its results.
     */
    public Task<List<? extends UserInfo2>> getDepartmentMembersAll(String departmentId) {
        OrganizationLogger.ORGANIZATION.info("OrganizationRepository","getDepartmentMembers");
        return fetchFromSources(organizationInfo -> organizationInfo.fetchMembersByKeyword(departmentId), null);
    }

    /**
     * Turns a value of one type into another.
     */
    private interface Mapper<T, R> {
        R apply(T t);
    }

    /**
     * Stores a fetched result into the given data source.
     */
    private interface Saver<T,R> {
        void accept(T t, R r);
    }
}
