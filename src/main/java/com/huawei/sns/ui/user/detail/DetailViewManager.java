/*
 * Builds the ten section views of a user detail page on one activity and handler, then decides
 * which layout variant (the view type) and which button type the page uses. switchViewType maps an
 * entry source and a blacklist flag to those two values, applies the self or friend arrangement,
 * and pushes the type into the friend, button, header and account views. bindUser hands one User
 * to every section and then refreshes each one. The notify type and source type must be set before
 * switchViewType is called with source 1, because that case reads them to choose between accept
 * and join.
 */
package com.huawei.sns.ui.user.detail;

import android.os.Handler;

import com.huawei.appgallery.quicknotekit.ActionCallback3;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.SnsAnalytics;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.ui.user.UserDetailActivity;

import java.util.List;

/**
 * This class is used to manage shown view in UserDetailActivity.
 */
public class DetailViewManager implements ActionCallback3
{
    private DetailInfoView headerView = null;

    private BlackNoticeView friendView = null;

    private NotifyView notifyView = null;

    private RemarkNameView remarkView = null;

    private RegionView regionView = null;

    private DetailLoginAreaView joinView = null;

    private SignatureView signatureView = null;

    private DetailOriginView chatButtonView = null;

    private AccountView actionView = null;

    private DetailButtonView buttonView = null;

    /**
     * Page variant; starts as JOIN and is rewritten by applyViewType, setSelfOrMember and
     * showFriendView.
     */
    private DetailViewType viewType = DetailViewType.JOIN;

    private UserNotify.UserNotifyType notifyType;

    /**
     * Action button kind returned by getButtonType; starts at 4, the same value the JOIN cases
     * set.
     */
    private int buttonType = 4;

    /**
     * Set only through setSourceType; chooseAcceptOrJoin needs it to be exactly 1 for the accept
     * variant. The constructor's sourceType argument goes to the button view, not to this field.
     */
    private int sourceType;

    private String sessionId;

    /**
     * Profile owner's id, compared with the signed-in account's id to detect the user's own page.
     */
    private long userId;

    /**
     * The constructor for this class.
     *
     * @param activity activity.
     * @param source the source type
     * @param handler handler
     * @param userId the uid
     * @param sessionId session id
     * @param sourceType the user source type
     */
    public DetailViewManager(UserDetailActivity activity, OriginSource source,
            Handler handler, long userId, String sessionId, int sourceType)
    {
        initViews(activity, source, handler, sourceType);
        this.userId = userId;
        this.sessionId = sessionId;
    }
    
    /**
     * Every section is created on the same activity, handler and source, and only the button view
     * takes extra arguments. Setting this manager as its listener makes the button view call
     * onAction.
     */
    private void initViews(UserDetailActivity activity, OriginSource source,
            Handler handler, int srcType)
    {
        headerView = new DetailInfoView(activity, handler, source);
        friendView = new BlackNoticeView(activity, handler, source);
        notifyView = new NotifyView(activity, handler, source);
        remarkView = new RemarkNameView(activity, handler, source);
        regionView = new RegionView(activity, handler, source);
        joinView = new DetailLoginAreaView(activity, handler, source);
        signatureView = new SignatureView(activity, handler, source);
        chatButtonView = new DetailOriginView(activity, handler, source);
        actionView = new AccountView(activity, handler, source);
        buttonView = new DetailButtonView(activity, handler, source, sessionId, srcType);
        buttonView.setListener(this);
    }

