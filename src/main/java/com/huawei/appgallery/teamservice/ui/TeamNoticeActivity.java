/*
 * Shows and edits a group's notice. needInitView checks the launch protocol and starts lookups for
 * the report data. onLoadingRetry then queries the server, and queryNotice fills either the
 * editable layout (adminRole 1) or the read-only one that createContentView chose. The back arrow
 * and the publish button both go through handleBackOrSave, which creates, updates or deletes the
 * notice, or simply closes; NoticeResultCallback closes the screen once a save succeeds. The
 * loaded notice is also stored in NoticeReportInfoResult for the report entry in the title menu,
 * and onDestroy clears it.
 */
package com.huawei.appgallery.teamservice.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.TeamServiceColorResources;
import com.huawei.appgallery.quicknotekit.NoticeServerRequestUtil;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds3;
import com.huawei.appgallery.quicknotekit.RegexUtils;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ToastManager;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.teamservice.api.ui.ITeamNoticeProtocol;
import com.huawei.appgallery.teamservice.bean.notice.NoticeQueryResponseBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeReportInfoBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeReportInfoResult;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.appgallery.teamservice.report.TeamNoticeServiceType;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.welinklite.framework.report.ReportUrlManager;
import com.huawei.welinklite.framework.util.GroupUserInfoUtil;
import com.huawei.welinklite.framework.util.info.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

@ActivityDefine(
        alias = "teamNotice",
        protocol = ITeamNoticeProtocol.class)
public class TeamNoticeActivity extends TeamCommonLoadingActivity {

    private static final String LOG_TAG = "TeamNoticeActivity";

    /**
     * Defaults to 1, and 1 selects the editable layout. Only that value can create, update or
     * delete; any other value that passes needInitView gets the read-only layout, where back or
     * save just closes the screen.
     */
    private int adminRole = 1;

    /**
     * Starts at -1, so a protocol that never supplies a positive id is rejected by needInitView.
     */
    private long groupId = -1;

    private HwPopWindow popWindow;

    private long serviceId;

    private String appId;

    /**
     * Seeded from the protocol and sent with the query, then replaced by the id the server
     * returns; update and delete use the replaced value.
     */
    private long noticeId;

    private String creatorId;

    /**
     * Notice text as last loaded from the server. When it is null or empty, handleBackOrSave
     * treats the notice as absent and creates a new one instead of updating.
     */
    private String noticeContent;

    private String userId;

    private com.huawei.hmf.services.ui.a protocolLoader =
            com.huawei.hmf.services.ui.a.a(this);

    private ImageView moreIcon;

    private HwTextView contentView;

    private HwButton publishButton;

    private HwEditText contentEdit;

    private HwTextView countView;

    private LinearLayout emptyTip;

    private TextView editTip;

    private TextView notInGroupTip;

    /**
     * Label of the single popup menu entry, taken from ReportUrlManager; onMenuItemSelected
     * compares the picked item against it.
     */
    private String menuName;

    private View arrowLayout;

    private NoticeReportInfoBean reportInfo;

    /**
     * Filled asynchronously by initNoticeReportData; until that lookup completes,
     * startReportWebActivity sees this initial value.
     */
    private String groupName = "";

    private TextView titleView;

