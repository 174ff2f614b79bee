/*
 * Acts as the one access point for user records, wrapping four database helpers built from the
 * application context, the organization-user callback from CallbackRegistry, and several other
 * managers. Most reads hand off straight to a helper, while many of the writing methods are
 * synchronized on the singleton so that only one runs at a time. Beyond delegation it holds three
 * pieces of logic: marking section starts and dividers in a sorted friend list, reconciling the
 * local block list with a full list from the cloud, and filling a user's remark name from
 * organization data when details are read. Permission checks such as isAllowed and isPromptable
 * combine the system-user, group-member, special-user and organization tests.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.sns.logic.callback.OrganizationUserCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.contact.ContactEntry;
import com.huawei.sns.logic.contact.ContactManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.search.ContactSearchManager;
import com.huawei.sns.logic.user.helper.AssistantDBHelper;
import com.huawei.sns.logic.user.helper.UserBatchDBHelper;
import com.huawei.sns.logic.user.helper.UserDBHelper;
import com.huawei.sns.logic.user.helper.UserListDBHelper;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.ComparatorImpl;
import com.huawei.sns.model.user.ContactComparatorImpl;
import com.huawei.sns.model.user.OrganizationUser;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.os.usermanager.getfriendlist.UserFriendInfo;
import com.huawei.sns.os.usermanager.queryblacklist.BlkListMbInfo;
import com.huawei.sns.server.contact.MatchContactsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 
 * 用户管理类
 * 
 */
public final class UserManager2
{
    