    /**
     * Works in three passes. The switch sets a base pair of values. A blacklisted user then gets
     * button type 0, and also the FRIEND type unless the source is 5. Last, the signed-in user's
     * own id overrides the type with SLEF. Examples: source 2, not blacklisted, gives JOIN and 2;
     * source 5, blacklisted, gives INVITE_MEMBER and 0; source 3 on one's own profile gives SLEF
     * while buttonType stays 2.
     */
    private void applyViewType(int source, boolean isBlack)
    {
        switch (source)
        {
            case -1:
                viewType = DetailViewType.JOIN;
                buttonType = 4;
                HwsnsLogger.info("DetailViewManager", "DetailSourceType.UNKWON");
                break;
            // Case 0 keeps FRIEND and button 0 only for a blacklisted user; otherwise it falls
            // back to JOIN with button 4.
            case 0:
                viewType = DetailViewType.FRIEND;
                buttonType = 0;
                if (!isBlack) {
                    viewType = DetailViewType.JOIN;
                    buttonType = 4;
                }
                break;
            case 1:
                // Depends on notifyType and sourceType having been set through setNotifyType and
                // setSourceType.
                chooseAcceptOrJoin();
                break;
            case 2:
            case 3:
                viewType = DetailViewType.JOIN;
                buttonType = 2;
                break;
            case 4:
            case 6:
                viewType = DetailViewType.JOIN;
                buttonType = 4;
                break;
            case 5:
                viewType = DetailViewType.INVITE_MEMBER;
                buttonType = 4;
                break;
            case 8:
                viewType = DetailViewType.GROUP_MEMBER_NOTFRIEND;
                buttonType = 2;
                break;
            // No button type is set here, so the earlier value stays (4 on a fresh manager).
            // Unmatched sources such as 7 or 9 leave both values unchanged.
            case 10:
                viewType = DetailViewType.SAME_ORGANIZATION_MEMBER;
                HwsnsLogger.debug("DetailViewManager", "init view type:same org member.");
                break;
            default:
                //do nothing
                break;
        }

        if (isBlack) 
        {
            buttonType = 0;
            if (source != 5) {
                viewType = DetailViewType.FRIEND;
            }
        }

        // Runs last, so the own-profile check wins over both the source result and the blacklist
        // result.
        if (userId == AccountManager.getInstance().getUserId())
        {
            viewType = DetailViewType.SLEF;
        }
        dispatchViewType();
        refreshViews();
    }

    /**
     * Calls refresh on every section in construction order; bindUser runs this right after handing
     * out the user.
     */
    private void destroyViews()
    {
        headerView.refresh();
        friendView.refresh();
        notifyView.refresh();
        remarkView.refresh();
        regionView.refresh();
        joinView.refresh();
        signatureView.refresh();
        chatButtonView.refresh();
        actionView.refresh();
        buttonView.refresh();
    }

    /**
     * The accept variant (button 1) is chosen only when the notify type is not
     * APP_KEEP_WAIT_VERIFY and the source type is exactly 1. Any other combination, such as an
     * unset notify type with sourceType 0, gives JOIN with button 4. NotifyView.onClick uses the
     * same test to pick between its two dialogs.
     */
    private void chooseAcceptOrJoin()
    {
        if (notifyType == UserNotify.UserNotifyType.APP_KEEP_WAIT_VERIFY
                || sourceType != 1) 
        {
            viewType = DetailViewType.JOIN;
            buttonType = 4;
        }
        else
        {
            viewType = DetailViewType.ACCEPT;
            buttonType = 1;
        }
    }

    /**
     * Pushes the current type to the friend, button and account views. The header only learns
     * whether the type is ACCEPT, through its group-member flag.
     */
    private void refreshViews()
    {
        friendView.setViewType(viewType);
        buttonView.setViewType(viewType);
        headerView.setGroupMemberFlag(viewType == DetailViewType.ACCEPT);
        actionView.setViewType(viewType);
    }