    /**
     * @return true if success
     */
    @Override
    public boolean needInitView() {
        TeamService.INSTANCE.info(LOG_TAG, "initData");
        ITeamNoticeProtocol protocol = (ITeamNoticeProtocol) protocolLoader.a();
        if (protocol == null) {
            TeamService.INSTANCE.info(LOG_TAG, "protocol is null.");
            return false;
        }
        adminRole = protocol.getIsAdmin();
        groupId = protocol.getGroupId();
        serviceId = protocol.getServiceId();
        appId = protocol.getAppId();
        noticeId = protocol.getId();
        // Runs before validation, so the report lookups start even when the check below then
        // closes the activity.
        initNoticeReportData();
        // A role refused by RegexUtils.isAvailableAdmin, or a groupId of 0 or less (including the
        // -1 default), ends the activity; returning false stops view setup.
        if (!RegexUtils.isAvailableAdmin(adminRole) || groupId <= 0) {
            TeamService.INSTANCE.error(LOG_TAG, "invalid  input admin or group");
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void onLoadingRetry() {
        TeamService.INSTANCE.info(LOG_TAG, "loadData");
        // The more icon stays hidden while loading; updateMoreIconVisibility may show it again
        // after a notice loads.
        setViewVisibility(moreIcon, View.GONE);
        showLoadingState();
        queryNotice(groupId, serviceId);
    }

    @Override
    protected void applyNavigationBarColor() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, TeamServiceColorResources.emui_white));
    }

    @Override
    public View createContentView(ViewGroup container) {
        TeamService.INSTANCE.info(LOG_TAG, "getContentView");
        container.setBackgroundColor(ContextCompat.getColor(this,
                com.huawei.appgallery.quicknotekit.TeamServiceColorResources.appgallery_color_background));
        // Only the chosen layout's fields are assigned. In read-only mode contentEdit,
        // publishButton and countView stay null; in edit mode contentView, emptyTip, editTip and
        // notInGroupTip stay null. Code that touches them first checks adminRole or null.
        return adminRole == 1
                ? getEditNoticeLayout(container) : getNoEditNoticeLayout(container);
    }

    private View getEditNoticeLayout(ViewGroup container) {
        View contentView = getLayoutInflater().inflate(TeamServiceLayoutRes.teamservice_activity_notice_team, container, false);
        publishButton = (HwButton) contentView.findViewById(ViewIds10.teamservice_publish_notice_btn);
        publishButton.setVisibility(View.VISIBLE);
        // Stays disabled until ContentWatcher sees non-blank text.
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleBackOrSave(false);
            }
        });
        contentEdit = (HwEditText) contentView.findViewById(ViewIds10.teamservice_crate_team_notice_content);
        contentEdit.setEnabled(true);
        contentEdit.addTextChangedListener(new ContentWatcher(publishButton));
        countView = (HwTextView) contentView.findViewById(ViewIds10.team_notice_content_count);
        return contentView;
    }

    private View getNoEditNoticeLayout(ViewGroup container) {
        View contentNoEditView = getLayoutInflater()
                .inflate(TeamServiceLayoutRes.teamservice_activity_notice_read_team, container, false);
        contentView = (HwTextView) contentNoEditView.findViewById(ViewIds10.teamservice_notice_content);
        notInGroupTip = (TextView) contentNoEditView.findViewById(ViewIds10.tv_not_in_group_tip);
        emptyTip = (LinearLayout) contentNoEditView.findViewById(ViewIds10.teamservice_notice_empty_tip);
        editTip = (TextView) contentNoEditView.findViewById(ViewIds10.teamservice_tv_notice_edit_tip);
        return contentNoEditView;
    }

    public void hideSoftKeyboard(Context context, View view) {
        TeamService.INSTANCE.info(LOG_TAG, "hideSoftKeyboard notice!");
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View createTitleView(ViewGroup container) {
        TeamService.INSTANCE.info(LOG_TAG, "getTitleView");
        View titleView = getLayoutInflater().inflate(TeamServiceLayoutRes.hispace_hasbutton_title, container, false);

        arrowLayout = titleView.findViewById(ViewIds10.hiappbase_arrow_layout);

        this.titleView = (TextView) titleView.findViewById(ViewIds10.title_text);
        this.titleView.setText(getResources().getString(
                StringRes5.teamservice_team_notice));

        arrowLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The back arrow passes true, which lets handleBackOrSave close without saving;
                // the publish button passes false.
                handleBackOrSave(true);
            }
        });

        moreIcon = (ImageView) titleView.findViewById(ViewIds10.icon2);
        moreIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        moreIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A new one-item list is built on each click, but showPopMenu keeps using the list
                // from its first call.
                showPopMenu(initNetworkRemindBar());
            }
        });
        moreIcon.setImageResource(QuickNoteDrawableIds3.ic_more_list);
        return titleView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        // Clears the shared report info set by queryNotice, so it does not outlive this screen.
        NoticeReportInfoResult.setNoticeReportInfo(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (contentEdit != null) {
            hideSoftKeyboard(this, contentEdit);
        }
    }

    /**
     * Creates a new notice from the trimmed editor text; handleBackOrSave reaches this when no
     * notice was loaded. A role other than 1 just closes the screen, and blank text does nothing.
     */
    private void initLoadingContainer() {
        if (adminRole != 1) {
            finish();
            return;
        }
        String content = "";
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            content = contentEdit.getText().toString().trim();
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        TeamService.INSTANCE.info(LOG_TAG, "create new notice");
        // Inputs stay locked while the request runs; NoticeResultCallback unlocks them when it
        // completes.
        setInputsEnabled(false);
        // The callback gets isBackClick false, so a successful create also calls
        // sendGroupAnnouncement with the same text and then closes the screen.
        NoticeServerRequestUtil.createNotice(serviceId, groupId, 3153600000L,
                0, adminRole, content, appId)
                .addOnCompleteListener(
                        new NoticeResultCallback(TeamNoticeServiceType.CREATE, content,
                                false));
    }

    /**
     * Publish, editor and back arrow are locked or unlocked together, so no second save or back
     * click can start while a request is pending.
     */
    private void setInputsEnabled(boolean isClickable) {
        publishButton.setEnabled(isClickable);
        contentEdit.setEnabled(isClickable);
        arrowLayout.setEnabled(isClickable);
    }

    private ArrayList<PopupMenuItem> initNetworkRemindBar() {
        ArrayList<PopupMenuItem> historyMenuInfoList = new ArrayList<>();
        PopupMenuItem historyMenuInfo = new PopupMenuItem();
        historyMenuInfo.setMenuName(menuName);
        historyMenuInfoList.add(historyMenuInfo);
        return historyMenuInfoList;
    }

    private void initNoticeReportData() {

        ReportUrlManager.getInstance().refresh(1);
        userId = UserSession.getInstance().getUserId();
        menuName = ReportUrlManager.getInstance().getReportMenuTitle();
        // The group name arrives through a callback, possibly after the screen is shown; a null
        // task or a null result leaves groupName unchanged.
        Task<String> task = GroupUserInfoUtil.getGroupNameById(String.valueOf(groupId));
        if (task == null) {
            TeamService.INSTANCE.error(LOG_TAG, "initNoticeReportData "
                    + "getGroupNameById task is null");
            return;
        }
        task.addOnCompleteListener(
                (CompleteCallback<String>) groupNameResult -> {
                    if (groupNameResult.getResult() != null) {
                        groupName = groupNameResult.getResult();
                    }
                });
    }

    private void queryNotice(long groupId, long serviceId) {
        NoticeServerRequestUtil
                .queryNotice(groupId, serviceId, appId, noticeId)
                .addOnCompleteListener(new CompleteCallback<NoticeQueryResponseBean>() {

                    @Override
                    public void onComplete(Task<NoticeQueryResponseBean> task) {
                        if (task != null && task.isSuccessful() && task.getResult() != null) {
                            // A non-zero transport responseCode shows the error state and stops;
                            // the server's rtnCode is checked separately below.
                            if (task.getResult().getResponseCode() != 0) {
                                showContentError(task.getResult().getResponseCode());
                                return;
                            }
                            onLoadCompleted(0);
                            NoticeQueryResponseBean responseBean = task.getResult();

                            TeamBIReportUtil.reportTeamServiceClick(TeamNoticeActivity.this.groupId,
                                    TeamNoticeServiceType.GET,
                                    responseBean.getRtnCode_(), responseBean.getRtnDesc_());

                            // For read-only roles, this return code hides the content views and
                            // shows the not-in-group tip; the rtnCode check that follows then
                            // stops processing.
                            if (responseBean.getRtnCode_() == 874644461
                                    && adminRole != 1) {
                                emptyTip.setVisibility(View.GONE);
                                editTip.setVisibility(View.GONE);
                                contentView.setVisibility(View.GONE);
                                notInGroupTip.setVisibility(View.VISIBLE);
                            }
                            if (responseBean.getRtnCode_() != 0) {
                                TeamService.INSTANCE.error(LOG_TAG, "query GroupTodo "
                                        + "from server failed! code ="
                                        + responseBean.getRtnCode_());
                                return;
                            }
                            // Only a response with both codes at 0 reaches here. The server's id
                            // replaces the one from the protocol and becomes the target of later
                            // updates and deletes.
                            noticeId = responseBean.id;
                            noticeContent = responseBean.content;
                            creatorId = responseBean.creator;

                            reportInfo = new NoticeReportInfoBean();
                            reportInfo.setViolatorId(creatorId);
                            reportInfo.setContent(noticeContent);
                            reportInfo.setNoticeId(String.valueOf(noticeId));
                            NoticeReportInfoResult.setNoticeReportInfo(reportInfo);
                            // Reads the creatorId and noticeContent set just above, so it must run
                            // after them.
                            updateMoreIconVisibility();

                            if (adminRole == 1) {
                                contentEdit.setText(
                                        !TextUtils.isEmpty(noticeContent) ? noticeContent
                                                : "");

                                // The counter uses the untrimmed loaded length; for example, a
                                // 42-character notice shows "42/1000" in left-to-right layouts.
                                int contentTextLength =
                                        !TextUtils.isEmpty(noticeContent)
                                                ? noticeContent.length() : 0;
                                countView.setText(
                                        dismissLoading(contentTextLength));
                            } else {
                                // An empty notice shows emptyTip and hides editTip; otherwise the
                                // text is shown along with editTip.
                                if (TextUtils.isEmpty(noticeContent)) {
                                    contentView.setText("");
                                    editTip.setVisibility(View.GONE);
                                    emptyTip.setVisibility(View.VISIBLE);
                                } else {
                                    contentView.setText(noticeContent);
                                    editTip.setVisibility(View.VISIBLE);
                                    emptyTip.setVisibility(View.GONE);
                                }
                            }
                            onLoadCompleted(task.getResult().getResponseCode());
                            TeamService.INSTANCE.info(LOG_TAG, "query GroupTodo from server success!");
                        } else {
                            // A failed, missing or null-result task passes 1 to the error state.
                            showContentError(1);
                            TeamService.INSTANCE.error(LOG_TAG, "query from server is not successful");
                        }
                    }
                });
    }

    /**
     * Ignores null views and skips calls that would not change visibility.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Shows the more icon only when all of these hold: userId is known, creatorId and
     * noticeContent are non-null, creatorId parses as a long, and the current user is not the
     * creator. Beyond that, either global site support is on or both users are on the same site.
     * Every early return leaves the icon hidden.
     */
    private void updateMoreIconVisibility() {
        if (TextUtils.isEmpty(userId)) {
            TeamService.INSTANCE.error(LOG_TAG, "userId is null");
            return;
        }
        if (creatorId == null || noticeContent == null) {
            TeamService.INSTANCE.debug(LOG_TAG, "creatorId or "
                    + "mOriginNoticeContent is null");
            return;
        }
        boolean isNumber = isNumericId(creatorId);
        if (!isNumber) {
            TeamService.INSTANCE.debug(LOG_TAG, "creatorId is invalid");
            return;
        }
        if (StringUtils2.equalsNullSafe(userId, creatorId)) {
            TeamService.INSTANCE.debug(LOG_TAG, "current user " + "is notice creator");
            return;
        }

        if (ReportUrlManager.getInstance().isSupportGlobalSite()) {
            setViewVisibility(moreIcon, View.VISIBLE);
            return;
        }

        // only show the report entry when both users are on the same site
        Task<List<UserInfo>> task = GroupUserInfoUtil.getUserInfoById(userId + "|"
                + creatorId);
        if (task != null) {
            task.addOnCompleteListener(
                    (CompleteCallback<List<UserInfo>>) listTask -> {
                        List<UserInfo> users = listTask.getResult();
                        if (users != null && users.size() > 1) {
                            UserInfo firstInfo = users.get(0);
                            UserInfo secondInfo = users.get(1);
                            if (firstInfo.getSiteId() == secondInfo.getSiteId()) {
                                setViewVisibility(moreIcon, View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * A null item does nothing; any item whose name differs from menuName is ignored.
     */
    private void onMenuItemSelected(PopupMenuItem menuInfo) {
        if (menuInfo == null) {
            TeamService.INSTANCE.debug(LOG_TAG, "menuInfo is null");
            return;
        }
        String selectedMenuName = menuInfo.getMenuName();

        if (TextUtils.equals(selectedMenuName, menuName)) {
            startReportWebActivity();
        }
    }

    /**
     * Fills ${businessType} with 9, ${businessId} with groupId and ${groupName} with the UTF-8
     * URL-encoded group name. For example, groupId 42 gives businessId 42, and a name "a b"
     * becomes "a+b". If encoding throws, the ${groupName} placeholder stays in the URL; an empty
     * report URL opens nothing.
     */
    private void startReportWebActivity() {
        String url = ReportUrlManager.getInstance().getReportUrl();
        if (TextUtils.isEmpty(url)) {
            TeamService.INSTANCE.error(LOG_TAG, "startReportWebActivity faild");
            return;
        }
        url = SafeString.replace(url, "${businessType}", "9");
        url = SafeString.replace(url, "${businessId}", String.valueOf(groupId));
        try {
            String value = URLEncoder.encode(groupName, "UTF-8");
            url = SafeString.replace(url, "${groupName}", value);
        } catch (UnsupportedEncodingException e) {
            TeamService.INSTANCE.error(LOG_TAG, "startReportWebActivity "
                    + "groupName UnsupportedEncodingException");
        }
        ServiceManager
                .getManager()
                .lookup("AGWebView")
                .create(WebViewLauncher.class)
                .startWebViewActivity(this,
                        "internal_webview", url, false);
    }

    /**
     * responseCode 3 takes precedence and shows the network error text. Otherwise rtnCode
     * 874644468 selects the sensitive-words text, and anything else gets the generic failure text.
     * A null bean shows no toast.
     */
    private void showResponseError(BaseResponseBean responseBean) {
        if (responseBean == null) {
            return;
        }
        Resources resources = getResources();
        int resId;
        if (responseBean.getResponseCode() == 3) {
            resId = StringRes5.teamservice_net_error;
        } else if (874644468 == responseBean.getRtnCode_()) {
            resId = StringRes5.teamservice_sensitive_words;
        } else {
            resId = StringRes5.teamservice_request_fail;
        }
        ToastManager.showStringToast(resources.getString(resId));
    }

    /**
     * The window is built on the first call and reused after that; its item callback indexes the
     * list captured at that first build.
     */
    private void showPopMenu(ArrayList<PopupMenuItem> menuInfo) {
        if (popWindow == null) {
            popWindow = new HwPopWindow(this, index -> onMenuItemSelected(
                    menuInfo.get(index)));
            popWindow.setTouchOutsideEnabled(true);
            popWindow.setItems(menuInfo);
            popWindow.build();
        }
        popWindow.showAsMenu(moreIcon);
    }

    private class ContentWatcher implements TextWatcher {

        private final HwButton saveButton;

        private ContentWatcher(HwButton saveButton) {
            this.saveButton = saveButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enabling is decided on trimmed text, but the counter shows the raw editor length. "
            // ab " therefore enables publishing and shows 5/1000, while whitespace-only text shows
            // 0/1000 and disables the button.
            int changeLength = s.toString().trim().length();
            if (changeLength > 0) {
                saveButton.setEnabled(adminRole == 1);
                int contentLength = contentEdit.getText() != null
                        ? contentEdit.getText().length() : 0;
                countView.setText(dismissLoading(contentLength));
            } else {
                countView.setText(dismissLoading(0));
                saveButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shared completion handler for create, update and delete. serviceType is reported to BI,
     * content is reused for the announcement, and isBackBtnClick decides whether that announcement
     * is sent.
     */
    private class NoticeResultCallback<T extends BaseResponseBean> implements CompleteCallback<T> {

        private boolean isBackBtnClick;

        private TeamNoticeServiceType serviceType;

        private String content;

        public NoticeResultCallback(
                TeamNoticeServiceType type,
                String str, boolean isBackClick) {
            this.serviceType = type;
            content = str;
            isBackBtnClick = isBackClick;
        }

        @Override
        public void onComplete(Task<T> task) {
            // Inputs are unlocked first, so every outcome, including errors, leaves the editor
            // usable for another attempt.
            setInputsEnabled(true);
            if (task != null && task.isSuccessful()) {
                T responseBean = task.getResult();
                TeamBIReportUtil.reportTeamServiceClick(groupId, serviceType,
                        responseBean.getRtnCode_(), responseBean.getRtnDesc_());

                // Success requires both the transport responseCode and the server rtnCode to be 0.
                if (responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    // on error, don't close the note page, give user a chance to
                    // save the note again
                    showResponseError(responseBean);
                    TeamService.INSTANCE.error(LOG_TAG, "updateNotice:errorCode rtnCode ="
                            + responseBean.getRtnCode_());
                    return;
                }
                // Only publish-button saves send the group announcement; saves started by the back
                // arrow do not.
                if (!isBackBtnClick) {
                    NoticeServerRequestUtil
                            .sendGroupAnnouncement(content, groupId, serviceId, appId);
                }
                TeamService.INSTANCE.info(LOG_TAG, "update notice success!");

                // only close the activity
                finish();
            } else {
                // A failed task is only logged; the screen stays open with inputs unlocked.
                TeamService.INSTANCE.error(LOG_TAG, "task failed");
            }
        }
    }

    /**
     * Roles other than 1 always just close. Back closes at once when no notice was loaded or the
     * trimmed text is unchanged, so typed text for a brand-new notice is dropped on back.
     * Otherwise an existing notice is updated or deleted, and a missing one is created.
     */
    private void handleBackOrSave(boolean isBackBtnClick) {
        if (adminRole != 1) {
            finish();
            return;
        }
        boolean hasNoticeContent = !TextUtils.isEmpty(noticeContent);
        String content = "";
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            content = contentEdit.getText().toString().trim();
        }
        boolean isEqualContent = StringUtils2.equalsNullSafe(noticeContent, content);
        TeamService.INSTANCE.info(LOG_TAG, "Click: updateGroupNotice isBackBtnClick ="
                + isBackBtnClick + "isNoticeExist" + hasNoticeContent
                + "isSame" + isEqualContent);

        // click backBtn to close,but no edit content
        if (isBackBtnClick && (!hasNoticeContent || isEqualContent)) {
            finish();
            return;
        }

        // Empty text deletes, any other text updates. On back the screen closes immediately
        // without waiting for the result; publish waits for NoticeResultCallback. Example: "hello"
        // loaded, editor cleared, back pressed gives hasNoticeContent true and isEqualContent
        // false, so deleteNotice runs and then finish.
        if (hasNoticeContent) {
            setInputsEnabled(false);
            if (TextUtils.isEmpty(content)) {
                deleteNotice(isBackBtnClick, content);
            } else {
                updateNotice(isBackBtnClick, content);
            }
            if (isBackBtnClick) {
                finish();
            }
        } else {
            initLoadingContainer();
        }
    }

    /**
     * Deletion uses the same updateNotice request as an edit. It differs only in the final
     * argument (2 here, 1 in updateNotice) and in the DELETE type given to the callback.
     */
    private void deleteNotice(boolean isBackBtnClick, String content) {
        NoticeServerRequestUtil
                .updateNotice(groupId, noticeId, content, 2)
                .addOnCompleteListener(new NoticeResultCallback(
                        TeamNoticeServiceType.DELETE, content,
                        isBackBtnClick));
    }

    private void updateNotice(boolean isBackBtnClick, String content) {
        NoticeServerRequestUtil
                .updateNotice(groupId, noticeId, content, 1)
                .addOnCompleteListener(new NoticeResultCallback(
                        TeamNoticeServiceType.UPDATE, content,
                        isBackBtnClick));
    }

    /**
     * Returns true only when Long.parseLong accepts the string. "123" passes, "12a" fails, and a
     * digit string beyond the long range, such as twenty nines, also fails.
     */
    private boolean isNumericId(String creatorId) {
        try {
            //if input is not numbers just return false
            Long.parseLong(creatorId);
            return true;
        } catch (NumberFormatException e) {
            TeamService.INSTANCE.error(LOG_TAG, "creatorId NumberFormatException");
            return false;
        }
    }

    /**
     * Builds the character counter with grouping off, so the limit prints as 1000 rather than
     * 1,000, using the default locale's digits. Left-to-right gives "length/1000", e.g. "42/1000";
     * right-to-left gives "1000/42".
     */
    private String dismissLoading(int length) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        String countStr = nf.format(1000L);
        String contentLengthStr = nf.format(length);

        StringBuilder sb = new StringBuilder();
        if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
            sb.append(countStr).append('/').append(contentLengthStr);
        } else {
            sb.append(contentLengthStr).append('/').append(countStr);
        }

        return sb.toString();
    }
}