    /**
     * The section titles treated as letters are "#" plus A to Z. A sort key whose first character,
     * upper-cased in the English locale, is not among them goes into the one special-character
     * section.
     */
    private static final String[] LETTERS = new String[] { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    
    /**
     * The instance is created eagerly when the class loads, so AppContext2 must already provide
     * the app context before UserManager2 is first used.
     */
    private static UserManager2 instance = new UserManager2();
    
    /**
     * 用户更新回调接口。 <br>
     * 
     * 
     */
    public interface UserCallback
    {
        /**
         * User更新成功
         * 
         * @param user
         *            更新后的User
         */
        void onUserUpdated(User user);
        
        /**
         * User更新失败
         * 
         * @param ret
         *            错误码
         */
        void onError(int ret);
    }
    
    private UserDBHelper userHelper;
    
    private UserListDBHelper userListHelper = null;
    
    private UserBatchDBHelper userBatchHelper = null;
    
    private AssistantDBHelper assistantHelper = null;
    
    private UserManager2()
    {
        Context context = AppContext2.getAppContext();
        userHelper = new UserDBHelper(context);
        userListHelper = new UserListDBHelper(context);
        userBatchHelper = new UserBatchDBHelper(context);
        assistantHelper = new AssistantDBHelper(context);
    }
    
    /**
     * 
     * 拷贝黑名单用户信息
     * 
     * @param toUser
     *            目标用户
     * @param fromBlkUser
     *            源用户
     */
    private void fillBlackUser(User toUser, BlkListMbInfo fromBlkUser)
    {
        // Nickname and avatar replace the stored values only when the block-list entry has
        // non-empty ones. Site id and nation code are always copied, whatever their value.
        if (!TextUtils.isEmpty(fromBlkUser.getNickName_()))
        {
            toUser.setNickName(fromBlkUser.getNickName_());
        }
        if (!TextUtils.isEmpty(fromBlkUser.getImageURL_()))
        {
            toUser.setAvatarUrl(fromBlkUser.getImageURL_());
        }
        toUser.setSiteId(fromBlkUser.getSiteID());
        toUser.setNationCode(fromBlkUser.getNationCode());
    }
    
    /**
     * 标记好友列表排序段
     * 
     * @param sortedUsers
     *            经过拼音排序的好友列表
     * @param i
     *            当前用户索引位置
     * @param sortKey
     *            排序KEY
     * @param isPinyin
     *            是否是拼音排序
     */
    private void markSection(List<User> sortedUsers, int i, String sortKey, boolean isPinyin)
    {
        String preSortKey;
        if (isPinyin)
        {
            // The previous user's key comes from the same getter as in sortAndMarkSections:
            // getBirthday for pinyin mode, getSortPinyin otherwise.
            preSortKey = sortedUsers.get(i - 1).getBirthday();
        }
        else
        {
            preSortKey = sortedUsers.get(i - 1).getSortPinyin();
        }
        
        if (!TextUtils.isEmpty(preSortKey))
        {
            // The current user opens a new section (clickable) unless the first character of the
            // previous key equals sortKey. The comparison is case-sensitive because sortKey is the
            // raw first character. For example, a previous key "bob" and a current "Bill" compare
            // "b" with "B", so Bill opens a section.
            String preSectionTitle = preSortKey.substring(0, 1);
            sortedUsers.get(i).setClickable(!sortKey.equals(preSectionTitle));
        }
        else
        {
            // A previous user with an empty key always closes its section, so the current user
            // opens a new one.
            sortedUsers.get(i).setClickable(true);
        }
        // A divider is drawn under the previous user exactly when the current user opens a
        // section.
        sortedUsers.get(i - 1).setShowDivider(sortedUsers.get(i).isClickable());
        
    }
    
    /**
     * 标记好友列表排序段
     * 
     * @param sortedUsers
     *            经过拼音排序的好友列表
     * @param sectionStart
     *            记录特殊字符分段是否已标记
     * @param sectionStart2
     *            记录空排序KEY分段是否已标记
     * @param i
     *            当前用户的索引位置
     * @return 空排序KEY分段是否已标记
     */
    private boolean markEmptySection(List<User> sortedUsers, boolean sectionStart, boolean sectionStart2, int i)
    {
        HwsnsLogger.info("UserManager", "sortPinYin is empty " + sectionStart + " " + sectionStart2);
        // The user opens the empty-key section only when neither flag is set. The returned flag
        // then becomes true, so every later empty-key user is not clickable.
        if (sectionStart2 || sectionStart)
        {
            sortedUsers.get(i).setClickable(false);
        }
        else
        {
            sortedUsers.get(i).setClickable(true);
            sectionStart2 = true;
        }
        return sectionStart2;
    }
    
    /**
     * 标记好友列表排序段
     * 
     * @param sortedUsers
     *            经过拼音排序的好友列表
     * @param i
     *            当前用户索引位置
     * @param sortKey
     *            排序KEY
     * @param isPinyin
     *            是否是拼音排序
     */
    private void markSectionAt(List<User> sortedUsers, int i, String sortKey, boolean isPinyin)
    {
        // Index 0 always opens a section. At any later index, a null predecessor leaves the
        // current user's flags untouched.
        if (i == 0)
        {
            sortedUsers.get(i).setClickable(true);
        }
        else
        {
            if (sortedUsers.get(i - 1) == null)
            {
                return;
            }
            markSection(sortedUsers, i, sortKey, isPinyin);
        }
    }
    
    /**
     * 单例模式获得用户管理类
     * 
     * @return 单例对象指针
     */
    public static UserManager2 getInstance()
    {
        return instance;
    }
    
    /**
     * 
     * 更新黑名用户信息
     * 
     * @param infoList
     *            黑名单列表
     * @return 更新结果
     */
    private boolean updateBlackUserInfo(List<BlkListMbInfo> infoList)
    {
        // Every local user is loaded once and indexed by uid, so each block-list entry is matched
        // without another query.
        List<User> users = userListHelper.getAllUserList();
        LongSparseArray2<User> userSparseArray = userBatchHelper.buildUserMap(users);
        List<User> updateList = new ArrayList<User>();
        List<User> insertList = new ArrayList<User>();
        for (BlkListMbInfo blkUser : infoList)
        {
            User dbUser = userSparseArray.get(blkUser.getBlkUID());
            // Unknown uids become new User rows and known ones are updated in place. Both lists go
            // to a single batch call, whose boolean is the result.
            if (dbUser == null)
            {
                dbUser = new User(blkUser.getBlkUID());
                insertList.add(dbUser);
            }
            else
            {
                updateList.add(dbUser);
            }

            fillBlackUser(dbUser, blkUser);
        }
        HwsnsLogger.info("UserManager", "updateBlackUserInfo, insert size=" + insertList.size() + ", update size="
                + updateList.size());
        return userBatchHelper.batchInsertOrUpdateUsers(insertList, updateList);
    }
    
    /**
     * 获得好友列表。<br>
     * 返回uid与User的Map。
     * 
     * @return 好友列表Map
     */
    public LongSparseArray2<User> getAllUsers()
    {
        return userListHelper.getAllUserMap();
    }
    
    /**
     * 查询业务用户User对象。
     * 
     * @param uid
     *            用户uid
     * @return 业务用户User对象
     */
    public User queryBusinessUser(long uid)
    {
        // A missing callback is logged and handled like "not found", the same as a missing user or
        // a user id of -1.
        OrganizationUserCallback callback = CallbackRegistry.getInstance().getUserCallback();
        if (callback != null)
        {
            OrganizationUser oUser = callback.findOrganizationUser(uid);
            if (oUser != null && oUser.getUserId() != -1L)
            {
                // A new OrganizationUser is returned. It uses the organization nickname as both
                // remark and nickname, and copies only the id, avatar and department besides.
                OrganizationUser user = new OrganizationUser();
                user.setRemarkName(oUser.getNickName());
                user.setNickName(oUser.getNickName());
                user.setUserId(oUser.getUserId());
                user.setAvatarUrl(oUser.getAvatarUrl());
                user.setDepartment(oUser.getDepartment());
                return user;
            }
            return null;
        }
        HwsnsLogger.error("UserManager", "BusinessUserInfoCallback is null.");
        return null;
    }
    
    /**
     * 返回优先级不为空的名称
     * 
     * @param aliase1
     *            需要判断的名称1 优先级高
     * @param aliase2
     *            需要判断的名称2 优先级低
     * @return 不为空的名称 优先级高
     */
    public String formatName(String aliase1, String aliase2)
    {
        return UserManagerUtils.pickNonEmpty(aliase1, aliase2);
    }
    
    /**
     * 根据名称获得uid
     * 
     * @param name
     *            用户名
     * @return uid集合
     */
    public ArrayList<Long> getUidsByName(String name)
    {
        return userListHelper.getFriendIdsBySuffix(name);
    }
    
    /**
     * 根据标志获取用户列表
     * 
     * @param isMobile
     *            标志
     * @return 用户列表
     */
    public ArrayList<User> getUsersByFlag(boolean isMobile)
    {
        return userListHelper.getFriendListByFlag(isMobile);
    }
    
    /**
     * 添加对用户信息的监听。
     * 
     * @param type
     *            监听事件
     * @param handler
     *            消息handler
     */
    public void registerListener(int type, Handler handler)
    {
        SettingManager.getInstance().refreshUser(type, handler);
    }
    
    /**
     * 更新两个用户之间的关联
     * 
     * @param userId1
     *            第一个用户的userId
     * @param userId2
     *            第二个用户的userId
     */
    public void updateRelation(long userId1, long userId2)
    {
        userHelper.updateNonFriendTeamId(userId1, userId2);
    }
    
    /**
     * 开始更新用户信息
     * 
     * @param what
     *            消息what，used for handler message caught.
     * @param handler
     *            用于返回消息通知的handler
     */
    public void startRequest(Handler handler, int what)
    {
        // Each call creates a new fetch task. executeWhenLoggedIn gets the handler and what for
        // its reply, with null as the second argument.
        BlockListFetchTask request = new BlockListFetchTask();
        request.executeWhenLoggedIn(handler, null, what);
    }
    
    /**
     * 增加用户更新监听
     * 
     * @param callback
     *            依赖于UserCallback，UserCallback-onUserUpdated方法更新界面
     */
    public void addCallback(UserCallback callback)
    {
        SettingManager.getInstance().addUserListener(callback);
    }
    
    /**
     * 用户搜索
     * 
     * @param alias
     *            用户名
     * @param handler
     *            搜索结果回调handler
     */
    public void searchUser(String alias, Handler handler)
    {
        UserInfoUpdater userInfoUpdater = new UserInfoUpdater(handler);
        userInfoUpdater.updateUserInfo(alias);
    }
    
    /**
     * 批量更新多个用户的信息
     * 
     * @param users
     *            用户对象集合
     * @return true表示更新成功，否则返回false
     */
    public synchronized boolean saveUsers(ArrayList<User> users)
    {
        return userBatchHelper.batchUpdateContactNames(users);
    }
    
    /**
     * 对排序后的好友列表标记分段
     * 
     * @param sortedUsers
     *            经过排序的好友列表
     * @param isPinyin
     *            是否是拼音排序
     */
    public void sortAndMarkSections(List<User> sortedUsers, boolean isPinyin)
    {

        // Walks the sorted list once. It sets clickable on each user that opens a section, and
        // sets showDivider on the user before it and on the last user. Letter keys are compared
        // with the previous entry. Non-letter keys share one section, opened by the first of them.
        // Empty keys share another section, which opens only if no special-character section has
        // started yet. Null entries are skipped.
        boolean sectionStart = false;  //表示空排序KEY分段是否已标记
        boolean sectionStart2 = true;  //表示特殊字符分段是否尚未标记
        for (int i = 0; i < sortedUsers.size(); i++)
        {
            if (sortedUsers.get(i) == null)
            {
                continue;
            }
            User user = sortedUsers.get(i);
            String if_key = "";
            if (isPinyin)
            {
                if_key = user.getBirthday();
            }
            else
            {
                if_key = user.getSortPinyin();
            }
            
            if (!TextUtils.isEmpty(if_key))
            {
                String sectionTitle = if_key.substring(0, 1);
                List<String> letterList = Arrays.asList(LETTERS);
                if (!letterList.contains(sectionTitle.toUpperCase(Locale.ENGLISH)))
                {
                    // 带有特殊字符的，先判断当前在不在section中，如果不在，加一个标记，如果已经在，不标记
                    HwsnsLogger.info("UserManager", "!letterList.contains " + sectionStart2 + " " + sectionStart);
                    // Example with the keys "@a", "1b", "", "Cat": "@a" opens the special section
                    // and clears sectionStart2, and "1b" joins it. The "" entry sees that section
                    // as started and stays non-clickable. "Cat" follows an empty key, so it opens
                    // a new section.
                    if (!sectionStart2 || sectionStart)
                    {
                        sortedUsers.get(i).setClickable(false);
                        // A special-character user at the end of the list gets its divider here,
                        // because continue skips the shared last-item check below.
                        if (i == sortedUsers.size() - 1)
                        {
                            sortedUsers.get(i).setShowDivider(true);
                        }
                        continue;
                    }
                    else
                    {
                        sortedUsers.get(i).setClickable(true);
                        sectionStart2 = false;
                    }
                }
                else
                {
                    markSectionAt(sortedUsers, i, sectionTitle, isPinyin);
                    
                }
            }
            else
            {
                // The arguments are passed so that markEmptySection's first flag means "special
                // section already started" and its second means "empty section already started".
                // The returned value is stored back as the empty-section flag.
                sectionStart = markEmptySection(sortedUsers, !sectionStart2, sectionStart, i);
            }
            
            if (i == sortedUsers.size() - 1)
            {
                sortedUsers.get(i).setShowDivider(true);
            }
        }
    }
    
    /**
     * 判断是否允许和uid聊天、语音或者视频
     * 
     * @param uid
     *            用户的uid
     * @param type
     *            用户类型
     * @return 是否允许的布尔值
     */
    public boolean isAllowed(long uid, int type)
    {
        // The current account counts as a system user here.
        boolean isSystemUser = isSystemUser(uid) || uid == AccountManager.getInstance().getUserId();
        boolean isFriend = isGroupMember(uid);
        boolean isMyBusinessUser = isBusinessUser(uid);
        // For type 28, only system users and the user themself are refused. For any other type, a
        // group member or an organization member is refused as well. So a group member is allowed
        // with type 28 but refused with type 1.
        return type == 28 ? !isSystemUser : !isSystemUser && !isFriend && !isMyBusinessUser;
    }
    
    /**
     * 匹配用户名称
     * 
     * @param uid
     *            用户uid
     * @param name
     *            用户名
     * @return true匹配成功，false匹配失败
     */
    public boolean matchesName(long uid, String name)
    {
        return UserManagerUtils.updateUserField(uid, name);
    }
    
    /**
     * 是否给出提示
     * 
     * @param uid
     *            用户uid
     * @param checked
     *            是否选中
     * @return 是否给出提示
     */
    public boolean isPromptable(long uid, boolean checked)
    {
        boolean isMyBusinessUser = isBusinessUser(uid);
        // The organization check runs first even when checked is false. A prompt is due only when
        // checked is true and the uid is not a VIP, not a group member, not a special user and not
        // an organization member.
        return (checked != false) && !UserManagerUtils.isUserVip(uid) && !isGroupMember(uid) && !isSpecialUser(uid)
                && !isMyBusinessUser;
    }
    
    /**
     * 合并好友，插入或更新数据库
     * 
     * @param user
     *            要合并的用户
     * @return 合并的结果
     */
    public synchronized boolean insertUser(User user)
    {
        return userHelper.saveUser(user);
    }
    
    /**
     * 更新本地数据库中好友的状态
     * 
     * @param uid
     *            用户id
     * @param status
     *            用户状态，只支持0和1
     * @return 是否更新成功，true更新成功，否则更新失败
     */
    public boolean updateStatus(Long uid, int status)
    {
        // Any other status returns false without touching the database.
        if (status == 0 || status == 1)
        {
            return userHelper.updateBlackListState(uid, status);
        }
        return false;
    }
    
    /**
     * 更新本地好友标志位
     * 
     * @param fid
     *            好友id
     * @param verify
     *            标志值
     * @return 修改结果，true修改成功，false修改失败
     */
    public boolean updateFlag(Long fid, boolean verify)
    {
        return userHelper.updateBlackList(fid, verify);
    }
    
    /**
     * 批量删除联系人数据。<br>
     * 通讯录有变化时，使用此方法删除对应联系人。
     * 
     * @param idList
     *            要删除的联系人数据id列表
     * @return 是否删除成功
     */
    public synchronized boolean deleteUsers(List<String> idList)
    {
        return userBatchHelper.batchDeleteContact(idList);
    }
    
    /**
     * 对通讯录服务器返回的联系人数据进行匹配处理
     * 
     * @param matchContactResponseList
     *            从通讯录服务器获得的匹配应答列表
     * @param idNameMap
     *            联系人id与名称映射表
     * @param nameContactStringListMap
     *            名称与联系人字符串列表的Map
     * @param nameContactEntryMap
     *            名称与ContactEntry匹配Map
     * @return 是否匹配处理成功
     */
    public synchronized boolean matchContacts(List<MatchContactsResponse.ContactInfo> matchContactResponseList,
            HashMap<String, String> idNameMap, HashMap<String, List<String>> nameContactStringListMap,
            HashMap<String, ContactEntry> nameContactEntryMap)
    {
        return userBatchHelper.saveMatchedContacts(matchContactResponseList, idNameMap, nameContactStringListMap,
                nameContactEntryMap);
    }
    
    /**
     * 本地对应的uid
     * 
     * @param phoneNumber
     *            用户的手机号码
     * @return 用户uid，不存在时为-1
     */
    public Long getUidByAccount(String phoneNumber)
    {
        User user = userHelper.getUserByPhoneDigest(phoneNumber);
        // A missing user maps to -1 rather than null.
        return user == null ? -1L : user.getUserId();
        
    }
    
    /**
     * 获得小助手用户列表
     * 
     * @return 小助手列表
     */
    public ArrayList<User> getAssistants()
    {
        return assistantHelper.getAssistantList();
    }
    
    /**
     * 获得通讯录列表和搜索列表
     * 
     * @param shouldNotSync
     *            是否已经同步完成 true已同步完成，false未同步完成
     * @return 当前状态下的联系人列表
     */
    public ArrayList<User> getContactsAndSearch(boolean shouldNotSync)
    {
        ArrayList<User> filteredUsers = new ArrayList<User>();
        // When the sync has not finished, a contact sync is scheduled before matching, and the
        // same flag is also passed to syncMatchContacts.
        if (!shouldNotSync)
        {
            ContactManager.scheduleSync();
        }
        ContactManager.getContactStore().syncMatchContacts(filteredUsers, shouldNotSync);
        ArrayList<User> sUsers = ContactSearchManager.getInstance().getCachedUsers();
        // In the returned list, matched contacts come after the cached search users.
        sUsers.addAll(filteredUsers);
        return sUsers;
    }
    
    /**
     * 将用户id为userId的用户状态设置为0
     * 
     * @param userId
     *            用户的uid
     * @return 操作结果 true成功，false失败
     */
    public boolean hasUser(long userId)
    {
        // Delegates with state 0. The result is whether that update succeeded, not whether the
        // user exists.
        return setUserState(userId, 0);
    }
    
    /**
     * 设置用户的状态
     * 
     * @param userId
     *            用户id
     * @param state
     *            用户状态
     * @return 操作结果 true成功，false失败
     */
    public synchronized boolean setUserState(long userId, int state)
    {
        return userHelper.updateUserType(userId, state);
    }
    
    /**
     * 判断userUrl是否与uid的UserImageUrl相同
     * 
     * @param uid
     *            待判断url对应的uid
     * @param userUrl
     *            待判断的url
     * @return 两者是否相同，true相同，false不同
     */
    public boolean isSameAccount(long uid, String userUrl)
    {
        return UserManagerUtils.updateImageUrl(uid, userUrl);
    }
    
    /**
     * 更新好友信息
     * 
     * @param user
     *            更新用户
     * @return 修改结果
     */
    public synchronized boolean updateUser(User user)
    {
        return userHelper.updateUserStatus(user);
    }
    
    /**
     * 
     * 根据userFriendInfo获取到的服务器好友列表更新用户信息
     * 
     * @param friendList
     *            服务器返回的好友列表
     * @return 更新结果
     */
    public synchronized boolean syncFriends(List<UserFriendInfo> friendList)
    {
        
        List<User> users = userListHelper.getAllUserList();
        // Friend infos are merged against every local user. The friend requests in the same list
        // are then accepted through NotifyManager, whatever the merge result was.
        boolean updateResult = userBatchHelper.saveFriendInfos(users, friendList);
        NotifyManager.getInstance().agreeFriendRequests(friendList);
        return updateResult;
    }
    
    /**
     * 根据uid查找用户
     * 
     * @param uid
     *            用户uid
     * @return user 指定的用户
     */
    public User getUserByUid(String uid)
    {
        // A null or empty uid returns null without a query.
        if (TextUtils.isEmpty(uid))
        {
            return null;
        }
        return userHelper.getUserByAccount(uid);
    }
    
    /**
     * 查询本地用户列表
     * 
     * @return 本地用户列表
     */
    public ArrayList<User> getLocalUsers()
    {
        return userListHelper.getAllFriends();
    }
    
    /**
     * 设置本地标志
     * 
     * @param userId
     *            用户id
     * @param teamId
     *            标志值
     */
    public void setLocalFlag(long userId, int teamId)
    {
        UserManagerUtils.setRelation(userId, teamId);
    }
    
    /**
     * 删除用户对应的联系人数据
     * 
     * @param id
     *            用户id
     * @return 删除成功返回true，失败返回false
     */
    public synchronized boolean deleteUserById(long id)
    {
        return userHelper.deleteUser(id);
    }
    
    /**
     * 删除联系人
     * 
     * @param user
     *            要删除的联系人的对象
     * @return 删除成功返回true，失败返回false
     */
    public synchronized boolean deleteUser(User user)
    {
        return userHelper.updateUserInfo(user);
    }
    
    /**
     * 保存推送列表
     * 
     * @param messages
     *            消息列表
     * @return true表示保存成功，false表示保存失败
     */
    public synchronized boolean saveNotifies(List<UserNotify> messages)
    {
        return userBatchHelper.saveNotifies(messages);
    }
    
    /**
     * 对外提供根据alias，查找用户的方法
     * 
     * @param alias
     *            别名
     * @return 查询到则不为空，否则为空
     */
    public User findUser(String alias)
    {
        if (TextUtils.isEmpty(alias))
        {
            return null;
        }
        return userHelper.getUserByLoginId(alias);
    }
    
    /**
     * 判断是否存在业务用户聊天会话。
     * 
     * @return true存在，false不存在
     */
    public boolean hasBusinessSession()
    {
        OrganizationUserCallback callback = CallbackRegistry.getInstance().getUserCallback();
        if (callback != null)
        {
            return callback.isOrganizationEnabled();
        }
        HwsnsLogger.error("UserManager", "BusinessUserInfoCallback is null.");
        return false;
    }
    
    /**
     * 根据指定uid获取用户是否为特殊用户。
     * 
     * @param userId
     *            用户id
     * @return 当前用户为特殊用户时为true
     */
    public boolean isSpecialUser(long userId)
    {
        // getUserWithDetails may also fill in and save a remark name as a side effect of this
        // check.
        User user = getUserWithDetails(userId);
        if (user == null)
        {
            return false;
        }
        
        // A special user is one with follow flag 1 and name type 28 together.
        return user.getFollowFlag() == 1 && user.getNameType() == 28;
    }
    
    /**
     * 更新联系人基础信息
     * 
     * @param user
     *            要更新的联系人数据
     * @return 是否更新成功
     */
    public synchronized boolean updateUserStatus(User user)
    {
        return userHelper.updateUserFriendState(user);
    }
    
    /**
     * 初始化并更新全量黑名单用户
     * 
     * @param blkUsers
     *            黑名单用户对象列表
     * @return true表示更新成功，否则返回false
     */
    public synchronized boolean fullyUpdateBlockList(List<BlkListMbInfo> blkUsers)
    {
        // A null list fails. An empty list skips the profile update but still goes through
        // reconciliation, so every local block entry is scheduled for deletion.
        if (null == blkUsers)
        {
            HwsnsLogger.info("UserManager", "fullyUpdateBlockList, param list is null.");
            return false;
        }
        
        int cloudSize = blkUsers.size();
        HwsnsLogger.info("UserManager", "fullyUpdateBlockList, size=" + cloudSize);
        if (cloudSize > 0)
        {
            // Profile fields from the cloud entries are saved before reconciliation. A failure
            // here stops before the block list is touched.
            if (!updateBlackUserInfo(blkUsers))
            {
                HwsnsLogger.info("UserManager", "fullyUpdateBlockList, update user info fail.");
                return false;
            }
        }
        
        // 本地查询黑名单列表
        List<User> dbUsers = new ArrayList<User>();
        // A failed read of the local block list returns false, even though cloud profile data may
        // already have been written.
        if (!userListHelper.fillBlackUserList(dbUsers))
        {
            HwsnsLogger.info("UserManager", "fullyUpdateBlockList, query black user list fail.");
            return false;
        }
        Set<Long> originalSet = new HashSet<Long>();
        for (User user : dbUsers)
        {
            originalSet.add(user.getUserId());
        }
        
        // 比对云端和数据库的黑名单列表
        List<Long> needInsertUids = new ArrayList<Long>();
        // Worked case: with cloud uids {1,2} and local uids {2,3}, 2 is removed from the set, 1
        // goes to needInsertUids, and 3 stays in the set to be deleted.
        for (BlkListMbInfo member : blkUsers)
        {
            if (originalSet.contains(member.getBlkUID()))
            {
                originalSet.remove(member.getBlkUID());
            }
            else
            {
                needInsertUids.add(member.getBlkUID());
            }
        }
        
        List<Long> needDeleteUids = new ArrayList<Long>(originalSet);
        if (needInsertUids.isEmpty() && needDeleteUids.isEmpty())
        {
            HwsnsLogger.info("UserManager", "fullyUpdateBlockList, block list not changed.");
            // When nothing changed, true is returned without any database write.
            return true;
        }
        return userBatchHelper.batchUpdateBlockList(needInsertUids, needDeleteUids);
    }
    
    /**
     * 对外提供根据localName，查找用户的方法
     * 
     * @param localName
     *            名称
     * @return 查询到则不为空，否则为空
     */
    public User getUserByName(String localName)
    {
        if (TextUtils.isEmpty(localName))
        {
            return null;
        }
        // The lookup uses the phone digest, the same as in getUidByAccount.
        return userHelper.getUserByPhoneDigest(localName);
    }
    
    public ArrayList<User> getFriendList()
    {
        return userListHelper.getPhoneBookUsers();
    }
    
    /**
     * 通讯录排序
     * 
     * @param friends
     *            需要排序的集合
     */
    public void sortByContact(List<User> friends)
    {
        Collections.sort(friends, new ContactComparatorImpl());
    }
    
    /**
     * 返回传入的uid是否为特殊uid。
     * 
     * @param uid
     *            指定的uid
     * @return 是否为特殊uid
     */
    public boolean isSystemUser(long uid)
    {
        return UserManagerUtils.isUserVip(uid);
    }
    
    /**
     * 更新联系人额外信息
     * 
     * @param user
     *            要更新的联系人数据
     * @return 是否更新成功
     */
    public synchronized boolean updateContact(User user)
    {
        return userHelper.updateUserRecord(user);
    }
    
    /**
     * 获得黑名单列表。<br>
     * 
     * @return 黑名单列表
     */
    public List<User> getUserList()
    {
        return userListHelper.getBlackUserList();
    }
    
    /**
     * 按拼音排序
     * 
     * @param users
     *            用户列表
     */
    public void sortByPinyin(List<User> users)
    {
        Collections.sort(users, new ComparatorImpl());
    }
    
    /**
     * 获取指定用户是否为企业用户。
     * 
     * @param uid
     *            用户id
     * @return 是否为企业用户
     */
    public boolean isBusinessUser(long uid)
    {
        OrganizationUserCallback callback = CallbackRegistry.getInstance().getUserCallback();
        if (callback != null)
        {
            return callback.isOrganizationMember(uid);
        }
        HwsnsLogger.error("UserManager", "BusinessUserInfoCallback is null.");
        return false;
    }
    
    /**
     * 更新用户信息
     * 
     * @param user
     *            被更新的用户
     * @return 修改结果，true 修改成功，false修改失败
     */
    public synchronized boolean updateUserAndNotify(User user)
    {
        // The notify record is checked only after the database update succeeds.
        boolean rtnSt = userHelper.updateUserSnsInfo(user);
        
        if (rtnSt)
        {
            UserNotify ufi = NotifyManager.getInstance().getNotify(user.getUserId());
            
            // 昵称与推送记录不一致时同步推送记录
            if (ufi != null && (user.getNickName() != null && !user.getNickName().equals(ufi.getNickName())
                    || ufi.getNickName() != null && !ufi.getNickName().equals(user.getNickName())))
            {
                // Reached when the nicknames differ, including when exactly one side is null. The
                // record gets the new nickname before it is passed to deleteNotify.
                ufi.setNickName(user.getNickName());
                NotifyManager.getInstance().deleteNotify(ufi);
            }
        }
        return rtnSt;
    }
    
    /**
     * 对好友列表标记分段。
     * 
     * @param friends
     *            需要处理的集合
     */
    public void sortByName(List<User> friends)
    {
        // Only marks sections, using getSortPinyin keys. The list is not reordered, so the caller
        // must pass it already sorted.
        sortAndMarkSections(friends, false);
    }
    
    /**
     * 判断uid是否是群成员
     * 
     * @param uid
     *            群成员的id
     * @return true 是群成员，否则不是群成员
     */
    public boolean isGroupMember(long uid)
    {
        boolean isNotFriend = false;
        // Loads all group members and scans them on every call. The match is against each member's
        // getUserId() value and is logged at error level.
        List<GroupMember> mbs = GroupMemberManager.getInstance().getAllMembers();
        
        for (GroupMember mb : mbs)
        {
            if (uid == mb.getUserId())
            {
                isNotFriend = true;
                HwsnsLogger.error("UserManager", "isNotFriendFromTeam: " + isNotFriend);
                break;
            }
        }
        
        return isNotFriend;
    }
    
    /**
     * 添加或更新
     * 
     * @param user
     *            待添加或修改的联系人数据
     * @return 是否成功
     */
    public synchronized boolean updateUserRecord(User user)
    {
        return userHelper.updateUserExtra(user);
    }
    
    /**
     * 将传入的用户列表与本地好友列表比对并同步
     * 
     * @param users
     *            云端user
     * @return 同步结果
     */
    public synchronized boolean syncUsers(List<User> users)
    {
        LongSparseArray2<User> lSparseArray = getAllUsers();
        // The local uid map and the cloud list are passed together to updateExistingUsers.
        return userBatchHelper.updateExistingUsers(lSparseArray, users);
    }
    
    /**
     * 更新联系人基础信息
     * 
     * @param user
     *            要更新的联系人数据
     * @return 是否更新成功
     */
    public synchronized boolean updateUserProfile(User user)
    {
        return userHelper.updateUserProfile(user);
    }
    
    /**
     * 获得完整用户信息
     * 
     * @param id
     *            联系人标识
     * @return 联系人对象
     */
    public synchronized User getUserWithDetails(long id)
    {
        User user = userHelper.getUserById(id);
        // The remark is filled only when organization sessions are enabled, the stored remark is
        // empty and the follow flag is not 1. The organization nickname is then saved through
        // updateContact, which takes this object's lock again; synchronized allows that re-entry.
        if (user != null && UserManager2.getInstance().hasBusinessSession())
        {
            if (TextUtils.isEmpty(user.getRemarkName()) && user.getFollowFlag() != 1)
            {
                User bUser = UserManager2.getInstance().queryBusinessUser(id);
                if (bUser != null)
                {
                    user.setRemarkName(bUser.getNickName());
                    updateContact(user);
                }
            }
        }
        return user;
    }
    
    /**
     * 删除用户
     * 
     * @param user
     *            要删除的用户
     * @return 删除结果
     */
    public synchronized boolean deleteUserRecord(User user)
    {
        return userHelper.updateUserFlag(user);
    }
    
    /**
     * 清除用户缓存
     * 
     * @param userId
     *            要删除用户的id
     */
    public void clearUserCache(long userId)
    {
        UserManagerUtils.setStateNormal(userId);
    }
}