    /**
     * Only SLEF and FRIEND change widgets here; every other type is left to refreshViews.
     */
    private void dispatchViewType()
    {
        if (viewType == DetailViewType.SLEF)
        {
            showSelfView();
        }
        else if (viewType == DetailViewType.FRIEND)
        {
            showFriendView();
        }
        else
        {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    /**
     * Reports an add-friend event with the signed-in id, the profile id and the session id.
     * Nothing is reported when the session id is null.
     */
    @Override
    public void onAction()
    {
        if (sessionId != null)
        {
            SnsAnalytics.reportAddFriend(AccountManager.getInstance().getUserId(),
                    userId, sessionId);
        }
    }

    /**
     * The type becomes SLEF for the signed-in user's own id and SAME_ORGANIZATION_MEMBER for
     * anyone else; buttonType is left as it was.
     */
    public void setSelfOrMember(int fromSource)
    {
        viewType = userId == AccountManager.getInstance().getUserId()
                ? DetailViewType.SLEF : DetailViewType.SAME_ORGANIZATION_MEMBER;
        dispatchViewType();
        refreshViews();
    }

    /**
     * Forwards the origin only to the button and notify views; this manager's own sourceType field
     * is not changed.
     */
    public void updateSource(int origin, int convId)
    {
        buttonView.setSourceType(origin);
        notifyView.setSourceType(origin);
    }

    /**
     *  Passes the notice type and the input text to the header view.
     * @param type type
     * @param inputString string
     */
    public void sendAddFriendNotice(int type, String inputString)
    {
        headerView.setGroupNickname(type, inputString);
    }

    /**
     * set presenter type
     * @param source int
     * @param isBlack boolean
     */
    public void switchViewType(int source, boolean isBlack)
    {
        applyViewType(source, isBlack);
        dispatchViewType();
        refreshViews();
    }

    /**
     * bind user to presenter.
     * @param user user
     */
    public void bindUser(User user)
    {
        // The user is set on every section before any section is refreshed.
        bindUserToViews(user);
        destroyViews();
    }

    public void setNotifyType(UserNotify.UserNotifyType notifyType)
    {
        // Stored here for chooseAcceptOrJoin and copied to the notify view, which tests it when
        // its reply button is tapped.
        this.notifyType = notifyType;
        notifyView.setNotifyType(notifyType);
    }

    /**
     * show note list for presenter.
     * @param notice chat list
     * @param sensitiveTip tip
     */
    public void showNoteList(List<UserNotifyNote> notice, String sensitiveTip)
    {
        notifyView.showNoteList(notice, sensitiveTip);
    }

    /**
     * Dismisses the dialogs of the notify, remark and button views.
     */
    public void refreshDisplay()
    {
        notifyView.dismissDialog();
        remarkView.dismissDialog();
        buttonView.dismissDialog();
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(int sourceType)
    {
        // Also copied to the notify view, so its click handler applies the same source check as
        // chooseAcceptOrJoin.
        this.sourceType = sourceType;
        notifyView.setSourceType(sourceType);
    }

    /**
     * Bind the user entity to all views.
     * @param user user
     */
    public void bindUserToViews(User user)
    {
        headerView.setUser(user);
        friendView.setUser(user);
        notifyView.setUser(user);
        remarkView.setUser(user);
        regionView.setUser(user);
        joinView.setUser(user);
        signatureView.setUser(user);
        chatButtonView.setUser(user);
        actionView.setUser(user);
        buttonView.setUser(user);
    }

    public int getButtonType()
    {
        return buttonType;
    }

    public boolean isSelf()
    {
        return viewType == DetailViewType.SLEF;
    }

    /**
     * Jump to the activity of single chat.
     * @return 1 when the jump was started, -1 when the button view is missing.
     */
    public int jumpToChat()
    {
        if (buttonView == null)
        {
            HwsnsLogger.error("DetailViewManager",
                    "Fail to jump to the single chat activity.Du to button view is null");
            return -1;
        }
        // 1 is returned whenever the button view exists.
        buttonView.jumpToSingleChat();
        return 1;
    }

    public void hideHeader(){
        headerView.refresh2();
    }

    /**
     * Switches to the friend view type.
     */
    public void showFriendView()
    {
        // The FRIEND type is pushed to the views before buttonType becomes 0, and then the notify
        // layout is hidden. dispatchViewType calls this method for FRIEND, so the type set here is
        // the one already held.
        viewType = DetailViewType.FRIEND;
        refreshViews();
        buttonType = 0;
        notifyView.setLayoutVisible(false);
    }

    public void showSelfView()
    {
        // On the user's own profile the notify layout is hidden. The remark section is flagged
        // hidden, so later refreshes keep it gone, and it is also hidden right away.
        notifyView.setLayoutVisible(false);
        remarkView.setHidden(true);
        remarkView.hide();
    }
}
