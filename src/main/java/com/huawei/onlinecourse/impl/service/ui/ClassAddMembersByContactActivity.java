package com.huawei.onlinecourse.impl.service.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.BiEventReporter;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.LiveStreamCommonUtil;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberResponse;
import com.huawei.onlinecourse.impl.service.client.GetContactDigestRequest;
import com.huawei.onlinecourse.impl.service.client.GetContactDigestResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.CourseSNSResultHandler;
import com.huawei.onlinecourse.impl.service.sns.finduserv2.FindUserV2Response;
import com.huawei.onlinecourse.impl.service.sns.invitetojoingrp.InviteToJoinGrpRequest;
import com.huawei.onlinecourse.impl.service.sns.invitetojoingrp.InviteToJoinGrpResponse;
import com.huawei.onlinecourse.impl.service.sns.matchcontacts.MatchContactsRequest;
import com.huawei.onlinecourse.impl.service.sns.matchcontacts.MatchContactsResponse;
import com.huawei.onlinecourse.impl.service.ui.bean.UserMemberBean;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the invite list from the device contact book. Keys (normalized phone numbers or e-mail
 * addresses) are sent in pages for digests. The digests are then sent in pages for account
 * matching, and matched accounts are shown in a letter-indexed list.
 */
public class ClassAddMembersByContactActivity extends ContractLimitScreenActivity<ClassAddMembersActivityProtocol>
    implements TopBarClickListener {
    private static final String TAG = "ClassAddMembersByContactActivity";

    /**
     * SNS_MAX and MAX are both 100. matchContact slices pages by SNS_MAX while the page count is
     * computed with MAX, so the two must stay equal.
     */
    private static final int SNS_MAX = 100;

    private static final int ECUMS_MAX = 500;

    private static final int MAX = 100;

    private static final int SHOW_LOADING = 1;

    private static final int HIDE_LOADING = 2;

    private static final int SHOW_FOUND_NOTHING = 3;

    private List<UserMemberBean> mCheckedMemberList = new ArrayList<>();

    private HwEditText etAccount;

    private View mListViewLayout;

    private View mEmptyViewLayout;

    private ListView mListView;
    private long groupId;

    /**
     * 课程id
     */
    private String classId;

    private long totalNum;

    private List<Long> grpMemList = new ArrayList<>();

    private View mNoMatchAfterSearchView;

    private ImageView mCancel;

    private ImageView mConfirm;

    private ClassAddMemberLetterIndexView mLetterIndexView;

    private long newVersion;

    private Map<String, ContactInfoLocalBean> phoneNameMap = new HashMap<String, ContactInfoLocalBean>();

    private List<String> phoneLists = new ArrayList<String>();

    private List<String> phoneListsAfterSHA = new ArrayList<String>();

    private Map<String, String> phoneMapBeforeAndAfterSHA = new HashMap<>();

    private LinearLayout loadingLayout;

    private View mConfirmView;

    private CourseCustomActionBar mCustomActionBar;

    /**
     * Orders rows by index letter, with every "#" entry ahead of all letters. "#" entries compare
     * equal among themselves. Collections.sort is stable, so rows with the same letter keep their
     * insertion order.
     */
    private static class ComparatorBetweenFirstLetter implements Comparator<UserMemberBean>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(UserMemberBean o1, UserMemberBean o2) {
            if (o1.getFirstLetter().contains("#") && o2.getFirstLetter().contains("#")) {
                return 0;
            }
            if (o1.getFirstLetter().contains("#")) {
                return -1;
            }
            if (o2.getFirstLetter().contains("#")) {
                return 1;
            }
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }
    }

    /**
     * The no-argument Handler constructor ties this handler to the looper of the thread that
     * builds the activity. The contact-reading thread posts through it to change views.
     */
    private Handler refreshPageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADING:
                    showLoadingPage();
                    break;

                case HIDE_LOADING:
                    hideLoadingPage();
                    break;

                case SHOW_FOUND_NOTHING:
                    hideLoadingPage();
                    showFoundNothingPage();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Requests digests for one page of up to ECUMS_MAX keys. On success it requests the next page
     * from the callback, so pages go out one at a time and digests are appended in page order.
     * Pages are 1-based: with 1203 keys there are 3 pages, and page 3 covers indices 1000 to 1203.
     */
    private void getContactDigest(final int totalPageNumber, final int currentPageNumber) {
        StringBuffer contacts = new StringBuffer();
        List<String> splitList;
        // The last page runs to the end of the list rather than taking a full ECUMS_MAX slice,
        // which would overrun a short tail.
        if (currentPageNumber == totalPageNumber) {
            splitList = phoneLists.subList((currentPageNumber - 1) * ECUMS_MAX, phoneLists.size());
            for (String temp : splitList) {
                contacts.append(temp);
                contacts.append("|");
            }
        } else {
            splitList = phoneLists.subList((currentPageNumber - 1) * ECUMS_MAX, currentPageNumber * ECUMS_MAX);
            for (String temp : splitList) {
                contacts.append(temp);
                contacts.append("|");
            }
        }
        GetContactDigestRequest request = new GetContactDigestRequest();
        // Drops the trailing separator, so keys arrive as "a|b|c". Lower-casing changes letters
        // only, so it matters for e-mail keys.
        request.setContacts(SafeString.substring(contacts.toString(), 0, contacts.length() - 1)
            .toLowerCase(Locale.ROOT));
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Any failed page ends the chain with the found-nothing view, and digests already
                // collected from earlier pages are never matched.
                if (!(responseBean instanceof GetContactDigestResponse) || responseBean.getResponseCode() != 0
                    || responseBean.getRtnCode_() != 0) {
                    showFoundNothingPage();
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        StringRes2.course_connect_server_fail_prompt_toast, 0).show();
                    return;
                }

                List<String> phoneDigestLists = ((GetContactDigestResponse) responseBean).getContactDigests();
                if (!ListUtils.isListEmpty(phoneDigestLists)) {
                    phoneListsAfterSHA.addAll(phoneDigestLists);
                    // All digests are present only after the last page, so building the
                    // digest-to-key map and starting the match wait until then.
                    if (totalPageNumber != currentPageNumber) {
                        getContactDigest(totalPageNumber, currentPageNumber + 1);
                        return;
                    } else {
                        parsePhoneList2Map();
                        // Ceiling division into match pages of 100: 250 keys give 2 + 1 = 3 pages.
                        // It counts phoneLists, which equals the digest count when every key got
                        // exactly one digest.
                        int totalTime = phoneLists.size() / MAX + ((phoneLists.size() % MAX > 0) ? 1 : 0);
                        int time = 1;
                        matchContact(totalTime, time);
                    }
                } else {
                    showFoundNothingPage();
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        StringRes2.course_connect_server_fail_prompt_toast, 0).show();
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    List<UserMemberBean> mUserMemberBeanList = new ArrayList<UserMemberBean>();

    /**
     * Error code 1025 shows the too-many-times toast and closes the activity. Code 1002 returns
     * without a toast and without closing. Other codes show the server-failure toast and close. A
     * response of another type closes without a toast.
     */
    private void handleMatchContactsError(ResponseBean responseBean) {
        if (responseBean instanceof MatchContactsResponse) {
            MatchContactsResponse response = (MatchContactsResponse) responseBean;
            if (response.getCException() != null) {
                if (response.getCException().getErrorCode() == 1025) {
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        StringRes2.course_invite_too_many_times, 0).show();
                } else if (response.getCException().getErrorCode() == 1002) {
                    return;
                } else {
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        StringRes2.course_connect_server_fail_prompt_toast, 0).show();
                }
            }
        }
        finish();
    }

    /**
     * Shows matches page by page as they arrive and asks for the next page until requestTime
     * reaches totalNum. An empty page is skipped. Only an empty last page with no earlier matches
     * shows the found-nothing view.
     */
    private void handleMatchContactsSuccess(List<MatchContactsResponse.ContactInfo> contactInfoList, int totalNum,
        int requestTime) {
        if (!ListUtils.isListEmpty(contactInfoList)) {
            hideLoadingPage();
            setViewListBeans(contactInfoList);
            if (totalNum == requestTime) {
                return;
            }
        } else if (totalNum == requestTime) {
            if (ListUtils.isListEmpty(mUserMemberBeanList)) {
                showFoundNothingPage();
            }
            return;
        }
        int time = requestTime + 1;
        matchContact(totalNum, time);
    }

    /**
     * Static and holding only the class id and type, so it does not keep the activity alive.
     * inviteToJoinGrp closes the activity right after sending, and the toast uses the application
     * context, so it still appears.
     */
    static class InviteCallback extends CourseSNSResultHandler {
        private String searchClassId;
        private int searchType;

        public InviteCallback(CourseBaseSNSRequest request, int type, String classId) {
            super(request);
            searchClassId = classId;
            searchType = type;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            String mUserId = UserSession.getInstance().getUserId();
            int tipStringId = StringRes2.course_connect_server_fail_prompt_toast;

            // A successful response is reported with outcome 1 even when its result or exception
            // leads to a failure tip.
            if (responseBean instanceof InviteToJoinGrpResponse && responseBean.getResponseCode() == 0
                && responseBean.getRtnCode_() == 0) {
                BiEventReporter.reportClassAdd(mUserId, searchClassId, searchType, 1);
                InviteToJoinGrpResponse response = (InviteToJoinGrpResponse) responseBean;
                if (response.getCException() == null && response.getInviteToJoinGrpRsp() != null) {
                    int result = response.getInviteToJoinGrpRsp().getResult();
                    // Result 2 gives the count-over-limit tip and 3 the too-many-times tip. Any
                    // other result is treated as sent.
                    if (result == 2) {
                        tipStringId = StringRes2.course_invite_count_over_limit;
                    } else if (result == 3) {
                        tipStringId = StringRes2.course_invite_too_many_times;
                    } else {
                        tipStringId = StringRes2.course_invite_has_been_sent_tip;
                    }
                } else if (response.getCException() != null) {
                    tipStringId = getTipId(response);
                }
            } else if (responseBean instanceof InviteToJoinGrpResponse) {
                InviteToJoinGrpResponse response = (InviteToJoinGrpResponse) responseBean;
                // Error code 1002 skips the failure report, but the default server-failure tip is
                // still shown. A response of another type also gets that default tip, with no
                // report.
                if (response.getCException() != null) {
                    if (response.getCException().getErrorCode() != 1002) {
                        BiEventReporter.reportClassAdd(mUserId, searchClassId, searchType, 2);
                        tipStringId = StringRes2.course_connect_server_fail_prompt_toast;
                    }
                }
            }
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), tipStringId, 0).show();
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

        }
    }

    /**
     * Maps an invite error code to its tip. 1005 gives the user-not-existed tip only when
     * UserSession reports an org account. Unknown codes give the generic invite-failed tip. The
     * caller must ensure getCException() is not null.
     */
    private static int getTipId(InviteToJoinGrpResponse response) {
        int tipStringId;
        int errorCode = response.getCException().getErrorCode();
        switch (errorCode) {
            case 1009:
                tipStringId = StringRes2.course_invite_member_exists_class;
                break;

            case 1030:
                tipStringId = StringRes2.course_invite_not_bind_phone;
                break;

            case 1005:
                if (UserSession.getInstance().isAccountOrg()) {
                    tipStringId = StringRes2.course_invite_failed_user_not_existed;
                } else {
                    tipStringId = StringRes2.course_invite_failed;
                }
                break;

            default:
                tipStringId = StringRes2.course_invite_failed;
                break;
        }
        return tipStringId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        ClassAddMembersActivityProtocol mProtocol = getProtocol();
        // Without a protocol request there is no group or class to invite into, so the activity
        // closes before any layout is inflated.
        if (mProtocol == null || mProtocol.getRequest() == null) {
            finish();
            return;
        }
        SidePaddingUtil.applyCurveSidePadding(this);
        StatusBarHelper.setupStatusBar(this, ColorResources6.appgallery_color_appbar_bg, ColorResources6.emui_white);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(ColorResources6.emui_white));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_add_member_listview);

        ScreenUiHelper.applyPaddingInsets(findViewById(ViewIds8.add_members_list));
        ScreenUiHelper.applyPaddingInsets(findViewById(ViewIds8.add_members_list_view));

        mListViewLayout = findViewById(ViewIds8.add_members_list);
        mEmptyViewLayout = findViewById(ViewIds8.add_members_empty);
        mLetterIndexView = (ClassAddMemberLetterIndexView) findViewById(ViewIds8.letter_index_view);
        mListView = (ListView) findViewById(ViewIds8.add_members_list_view);
        mNoMatchAfterSearchView = findViewById(ViewIds8.add_members_no_match_search);
        etAccount = (HwEditText) findViewById(ViewIds8.et_hw_account);
        loadingLayout = (LinearLayout) findViewById(ViewIds8.loading);

        initSearchEditView();
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        initActionBar();
        getGroupId();

        // The loading page goes up before the contact book is read on a worker thread, because
        // reading queries the contacts provider twice per contact.
        showLoadingPage();

        new Thread(new Runnable() {
            @Override
            public void run() {
                parseContactMap();
                // Besides an empty contact book, this catches the case where no contact had any
                // usable number or address.
                if (phoneNameMap.isEmpty()) {
                    refreshPageHandler.sendEmptyMessage(SHOW_FOUND_NOTHING);
                    return;
                }
                // The key order fixed here is the order in which digests are requested and later
                // paired back by parsePhoneList2Map.
                phoneLists = new ArrayList<String>(phoneNameMap.keySet());
                // Ceiling division into digest pages of 500: 1203 keys give 2 + 1 = 3 pages. The
                // map is non-empty here, so there is always at least one page.
                int time = phoneLists.size() / ECUMS_MAX + ((phoneLists.size() % ECUMS_MAX > 0) ? 1 : 0);
                getContactDigest(time, 1);
            }
        }).start();
    }

    private void hideLoadingPage() {
        loadingLayout.setVisibility(View.GONE);
        mEmptyViewLayout.setVisibility(View.GONE);
        mListViewLayout.setVisibility(View.VISIBLE);
        mLetterIndexView.setVisibility(View.VISIBLE);
    }

    private void showLoadingPage() {
        loadingLayout.setVisibility(View.VISIBLE);
        mEmptyViewLayout.setVisibility(View.GONE);
        mListViewLayout.setVisibility(View.GONE);
        mLetterIndexView.setVisibility(View.GONE);
    }

    private void showFoundNothingPage() {
        loadingLayout.setVisibility(View.GONE);
        mEmptyViewLayout.setVisibility(View.VISIBLE);
        mListViewLayout.setVisibility(View.GONE);
        mLetterIndexView.setVisibility(View.GONE);
    }

    private void initSearchEditView() {
        etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        etAccount.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing filters by the trimmed text. Clearing it restores the full list,
                // re-sorted, and hides the no-match view.
                if (!StringUtils2.isEmpty(s.toString().trim())) {
                    search(s.toString().trim());
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoMatchAfterSearchView.setVisibility(View.GONE);
                    if (!ListUtils.isListEmpty(mUserMemberBeanList)) {
                        Collections.sort(mUserMemberBeanList, new ComparatorBetweenFirstLetter());
                        setAdapter(mUserMemberBeanList);
                    }
                }
            }
        });
    }

    /**
     * Case-sensitive substring match of the text against the user names of the rows loaded so far.
     * The filtered list is bound to the adapter, so item clicks index into it. Checked state lives
     * on the shared beans and therefore survives switching back.
     */
    private void search(String name) {
        List<UserMemberBean> fakeMemberList = new ArrayList<UserMemberBean>();
        // the typed text is matched literally, not as a regular expression
        Pattern p = Pattern.compile(Pattern.quote(name));
        if (mUserMemberBeanList == null) {
            return;
        }
        for (UserMemberBean member : mUserMemberBeanList) {
            Matcher m = p.matcher(member.getUserName());
            if (m.find()) {
                fakeMemberList.add(member);
            }
        }
        if (fakeMemberList.size() != 0) {
            Collections.sort(fakeMemberList, new ComparatorBetweenFirstLetter());
            setAdapter(fakeMemberList);
            mListView.setVisibility(View.VISIBLE);
            mNoMatchAfterSearchView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoMatchAfterSearchView.setVisibility(View.VISIBLE);
        }
    }

    private void initActionBar() {
        mCustomActionBar = (CourseCustomActionBar) findViewById(ViewIds8.add_members_custombar);
        mCustomActionBar.setCourseActionbarClickListener(this);
        mCancel = (ImageView) mCustomActionBar.findViewById(ViewIds8.close_imageview);
        mConfirm = (ImageView) mCustomActionBar.findViewById(ViewIds8.share_imageview);
        mConfirmView = mCustomActionBar.findViewById(ViewIds8.share_icon);
        mCancel.setBackground(getDrawable(DrawableRes.ic_cancel));
        mCustomActionBar.findViewById(ViewIds8.close_icon)
            .setContentDescription(getString(StringRes2.course_create_course_cancel));
        mConfirm.setBackground(getDrawable(DrawableRes.ic_comfirm));
        mCustomActionBar.findViewById(ViewIds8.share_icon)
            .setContentDescription(getString(StringRes2.course_exit_confirm));
        // The confirm button starts dimmed and disabled. The item click handler enables it once
        // something is checked.
        mConfirm.setAlpha(0.38f);
        mConfirmView.setEnabled(false);
        mCustomActionBar.setShareIconVisible(View.VISIBLE);
        mCustomActionBar.setTitle(getString(StringRes2.course_add_members_title));
        mCustomActionBar.setSearchIconVisible(View.GONE);
        mCustomActionBar.setVisibility(View.VISIBLE);
        mCustomActionBar.setTitleAlpha(1.0f);
        mConfirmView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Exactly one checked contact opens that account's page instead of inviting
                // directly. Zero or several contacts go through the confirmation dialog and a bulk
                // invite.
                if (ListUtils.isListEmpty(mCheckedMemberList) || mCheckedMemberList.size() != 1) {
                    HwDialogFragment.DialogBuilder builder =
                        DialogBuilderFactory.createBuilder((Context) ClassAddMembersByContactActivity.this);
                    builder.setContent(getString(StringRes2.course_invite_dialog_tip));
                    builder.setConfirmText(getString(StringRes2.course_send_action));
                    builder.setEventListener(new DialogListener() {
                        @Override
                        public void onConfirmClicked(HwDialogFragment dialog) {
                            super.onConfirmClicked(dialog);
                            // Nothing is sent when no contact is checked.
                            if (!ListUtils.isListEmpty(mCheckedMemberList)) {
                                loadMembers();
                            }
                        }
                    });
                    HwDialogFragment instance = builder.build();
                    instance.show(getFragmentManager(), TAG);
                } else {
                    FindUserV2Response.FindUserInfo findUserInfo = new FindUserV2Response.FindUserInfo();
                    UserMemberBean userMemberBean = mCheckedMemberList.get(0);
                    findUserInfo.setImageURL(userMemberBean.getImageUrl());
                    findUserInfo.setNickName(userMemberBean.getNickName());
                    findUserInfo.setUserID(userMemberBean.getUserID());
                    jumpToAccountInfoPage(findUserInfo);
                }
            }
        });
    }

    /**
     * groupId and classId are set only when the group id parses as a long. Otherwise both keep
     * their defaults, 0 and null.
     */
    public void getGroupId() {
        String groupIdString;

        if (getProtocol() != null) {
            ClassAddMembersActivityProtocol request = getProtocol();
            if (request.getRequest() != null) {
                groupIdString = request.getRequest().getGrpID();

                try {
                    groupId = Long.parseLong(groupIdString);
                    classId = request.getRequest().getClassID();
                } catch (NumberFormatException e) {
                    AppLogs.LOG.error(TAG, "NumberFormatException");
                }
            }
        }
    }

    /**
     * Sends one page of up to SNS_MAX digests for matching. The next page is requested from the
     * response handler, so pages are strictly sequential. Page numbers are 1-based, as in
     * getContactDigest.
     */
    public void matchContact(final int totalPageNumber, final int currentPageNumber) {
        MatchContactsRequest request = new MatchContactsRequest();
        request.getRequestJsonBean().setUserID(UserSession.getInstance()
            .getUserId());

        List<MatchContactsRequest.PhoneDigestJsonBean> contactList = new ArrayList<>();
        List<String> splitList;
        if (currentPageNumber == totalPageNumber) {
            splitList = phoneListsAfterSHA.subList((currentPageNumber - 1) * SNS_MAX, phoneListsAfterSHA.size());
        } else {
            splitList = phoneListsAfterSHA.subList((currentPageNumber - 1) * SNS_MAX, currentPageNumber * SNS_MAX);
        }
        for (String phoneShaTemp : splitList) {
            MatchContactsRequest.PhoneDigestJsonBean phoneDigestJsonBean = new MatchContactsRequest.PhoneDigestJsonBean();
            phoneDigestJsonBean.setPhoneDigest(phoneShaTemp);
            contactList.add(phoneDigestJsonBean);
        }
        request.getRequestJsonBean().setContactList(contactList);

        ServerRequestSender.sendRequest(request, new CourseSNSResultHandler(request) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof MatchContactsResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    MatchContactsResponse response = (MatchContactsResponse) responseBean;
                    // Once some matches are listed, a failing page is ignored and paging stops
                    // there, keeping what is shown. The error handling only applies while nothing
                    // has been found yet.
                    if (response.getCException() != null || response.getMatchContactsRsp() == null) {
                        if (ListUtils.isListEmpty(mUserMemberBeanList)) {
                            handleMatchContactsError(responseBean);
                        }
                        return;
                    }
                    List<MatchContactsResponse.ContactInfo> contactInfoList = response.getMatchContactsRsp()
                        .getContactInfoList();
                    handleMatchContactsSuccess(contactInfoList, totalPageNumber, currentPageNumber);
                } else {
                    if (ListUtils.isListEmpty(mUserMemberBeanList)) {
                        handleMatchContactsError(responseBean);
                    }
                    return;
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Pairs each digest with the key it came from by position. The digest at index i is taken to
     * belong to phoneLists index i, so the server must return exactly one digest per key, in
     * request order. With 3 keys and 3 digests, digest 0 maps back to key 0, and so on.
     */
    private void parsePhoneList2Map() {
        for (int index = 0; index < phoneListsAfterSHA.size(); index++) {
            String phoneSHAList = phoneListsAfterSHA.get(index);
            String phoneBeSHAList = phoneLists.get(index);
            phoneMapBeforeAndAfterSHA.put(phoneSHAList, phoneBeSHAList);
        }
    }

    /**
     * Turns matched accounts into list rows. The digest leads back to the phoneNameMap key, and
     * the key leads to the local contact whose name is shown. A contact without a name shows the
     * key from index 4 on. Rows accumulate in mUserMemberBeanList across pages, and the whole list
     * is re-sorted and re-bound each time.
     */
    private void setViewListBeans(List<MatchContactsResponse.ContactInfo> contactInfoList) {
        for (MatchContactsResponse.ContactInfo contactInfo : contactInfoList) {
            UserMemberBean bean = new UserMemberBean();
            bean.setImageUrl(contactInfo.getImageURL());
            bean.setNickName(contactInfo.getNickName());
            bean.setUserID(contactInfo.getUserID());
            String phoneDigest = contactInfo.getPhoneDigest();
            String phoneAfterSHA = phoneMapBeforeAndAfterSHA.get(phoneDigest);
            ContactInfoLocalBean contactInfoLocalBean = phoneNameMap.get(phoneAfterSHA);
            // When the key is not found, the bean gets no user name, and the pinyin label is
            // computed from that unset name.
            if (contactInfoLocalBean != null) {
                bean.setUserName(contactInfoLocalBean.getName() == null ? SafeString.substring(phoneAfterSHA, 4)
                    : contactInfoLocalBean.getName());
            }

            String pinyin = LiveStreamCommonUtil.getPinyinLabel(bean.getUserName());
            bean.setPinYin(pinyin);

            String letter = LiveStreamCommonUtil.toIndexLetter(pinyin);
            bean.setFirstLetter(letter);
            mUserMemberBeanList.add(bean);
        }

        if (ListUtils.isListEmpty(mUserMemberBeanList)) {
            return;
        }
        Collections.sort(mUserMemberBeanList, new ComparatorBetweenFirstLetter());
        setAdapter(mUserMemberBeanList);
    }

    /**
     * Every call binds a new adapter and new listeners, all tied to the list passed in. An empty
     * list leaves the previous adapter in place.
     */
    private void setAdapter(final List<UserMemberBean> userMemberBeanList) {
        if (ListUtils.isListEmpty(userMemberBeanList)) {
            return;
        }
        final ClassAddMembersAdapter adapter = new ClassAddMembersAdapter(this, userMemberBeanList);
        mListView.setAdapter(adapter);

        HwTextView centerLetter = (HwTextView) findViewById(ViewIds8.show_letter_in_center);
        ClassAddMemberLetterIndexView letterIndexView = (ClassAddMemberLetterIndexView) this
            .findViewById(ViewIds8.letter_index_view);
        letterIndexView.setHwTextView(centerLetter);

        letterIndexView.setUpdateListViewImp(new UpdateListView(mListView, adapter));
        mListView.setOnScrollListener(new OnScrollListener(adapter, letterIndexView));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final ClassAddMembersAdapter.ViewHolder holder = (ClassAddMembersAdapter.ViewHolder) view.getTag();
                if (holder.mCheckBox != null) {
                    holder.mCheckBox.toggle();
                }
                // Checked state is copied to the bean so it survives adapter rebuilds.
                // mCheckedMemberList follows each toggle, so it always holds the current
                // selection.
                if (userMemberBeanList.get(position) != null && holder.mCheckBox != null) {
                    userMemberBeanList.get(position).setChecked(holder.mCheckBox.isChecked());
                }
                adapter.notifyDataSetChanged();

                if (mCheckedMemberList != null && holder.mCheckBox != null) {
                    if (holder.mCheckBox.isChecked()) {
                        mCheckedMemberList.add(userMemberBeanList.get(position));
                    } else {
                        mCheckedMemberList.remove(userMemberBeanList.get(position));
                    }
                    // The title shows the count through a plural resource. With 3 checked, the
                    // plural form for 3 is picked and 3 is passed as the argument.
                    if (mCheckedMemberList.size() > 0) {
                        mCustomActionBar.setTitle(getApplicationContext().getResources()
                            .getQuantityString(StringResIds2.course_add_members_chosen_number_new,
                                mCheckedMemberList.size(),
                                mCheckedMemberList.size()));
                        mConfirm.setAlpha(1.0f);
                        mConfirmView.setEnabled(true);
                    } else {
                        mCustomActionBar.setTitle(getString(StringRes2.course_add_members_title));
                        mConfirm.setAlpha(0.38f);
                        mConfirmView.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onShareClick() {
    }

    public static class ContactInfoLocalBean {
        private String id;
        private String name;
        private List<String> phones;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }
    }

    /**
     * Reads every contact's display name, phone numbers and e-mail addresses. A contact whose
     * sub-queries throw is dropped and reading continues. Each cursor is closed in its own try, so
     * one failed close does not skip the others. Returns an empty list when the main query fails.
     */
    public List<ContactInfoLocalBean> readContactBook() {
        List<ContactInfoLocalBean> contactInfoLocalBeanList = new ArrayList<ContactInfoLocalBean>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                ContactInfoLocalBean contactInfoLocalBean = new ContactInfoLocalBean();
                String contractID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                contactInfoLocalBean.setId(contractID);
                contactInfoLocalBean.setName(cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                Cursor phoneCursor = null;
                Cursor emailCursor = null;
                try {
                    phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contractID, null, null);
                    // phone numbers and e-mail addresses of a contact are collected in one set
                    HashSet<String> phones = new HashSet<String>();
                    while (phoneCursor != null && phoneCursor.moveToNext()) {
                        String phone = phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Dashes and spaces are stripped, so the same number written with
                        // different separators becomes one set entry.
                        phone = SafeString.replace(SafeString.replace(phone, "-", ""), " ", "");
                        phones.add(phone);
                    }
                    emailCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        "contact_id = " + contractID, null, null);
                    while (emailCursor != null && emailCursor.moveToNext()) {
                        String phone = emailCursor.getString(emailCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                        phones.add(phone);
                    }
                    contactInfoLocalBean.setPhones(new ArrayList<String>(phones));
                    contactInfoLocalBeanList.add(contactInfoLocalBean);
                } catch (Exception e) {
                    AppLogs.LOG.error(TAG, "phoneCursor error");
                } finally {
                    if (phoneCursor != null) {
                        try {
                            phoneCursor.close();
                        } catch (Exception e) {
                            AppLogs.LOG.error(TAG, "phoneCursor Exception");
                        }
                    }

                    if (emailCursor != null) {
                        try {
                            emailCursor.close();
                        } catch (Exception e) {
                            AppLogs.LOG.error(TAG, "emailCursor Exception");
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.LOG.error(TAG, "readContactBook error");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AppLogs.LOG.error(TAG, "cursor Exception");
                }
            }
        }
        return contactInfoLocalBeanList;
    }

    /**
     * Builds phoneNameMap, keyed by the e-mail address as read or by the normalized phone number.
     * A key shared by several contacts maps to the last contact read.
     */
    private void parseContactMap() {
        List<ContactInfoLocalBean> contactInfoLocalBeanList = readContactBook();
        if (ListUtils.isListEmpty(contactInfoLocalBeanList)) {
            refreshPageHandler.sendEmptyMessage(SHOW_FOUND_NOTHING);
            return;
        }
        for (ContactInfoLocalBean contactInfoLocalBean : contactInfoLocalBeanList) {
            if (ListUtils.isListEmpty(contactInfoLocalBean.getPhones())) {
                continue;
            }
            for (String phone : contactInfoLocalBean.getPhones()) {
                if (phone == null) {
                    continue;
                }
                if (phone.contains("@")) {
                    phoneNameMap.put(phone, contactInfoLocalBean);
                } else {
                    String phoneStandard = CommonUtil2.normalizePhoneNumber(phone);
                    phoneNameMap.put(phoneStandard, contactInfoLocalBean);
                }
            }
        }
    }

    /**
     * Fetches the current class members so invite() can skip them. On failure no invite is sent
     * and the activity stays open.
     */
    private void loadMembers() {
        CourseGetClassMemberRequest request = new CourseGetClassMemberRequest();
        request.setClassId(classId);
        request.setUserId(UserSession.getInstance().getUserId());
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (!(responseBean instanceof CourseGetClassMemberResponse) || responseBean.getResponseCode() != 0
                    || responseBean.getRtnCode_() != 0) {
                    grpMemList.clear();
                    ToastHelper.makeToast(ClassAddMembersByContactActivity.this,
                        ApplicationWrapper.getInstance().getContext().getString(
                            StringRes2.course_connect_server_fail_prompt_toast),
                        0).show();
                    return;
                }

                CourseGetClassMemberResponse response = (CourseGetClassMemberResponse) responseBean;
                List<CourseMemberInfoItem> itemList = response.getClassMemberList();
                ClassAddMembersByContactActivity.this.totalNum = itemList == null ? 0 : itemList.size();
                if (!ListUtils.isListEmpty(itemList)) {
                    for (CourseMemberInfoItem item : itemList) {
                        long id = item.getUserId();
                        grpMemList.add(id);
                    }
                }

                invite();
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Only checked contacts not already in the class are invited. If none remain, the invite-sent
     * tip is shown and the activity closes without a request.
     */
    private void invite() {
        Set<Long> grpMemSet = new HashSet<Long>(grpMemList);
        List<Long> inList = new ArrayList<Long>();
        for (UserMemberBean userMember : mCheckedMemberList) {
            if (!grpMemSet.contains(userMember.getUserID())) {
                inList.add(userMember.getUserID());
            }
        }
        if (ListUtils.isListEmpty(inList)) {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                StringRes2.course_invite_has_been_sent_tip, 0).show();
            finish();
            return;
        }
        inviteToJoinGrp(inList);
    }

    /**
     * The activity closes as soon as the request is sent, and InviteCallback shows the outcome.
     * Type 1 is passed through to the report.
     */
    private void inviteToJoinGrp(List<Long> userIDs) {
        CourseBaseSNSRequest<InviteToJoinGrpRequest.InviteToJoinGrpJsonBean> request = new InviteToJoinGrpRequest();

        request.getRequestJsonBean().setUserID(UserSession.getInstance().getUserId());
        request.getRequestJsonBean().setGrpID(groupId);
        request.getRequestJsonBean().setUserList(userIDs);
        ServerRequestSender.sendRequest(request, new InviteCallback(request, 1, classId));
        finish();
    }

    /**
     * Opens the search result page for a single user with type 1, the same type the bulk invite
     * reports.
     */
    private void jumpToAccountInfoPage(FindUserV2Response.FindUserInfo userInfo) {
        List<FindUserV2Response.FindUserInfo> list = new ArrayList<FindUserV2Response.FindUserInfo>();
        if (userInfo == null) {
            AppLogs.LOG.error(TAG, "userInfo is empty");
            return;
        }
        list.add(userInfo);

        CourseSearchResultActivityProtocol request = new CourseSearchResultActivityProtocol();
        CourseSearchResultActivityProtocol.Request req = new CourseSearchResultActivityProtocol.Request();
        req.setInfoList(list);
        req.setGroupId(String.valueOf(groupId));
        req.setType(1);
        req.setClassId(classId);
        request.setRequest(req);
        ActivityUtil.startActivity("class.member.invite.search.result.activity", this, request);
    }

    private static class OnScrollListener implements AbsListView.OnScrollListener {
        private ClassAddMembersAdapter mAdapter;

        private ClassAddMemberLetterIndexView mLetterIndexView;

        public OnScrollListener(ClassAddMembersAdapter adapter, ClassAddMemberLetterIndexView letterIndexView) {
            mAdapter = adapter;
            mLetterIndexView = letterIndexView;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Keeps the letter index highlight in step with the top visible row.
            int section = mAdapter.getSectionForPosition(firstVisibleItem);
            mLetterIndexView.updateLetterIndexView(section);
        }
    }

    private static class UpdateListView implements ClassAddMemberLetterIndexView.UpdateListView {
        private ListView mListView;

        ClassAddMembersAdapter mAdapter;

        public UpdateListView(ListView listView, ClassAddMembersAdapter adapter) {
            mListView = listView;
            mAdapter = adapter;
        }

        @Override
        public void updateListView(String letter) {
            // The section key is the character code of the letter's first character, e.g. "A"
            // gives 65. The adapter maps it to the first row of that section.
            int position = mAdapter.getPositionForSection((int) letter.charAt(0));
            try {
                mListView.setSelection(position);
            } catch (Exception e) {
                AppLogs.LOG.error(TAG, "mListView.setSelection fail!");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
