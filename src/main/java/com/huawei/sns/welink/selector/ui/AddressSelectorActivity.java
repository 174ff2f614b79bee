/*
 * Runs a contact picker that lets the user choose people from friend, group and organization tabs
 * or from a search overlay, and then either returns them to the caller or sends a message, link,
 * share or contact card to them. The pendingState bit tests decide which tabs exist, and a
 * SelectionNotifier built in initViewPager keeps the tabs, the search fragment and the
 * organization helper in step as items are picked or dropped. Picks arrive as handler messages,
 * are cached per user id in userCache and kept newest-first in selectedUsers, which also backs the
 * horizontal chip list and the title count. On confirm the selection is collected again from the
 * tab fragments, merged and de-duplicated, and routed by sceneType and msgType to a result intent,
 * a new chat or group, or a transmit dialog. Group creation and conversation setup report back
 * through the same handler, so the follow-up UI work runs on the thread that owns the views.
 */
package com.huawei.sns.welink.selector.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DisplayUtils;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.OrganizationSelectManager;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.educenter.organization.api.ui.ContactorPicker;
import com.huawei.educenter.organization.api.ui.IOrgContactProtocol;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.CreateGroupTask;
import com.huawei.sns.logic.group.GroupMemberConverter;
import com.huawei.sns.model.chat.ChatInfo;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.chat.view.MessageTransmitHelper;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.selector.AddressSearchSelectFragment;
import com.huawei.sns.ui.selector.BaseSelectFragment;
import com.huawei.sns.ui.selector.CommonSelectorActivity;
import com.huawei.sns.ui.selector.MemberFragment;
import com.huawei.sns.ui.selector.MyFriendFragment;
import com.huawei.sns.ui.selector.SelectionNotifier;
import com.huawei.sns.ui.selector.TransmitItemBuilder;
import com.huawei.sns.ui.selector.TransmitListFragment;
import com.huawei.sns.ui.selector.GroupUserUtils;
import com.huawei.sns.ui.selector.UserSelectorAdapter2;
import com.huawei.sns.ui.selector.dialog.DialogCallback;
import com.huawei.sns.ui.selector.dialog.TransmitDialog;
import com.huawei.sns.ui.selector.dialog.TransmitItem;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.welink.common.api.UserInfo;
import com.huawei.sns.welink.selector.api.IAddressSelectorActivityProtocol;
import com.huawei.sns.welink.selector.api.IAddressSelectorActivityResult;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Selects users from the friend, group and organization tabs and returns, shares or transmits to them.
 */
@ActivityDefine(
        alias = "UserSelectorActivity",
        protocol = IAddressSelectorActivityProtocol.class,
        result = IAddressSelectorActivityResult.class)
public class AddressSelectorActivity extends CommonSelectorActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, View.OnLayoutChangeListener {

    private static final String LOG_TAG = "AddressSelectorActivity";

    /**
     * selected UserList.
     */
    private ArrayList<User> selectedUsers = new ArrayList<User>();

    /**
     * Display height read once in onCreate; a third of it becomes keyboardHeightThreshold.
     */
    private int screenHeight = 0;

    /**
     * Last smoothing flag given to applyMode, reused by onConfigurationChanged so a rotation
     * redraws the chip bar the same way.
     */
    private boolean scrollToTop = false;

    private FragmentWrapper orgFragment;

    /**
     * Null unless the account is an organization account and the organization tab was built, so
     * every use checks for null first.
     */
    private OrganizationSelectManager orgHelper;

    private ViewPager viewPager;

    private HwSubTabWidget subTabWidget;

    private HwSubTabFragmentPagerAdapter pagerAdapter;

    private View fragmentLayout;

    /**
     * Height change in pixels beyond which a layout change counts as the soft keyboard opening or
     * closing; see onLayoutChange.
     */
    private int keyboardHeightThreshold = 0;

    /**
     * The "more" button on the chip bar appears once this many users are selected.
     */
    private static final int MAX_FOR_SHOW_ALL = 5;

    private RelativeLayout selectedMoreBar;

    private RelativeLayout selectedMoreButton;

    private AddressSearchSelectFragment searchFragment;

    private FrameLayout searchContainer;

    private RecyclerView recyclerView;

    /**
     * Replaced by the protocol's select type in readIntentData when no message type is set.
     */
    private String selectType = "100000000000000";

    /**
     * The protocol's max count replaces this default unless it is 0. The number of users that can
     * be picked is one less than this value.
     */
    private int maxSelectCount = 200;

    /**
     * Fixed keys, not display text: indexes 0 and 1 choose the fragment built in
     * createTabFragment, and index 2 is the fragment tag of the search overlay.
     */
    private final String[] tabTitles = new String[] {"Friend", "Team", "Search"};

    /**
     * Raw id strings split from the protocol's disabled list; getIgnoreList parses them into longs
     * on first use.
     */
    private String[] disabledList;

    /**
     * Created while the activity is constructed, so messages are handled on the thread that owns
     * the views; background callbacks post here instead of touching views.
     */
    private Handler handler = new MessageHandler(AddressSelectorActivity.this);

    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Holds the activity through a weak reference so a message still queued after the activity is
     * gone doesn't keep it reachable; such a message is dropped.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<AddressSelectorActivity> activityRef;

        public MessageHandler(AddressSelectorActivity activity) {
            activityRef = new WeakReference<AddressSelectorActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressSelectorActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            HwsnsLogger.info(LOG_TAG, " msg.what =" + msg.what);
            int resourceId;
            // Codes 275, 277 and 4372 are posted by this class itself; the others arrive from
            // objects that were given the handler, such as CreateGroupTask or callers of
            // getHandler().
            switch (msg.what) {
                // One pick or unpick; the bundle carries UserId, isSelect and eventFrom.
                case 327685:
                    activity.onSelectionChanged(msg.getData());
                    break;
                // Posted by initChatAndShare once the one-to-one conversation is ready.
                case 275:
                    activity.transmitToUser((User) msg.obj);
                    break;
                // Group created: the bundle holds the new Group under bundleKeyGroup.
                case 161:
                    activity.onGroupCreated(msg);
                    break;
                // obj must be an Integer count; the chip bar is refreshed without scrolling.
                case 273:
                    activity.applyMode((Integer) msg.obj, false);
                    break;
                // Group select-all or deselect-all; the bundle holds keySelectAll and
                // keyIsSelectAll.
                case 327687:
                    activity.applySelectAll(msg.getData());
                    break;
                // Group creation failed; arg2 holds the reason code that showErrorTip turns into a
                // message.
                case 162:
                    activity.dismissProgress();
                    activity.showErrorTip(msg.arg2);
                    break;
                case 4372:
                    activity.transmitToGroup((Group) msg.obj);
                    break;
                case 277:
                    activity.transmitToUsers((ArrayList<User>) msg.obj);
                    break;
                case 327688:
                    activity.showMaxNumTip();
                    break;
                // Show or hide the root layout kept by the base class.
                case 8738:
                    activity.rootLayout.setVisibility(View.VISIBLE);
                    break;
                case 13107:
                    activity.rootLayout.setVisibility(View.GONE);
                    break;
                // Network and server errors close any progress dialog before showing their toast.
                case 2730:
                    activity.dismissProgress();
                    resourceId = SnsResource.sns_no_network;
                    ToastUtils2.showToastRes(activity, resourceId);
                    break;
                case 3003:
                    activity.dismissProgress();
                    resourceId = SnsResource.sns_server_busy;
                    ToastUtils2.showToastRes(activity, resourceId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One User object per id, filled by onSelectionChanged and applySelectAll, so the instance
     * added to selectedUsers is the same one that later contains() checks compare.
     */
    private LongSparseArray<User> userCache = new LongSparseArray<User>();

    /**
     * Dialog handles are kept so onDestroy can close any that are still showing.
     */
    private AlertDialog transmitDialog = null;

    private AlertDialog shareDialog = null;

    private AlertDialog maxNumDialog = null;

    private AlertDialog inviteDialog = null;

    private AlertDialog vCardDialog = null;

    private com.huawei.sns.ui.progress.LoadingDialog progressDialog;

    /**
     * Set only when readIntentData runs without a message type; loadDisabledList reads it.
     */
    private IAddressSelectorActivityProtocol protocol;

    /**
     * Adapter of the horizontal chip list; it is built around the selectedUsers list itself, so
     * every change to that list needs a matching notify call.
     */
    private UserSelectorAdapter2 contactAdapter;

    /**
     * Passes selection changes to each tab fragment, the search fragment and the organization
     * helper; created in initViewPager, so it is null before that runs.
     */
    private SelectionNotifier selectionState;

    // *******************lifecycle*******************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent cannot be read, an event is reported and the activity finishes here. No
        // content view is set.
        try {
            readIntentData();
        } catch (Exception e) {
            OperationBiReporter.getInstance().reportEvent("671400001",
                    "AddressSelectorActivity_getIntentData",
                    "AddressSelectorActivity get intent data exception ");
            HwsnsLogger.info(LOG_TAG, "UserSelectorActivity get intent data exception ");
            finish();
            return;
        }

        // Must run after readIntentData, because it corrects the position read from the protocol.
        checkSelectMode();

        setStatusBarColor(this, ColorRes3.emui_color_subbg);

        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);

        setContentView(SnsLayoutRes.sns_activity_address_selector);

        fragmentLayout = this.findViewById(ResourceIds27.addressSelector_fragment_layout_id);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // For example, a 2400-pixel display gives a threshold of 800.
        keyboardHeightThreshold = screenHeight / 3;
        subTabWidget = (HwSubTabWidget) this.findViewById(ResourceIds27.hwsubtab_layout);
        searchContainer = (FrameLayout) this.findViewById(ResourceIds27.search_fragment);
        // The order below matters: initViewPager creates selectionState and pagerAdapter, which
        // the search fragment and the chip listener in initRecycler use, and it needs subTabWidget
        // found above.
        initSearchBar();
        initActionBar();
        initTabTitles();
        initViewPager();
        recyclerView = (RecyclerView) this.findViewById(ResourceIds27.recylcerview);
        selectedMoreBar = (RelativeLayout) this.findViewById(ResourceIds27.selected_more_bar);
        selectedMoreButton = (RelativeLayout) this.findViewById(ResourceIds27.selected_more_button);
        selectedMoreButton.setOnClickListener(AddressSelectorActivity.this);
        initRecycler();
        onContentReady();
        setContentInsetsListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as layout listener so onLayoutChange can detect the soft
        // keyboard.
        fragmentLayout.addOnLayoutChangeListener(this);
    }

    /**
     * Normalises selectedPosition: in scene 1 without a message type, any non-zero position
     * becomes 1, and a negative position becomes 0. For example, scene 1 with 3 gives 1, and scene
     * 0 with -2 gives 0.
     */
    private void checkSelectMode() {
        if (sceneType == 1 && msgType == null && selectedPosition != 0) {
            selectedPosition = 1;
        }
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }
    }

    /**
     * Closes every dialog still showing so none outlives the window, drops focus from the search
     * text box, and clears the organization helper cache before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.hide();
        }

        if (null != transmitDialog && transmitDialog.isShowing()) {
            transmitDialog.dismiss();
        }

        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        if (null != maxNumDialog && maxNumDialog.isShowing()) {
            maxNumDialog.dismiss();
        }

        if (null != vCardDialog && vCardDialog.isShowing()) {
            vCardDialog.dismiss();
        }

        dismissInviteDialog();

        // searchView comes from the base class and may not have been built, hence the null check.
        View textView = null == searchView ? null : searchView.findViewById(ResourceIds27.search_src_text);

        if (null != textView && textView instanceof EditText) {
            EditText editText = (EditText) textView;
            editText.clearFocus();
            editText.setFocusable(false);
        }

        if (null != orgHelper) {
            orgHelper.clearCache();
        }

        super.onDestroy();
    }

    /**
     * Ignores the title passed in and uses getTitleText, which reflects the selected count, then
     * rebuilds the action bar.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(getTitleText(), color);
        initActionBar();
    }

    /**
     * The confirm button shows the gray icon and is disabled while nothing is selected. When the
     * EmuiHelper check passes, the icon goes into the action bar's custom view (icon2). Otherwise
     * the base class endIcon and endLayout are used, and nothing happens if either is missing.
     */
    @Override
    protected void onActionBarReady() {
        super.onActionBarReady();
        Drawable drawable = getDrawable(selectedUsers.size() == 0
                ? DrawableResources7.sns_menu_ok_gray : DrawableResources7.ic_comfirm);
        if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
            ActionBarUtils.setEndIcon(getActionBar(), true, drawable, confirmClickListener);
            ActionBar actionBar = getActionBar();
            if (actionBar == null) {
                return;
            }
            View confirmView = null;
            if (actionBar.getCustomView() != null) {
                confirmView = actionBar.getCustomView().findViewById(android.R.id.icon2);
            }
            if (confirmView != null) {
                confirmView.setEnabled(selectedUsers.size() > 0);
            }
        } else {
            if (endIcon == null || endLayout == null) {
                return;
            }

            endIcon.setImageDrawable(drawable);
            endLayout.setEnabled(selectedUsers.size() > 0);
            endLayout.setOnClickListener(confirmClickListener);
        }
    }

    /**
     * Rotation can change whether the chip bar is hidden (see updateSelectedBar), so the bar is
     * recomputed with the last scroll flag.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updateSelectedBar(scrollToTop);
    }

    /**
     * Passes the source bit mask along with the text to the search fragment. Nothing happens
     * before that fragment exists.
     */
    @Override
    protected void searchUsers(String query) {
        if (searchFragment != null) {
            searchFragment.onSearchTypeChanged(pendingState, query);
        }
    }

    @Override
    protected void onSearchCleared() {
    }

    @Override
    protected void onSearchStarted() {

    }

    /**
     * Puts a type 1 result in place before the base setup, so the caller receives it if the screen
     * closes before any later setResult.
     */
    @Override
    protected void initServices() {
        setResultAndReturn();
        super.initServices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 17 is the one openSelectedUsers uses. On result 18, each id in the UserId long
        // array is passed to selectUser, which removes it from the current selection.
        if (requestCode == 17 && resultCode == 18 && null != data) {
            Bundle extras = new SafeIntent(data).getExtras();
            SafeBundle bundle = new SafeBundle(extras);
            if (bundle.containsKey("UserId")) {
                long[] id = bundle.getLongArray("UserId");
                for (long aId : id) {
                    selectUser(aId);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view's id is used directly as the pager index.
        if (view.getId() == ResourceIds27.selected_more_button) {
            openSelectedUsers();
        } else {
            int id = view.getId();
            viewPager.setCurrentItem(id);
        }
    }

    @Override
    public void onPageScrolled(int position, float onPageSelected, int positionOffsetPixel) {

    }

    @Override
    public void onPageSelected(int position) {
        // The organization picker is set up only when its page is selected.
        if (pagerAdapter.getItem(position) instanceof ContactorPicker && orgHelper != null) {
            HwsnsLogger.debug(LOG_TAG, "onPageSelected: " + position);
            orgHelper.setupPicker();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING; focus is dropped from whatever view holds it
        // as soon as the drag starts.
        if (1 == state) {
            View view = this.getCurrentFocus();
            if (null != view) {
                view.clearFocus();
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        if (null == searchFragment) {
            return;
        }
        // A zero bottom means no earlier layout, so the first pass is skipped. Example: with a
        // threshold of 800, a bottom moving from 2300 to 1300 (difference 1000) is passed on,
        // while a 200-pixel change is not.
        if (oldBottom != 0 && bottom != 0) {
            int heightDif = bottom - oldBottom;
            HwsnsLogger.info(LOG_TAG, "onLayoutChange "
                    + Math.abs(heightDif) + " keyHeight " + keyboardHeightThreshold);
            if (Math.abs(heightDif) > keyboardHeightThreshold) {
                // keyboard shown or hidden.
                searchFragment.onSoftInputChanged(oldBottom, bottom);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stores a type 1 result before the base handling. The back callback from
        // initRecycler calls cancelAndFinish, and the last setResult made before finish is the one
        // delivered.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResultAndReturn();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Converts the disabled id strings to longs once and caches them in ignoreList; later calls
     * return a copy of that cache. No disabled list gives an empty array, and an entry that is not
     * a number becomes 0, so "12|x" yields [12, 0].
     */
    public synchronized long[] getIgnoreList() {
        long[] tmpList;
        String[] disabledTmp = disabledList;
        if (null == disabledTmp || disabledTmp.length == 0) {
            return new long[] {};
        }
        if (null != ignoreList) {
            return ignoreList.clone();
        }
        tmpList = new long[disabledList.length];
        for (int i = 0; i < disabledList.length; i++) {
            try {
                tmpList[i] = Long.parseLong(disabledList[i]);
            } catch (NumberFormatException e) {
                tmpList[i] = 0;
            }
        }
        ignoreList = tmpList;
        return tmpList;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * One less than the free count, matching the pick limit of maxSelectCount - 1. For example,
     * with 200 and 10 selected it returns 189.
     */
    public int remainingSlots() {
        return maxSelectCount - selectedUsers.size() - 1;
    }

    /**
     * Returns the live list, not a copy; callers that change it must keep the chip adapter in
     * step.
     */
    public ArrayList<User> getSelectedUsers() {
        return selectedUsers;
    }

    /**
     * Result code 0 equals RESULT_CANCELED; the intent still carries the result object built by
     * ActivityResultHolder.
     */
    public void cancelAndFinish() {
        setResult(0, ActivityResultHolder.create(this).toIntent());
        finish();
    }

    @Override
    protected void readIntentData() {
        // Protocol fields are read only when the base class set no message type; in transmit mode
        // the defaults stay. A max count of 0 keeps the default 200.
        super.readIntentData();
        if (null == msgType) {
            protocol = (IAddressSelectorActivityProtocol) protocolHolder.a();
            selectMode = protocol.getSelectMode();
            selectType = protocol.getSelectType();
            maxSelectCount =
                    (protocol.getMaxnum() == 0 ? maxSelectCount : protocol
                            .getMaxnum());
            sceneType = protocol.getScene();
            pendingState = protocol.getSource();
            selectedPosition = protocol.getCrossSiteMode();
            // Must follow the protocol assignment above, since it reads the disabled list from
            // that protocol.
            loadDisabledList();
        }
        HwsnsLogger.info(LOG_TAG, " selectMode =" + selectMode + " selectType=" + selectType
                + " selectMaxNum=" + maxSelectCount + " scene=" + sceneType);
    }

    /**
     * The selected count travels as text in searchQuery, written by applyMode. For example, 3
     * picks set it to "3", and the title becomes the plural selected-count string for 3. Text that
     * doesn't parse reports an event and counts as 0, which shows the nothing-chosen string.
     * Add-member mode always formats the all-members string with 0.
     */
    @Override
    protected CharSequence getTitleText() {
        CharSequence title = null;
        if (isAddMemberMode) {
            title = getResources().getString(SnsResource.sns_chat_all_group_member,
                    String.valueOf(0));
        } else {
            int mSelectCount;
            try {
                mSelectCount = Integer.parseInt(searchQuery);
            } catch (NumberFormatException e) {
                OperationBiReporter.getInstance().reportEvent("671400001",
                        "AddressSelectorActivity_getShowTitleStr",
                        "parser num error,NumberFormatException");
                HwsnsLogger.info(LOG_TAG, "parser num error,NumberFormatException");
                mSelectCount = 0;
            }
            if (mSelectCount == 0) {
                title = getString(SnsResource.sns_photo_unchosed);
            } else {
                title = getResources().getQuantityString(
                        SnsStringResIds.sns_selected_user_num, mSelectCount,
                        Integer.valueOf(mSelectCount));
            }
        }
        return title;
    }

    protected User findUserById(long userId) {
        // Friends are searched when the 10 bits are set or the state is 0, groups when the 1 bit
        // is set or the state is 0. The organization helper is searched when the 100 bits are set
        // or the state is 0. The result is null when no source has the id.
        if ((10 & pendingState) == 10 || 0 == pendingState) {
            ArrayList<User> userList = getFriendSelection();
            for (User user : userList) {
                if (user.getUserId() == userId) {
                    return user;
                }
            }
        }

        if ((1 & pendingState) == 1 || 0 == pendingState) {
            ArrayList<GroupMember> gmList = getGroupSelection();
            if (gmList.size() > 0) {
                GroupMemberConverter helper = new GroupMemberConverter();
                for (GroupMember gm : gmList) {
                    if (gm.getGroupId() == userId) {
                        return helper.groupMemberToUser(gm);
                    }
                }
            }
        }

        if ((pendingState & 100) == 100
                || 0 == pendingState) {
            if (null != orgHelper) {
                User user = orgHelper.getUser(userId);
                if (null != user) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * 0 means no contact-card user is set.
     */
    public long getVCardUserId() {
        if (vCardUser != null) {
            return vCardUser.getUserId();
        }

        return 0;
    }

    /**
     * Empty text leaves search mode, except in invite or add-member mode, where the search overlay
     * stays shown. Returning false leaves the search view to its default handling.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (TextUtils.isEmpty(query) && !isInviteMode && !isAddMemberMode) {
            switchSearchMode(false);
        } else {
            // enter into search mode.
            switchSearchMode(true);
            searchUsers(query);
        }
        return false;
    }

    @Override
    public boolean needsInviteDialog() {
        return super.needsInviteDialog();
    }

    /**
     * Handles one pick or unpick from any source. eventFrom names the source so that it isn't told
     * about its own change, and an unpick is passed to removeUser.
     */
    private void onSelectionChanged(Bundle data) {
        if (null == data) {
            return;
        }

        long userId = data.getLong("UserId");
        boolean isSelect = data.getBoolean("isSelect");
        int from = data.getInt("eventFrom");

        if (!isSelect) {
            removeUser(userId, from);
            return;
        }

        // too many selected: show the tip and undo the selection at the source.
        if (selectedUsers.size() >= (maxSelectCount - 1)) {
            showMaxNumTip();
            // Selection is capped at maxSelectCount - 1 users, so the default 200 allows 199. When
            // the cap is hit, all listeners, including the source, are told the item is removed,
            // and the user is not added.
            selectionState.notifyItemRemoved(userId);
            return;
        }

        // notify all listener item selected except from source.
        selectionState.notifyItemAddedExcept(userId, from);

        // put into the selected list.
        if (null == userCache.get(userId)) {
            // On a cache miss, the id is looked up once in the tab sources and the result is
            // stored, so later picks of the same id reuse that object.
            User user = findUserById(userId);
            userCache.append(userId, user);
        }

        User user = userCache.get(userId);

        // put into the top position.
        if (!selectedUsers.contains(user)) {
            // New picks go to index 0, so the chip list shows the latest pick first.
            selectedUsers.add(0, userCache.get(userId));
            contactAdapter.notifyItemInserted(0);
        }

        // single select mode confirms at once.
        if (0 == selectMode) {
            onConfirmClicked();
        }

        applyMode(selectedUsers.size(), true);
    }

    /**
     * Finds the search overlay by its tag, so a fragment restored by the fragment manager is
     * reused; only a newly created one is made selectable and registered with selectionState. The
     * fragment is added once and then shown or hidden. commitAllowingStateLoss lets the commit go
     * through even after the state has been saved.
     */
    protected void createSearchFragment(boolean isSearchMode) {
        HwsnsLogger.info(LOG_TAG, "createAndShowFragment " + selectedUsers.size());

        final FragmentManager fm =
                this.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        Fragment searchF = fm.findFragmentByTag(tabTitles[2]);
        if (searchF != null && searchF instanceof AddressSearchSelectFragment) {
            searchFragment = (AddressSearchSelectFragment) searchF;
        } else {
            searchFragment = new AddressSearchSelectFragment();
            searchFragment.setSelectable(0 != selectMode);
            selectionState.addListener(searchFragment);
        }

        if (!searchFragment.isAdded()) {
            ft.add(ResourceIds27.search_fragment, searchFragment, tabTitles[2]);
        }

        if (isSearchMode) {
            ft.show(searchFragment);
        } else {
            ft.hide(searchFragment);
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * Builds the list again from the sources instead of from selectedUsers: friend-tab picks, then
     * organization picks, then group members merged in by mergeUsers. Scene 1 hands off to
     * returnOrTransmit and doesn't finish here. Scene 2 reports an event and returns User objects.
     * Any other scene returns UserInfo JSON. Nothing happens while the selection is empty.
     */
    @Override
    protected void onConfirmClicked() {
        HwsnsLogger.info(LOG_TAG, " click confirm ");
        if (null == selectedUsers || selectedUsers.size() == 0) {
            return;
        }
        HwsnsLogger.info(LOG_TAG, " recyList.size() " + selectedUsers.size());
        ArrayList<User> userList = new ArrayList<User>();
        // get friend;
        ArrayList<User> friend = getFriendSelection();
        if (friend.size() > 0) {
            userList.addAll(friend);
        }

        // get org user.
        addOrgMembers(userList);

        // get group.
        mergeUsers(userList, getGroupSelection());

        // post result
        if (1 == sceneType) {
            returnOrTransmit(userList);
            return;
        } else if (2 == sceneType) {
            BiLogSender.getInstance().report(getApplicationContext(),
                    "661600025", null);
            returnSelectUsers(userList);
        } else {
            returnUserInfos(GroupUserUtils.usersToUserInfos(userList));
        }
        finish();
    }

    /**
     * Sets result type 2 with the User list attached, under result code 100; the caller still has
     * to finish.
     */
    protected <T extends User> void returnSelectUsers(ArrayList<User> userList) {
        HwsnsLogger.info(LOG_TAG, " returnSelectUser ");

        ActivityResultHolder helper = ActivityResultHolder.create(this);
        IAddressSelectorActivityResult result =
                (IAddressSelectorActivityResult) helper.getResult();
        result.setType(2);
        result.setUserInfo(userList);

        setResult(100, helper.toIntent());
    }

    /**
     * Serialises the infos with Gson, passes the JSON through StringHelper.transformSecondary, and
     * returns it as type 2 under code 100.
     */
    protected void returnUserInfos(ArrayList<UserInfo> userInfos) {

        ActivityResultHolder helper = ActivityResultHolder.create(this);
        IAddressSelectorActivityResult result =
                (IAddressSelectorActivityResult) helper.getResult();
        result.setType(2);

        String modelString = new Gson().toJson(userInfos);
        String encryptResult = StringHelper.transformSecondary(modelString);
        result.setUserInfoList(encryptResult);
        setResult(100, helper.toIntent());
    }

    @Override
    protected void onUserSelected(User user) {
    }

    /**
     * In multi-select mode (1), the confirm icon starts gray; onActionBarReady replaces it once
     * users are picked.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (1 == selectMode) {
            Drawable drawable = getDrawable(DrawableResources7.sns_menu_ok_gray);
            ActionBarUtils
                    .setEndIcon(getActionBar(), true, drawable, confirmClickListener);
        }
    }

    /**
     * create/transmit/createGroup/share.
     * @param userList users
     */
    private void returnOrTransmit(final ArrayList<User> userList) {
        // With a message type set, the picks are shared or transmitted at once. Otherwise a
        // background task runs, and in multi-select mode with an ignoreList it loads each ignored
        // id's user details; ids whose user is missing are logged and skipped. The callback
        // appends the loaded users and posts 277, so transmitToUsers runs on the handler's thread
        // with the full list.
        if (null != msgType) {
            shareOrTransmit(userList);
            return;
        } else {
            HwsnsLogger.info(LOG_TAG, "userList." + userList.size());
            TaskExecutor2.getInstance().execute(new Transformer<ArrayList<User>>() {
                @Override
                public ArrayList<User> transform(Cancellable cancellable) {
                    ArrayList<User> filterUser = new ArrayList<User>();
                    if (1 == selectMode && null != ignoreList) {
                        for (long aIgnoreList : ignoreList) {
                            User user =
                                    UserManager2.getInstance().getUserWithDetails(aIgnoreList);
                            if (null != user) {
                                filterUser.add(user);
                                continue;
                            }
                            HwsnsLogger.info(LOG_TAG,
                                    "transmitOrCreateGroup, user not exist.");
                        }
                    }
                    return filterUser;
                }
            }, new TaskCallback<ArrayList<User>>() {
                @Override
                public void onResult(TaskFuture<ArrayList<User>> result) {
                    ArrayList<User> filterUser = result.get();
                    userList.addAll(filterUser);
                    handler.sendMessage(
                            handler.obtainMessage(277, userList));
                }
            });
        }
    }

    private static long lastClickTime;

    /**
     * A static debounce shared by every instance: a tap is accepted only if more than 200 ms have
     * passed since the last accepted tap. For example, with taps at 1000 and 1150 ms the second is
     * ignored, and a tap at 1250 ms is accepted.
     */
    private static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 200) {
            lastClickTime = now;
            return true;
        }

        return false;
    }

    /**
     * Refreshes everything that depends on the count. It stores the count as text for
     * getTitleText, redraws the chip bar, and calls the base initActionBar rather than this
     * class's override, so the gray confirm icon isn't applied again. isSmooth scrolls the chip
     * list to its first item.
     */
    private void applyMode(int count, boolean isSmooth) {
        scrollToTop = isSmooth;
        setSearchQuery(String.valueOf(count));
        updateSelectedBar(isSmooth);
        super.initActionBar();
    }

    /**
     * Removes the first entry with the id and tells the chip adapter its old index, then notifies
     * every listener except the source. If the id isn't in the list, the listeners are still
     * notified, but an empty list returns before anyone is notified.
     */
    private synchronized void removeUser(long userId, int from) {
        if (selectedUsers.size() == 0) {
            return;
        }

        Iterator<User> iterator = selectedUsers.iterator();
        while (iterator.hasNext()) {
            User entity = iterator.next();
            if (entity != null && entity.getUserId() == userId) {
                int index = selectedUsers.indexOf(entity);
                iterator.remove();
                contactAdapter.notifyItemRemoved(index);
                break;
            }
        }

        selectionState.notifyItemRemovedExcept(userId,
                from);

        applyMode(selectedUsers.size(), false);
    }

    /**
     * Removes the user through removeUser with source 0, so all listeners are told except one
     * identified by 0.
     */
    private synchronized void selectUser(long userId) {
        removeUser(userId, 0);
    }

    /**
     * The chip bar is hidden when nothing is selected, in single-select mode, or in a floating
     * window turned to an odd rotation (90 or 270 degrees) that isn't full screen. The more button
     * shows from 5 selected users up: 4 hides it and 5 shows it.
     */
    private void updateSelectedBar(boolean isSmooth) {
        final boolean screenHidden = ScreenUiHelper.isFloatingWindow(this)
                && (this.getWindowManager().getDefaultDisplay().getRotation() % 2 != 0)
                && !DisplayUtils.isFullScreen(this);
        if (selectedUsers.size() == 0 || this.selectMode == 0
                || screenHidden) {
            setSelectedBarVisibility(View.GONE);
        } else {
            if (isSmooth) {
                recyclerView.scrollToPosition(0);
            }
            setSelectedBarVisibility(View.VISIBLE);
        }
        if (selectedUsers.size() < MAX_FOR_SHOW_ALL) {
            selectedMoreButton.setVisibility(View.GONE);
        } else {
            selectedMoreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the pager and tabs for the search container. The fragment is shown or hidden first,
     * through createSearchFragment.
     */
    private void switchSearchMode(boolean isEnterSearch) {
        createSearchFragment(isEnterSearch);
        if (isEnterSearch) {
            searchContainer.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            setSubTabVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            setSubTabVisibility(View.VISIBLE);
        }
    }

    private void setSubTabVisibility(int visibility) {
        // the tabs are only shown when there is more than one.
        if (1 < subTabWidget.getSubTabCount()) {
            subTabWidget.setVisibility(visibility);
        } else {
            subTabWidget.setVisibility(View.GONE);
        }
    }

    private void setSelectedBarVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
        selectedMoreBar.setVisibility(visibility);
    }

    /**
     * Opens the full list of picks with request code 17; onActivityResult handles the reply.
     */
    private void openSelectedUsers() {
        Intent intent = new Intent(this, SelectedUserActivity.class);
        intent.putParcelableArrayListExtra("AllSelected", selectedUsers);
        IntentUtils.safeStartActivityForResultStatic(this, intent,
                17);
    }

    /**
     * Sets a type 1 result under code 100 without finishing; several paths call it right before
     * finish.
     */
    private void setResultAndReturn() {
        ActivityResultHolder helper = ActivityResultHolder.create(this);
        IAddressSelectorActivityResult result =
                (IAddressSelectorActivityResult) helper.getResult();
        result.setType(1);
        setResult(100, helper.toIntent());
    }

    private void initTabTitles() {
        if (RegionUtils.isOverseas()) {
            String[] titles = {getBaseContext().getString(SnsResource.sns_address_my_friend_europe),
                    getBaseContext().getString(SnsResource.sns_address_my_group)};
        } else {
            String[] titles = {getBaseContext().getString(SnsResource.sns_address_my_friend),
                    getBaseContext().getString(SnsResource.sns_address_my_group)};
        }
    }

    /**
     * Builds the shared SelectionNotifier and the tab pages from pendingState. A value of 0 means
     * every source; otherwise each bit test adds one tab. For example, 110 passes the 10 and 100
     * tests but not the 1 test, which gives friend and organization tabs only. The offscreen limit
     * of 2 keeps all three possible pages created.
     */
    private void initViewPager() {
        // create the page view.
        viewPager = (ViewPager) this.findViewById(ResourceIds27.main_viewpager);
        viewPager.setOffscreenPageLimit(2);

        // create the notifier content observer;
        selectionState = new SelectionNotifier();

        pagerAdapter =
                new HwSubTabFragmentPagerAdapter(this.getSupportFragmentManager(), viewPager, subTabWidget);

        if (0 == pendingState) {
            createTabFragment(tabTitles[0]);
            createTabFragment(tabTitles[1]);
            initOrgTab();
        } else {
            if ((10 & pendingState) == 10) {
                createTabFragment(tabTitles[0]);
            }

            if ((1 & pendingState) == 1) {
                createTabFragment(tabTitles[1]);
            }

            if ((100 & pendingState) == 100) {
                initOrgTab();
            }
        }

        setSubTabVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(this);
        if (LocaleTextUtil.isDefaultLocale(this)) {
            if (EmuiHelper.isEmui9OrLater()) {
                viewPager.setRotation(180);
            }
        }
    }

    /**
     * The chip list shares selectedUsers with its adapter. Tapping a chip, when the debounce
     * allows, first tells every listener (the source included) that the user is gone, then removes
     * the user locally. The back callback registered here cancels with result code 0.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        contactAdapter = new UserSelectorAdapter2(AddressSelectorActivity.this, selectedUsers);
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.setItemClickListener(new UserSelectorAdapter2.OnUserClickListener() {
            @Override
            public void onUserClick(View view, long userId) {
                if (AddressSelectorActivity.isClickAllowed()) {
                    selectionState.notifyItemRemoved(userId);
                    selectUser(userId);
                }
            }
        });
        setSelectedBarVisibility(View.GONE);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancelAndFinish();
            }
        });
    }

    /**
     * Only organization accounts get this tab. The helper is registered with selectionState before
     * the tab is added, and the fragment's own arguments are forwarded to the adapter.
     */
    private void initOrgTab() {
        // create the organization fragment
        if (!UserSession.getInstance().isAccountOrg()) {
            HwsnsLogger.info(LOG_TAG, "The user is not org user, Do not create org fragment");
            return;
        }
        orgFragment = createOrgFragment();
        orgHelper = new OrganizationSelectManager(orgFragment, this);
        selectionState.addListener(orgHelper);
        addTab(getString(SnsResource.sns_address_my_organization), false, orgFragment
                .getFragment(), true);
    }

    /**
     * Looks up the OrgContactFragment UI module of the Organization service, sets mode 1 on its
     * protocol when one is present, and wraps the fragment built from it.
     */
    private FragmentWrapper createOrgFragment() {
        j orgService = ServiceManager.getManager().lookup("Organization")
                .createUIModule("OrgContactFragment");
        IOrgContactProtocol protocol = (IOrgContactProtocol) orgService.a();
        if (null != protocol) {
            protocol.setMode(1);
        }
        return FragmentWrapper.wrap(d.a()
                .a(this, orgService));
    }

    private void addTab(String tab, boolean selected, androidx.fragment.app.Fragment fm) {
        addTab(tab, selected, fm, false);
    }

    /**
     * Only the organization tab asks for its fragment's arguments to be forwarded; other tabs pass
     * null.
     */
    private void addTab(String tab, boolean selected, androidx.fragment.app
            .Fragment fm, boolean isNeedBundle) {
        HwSubTab subTab = subTabWidget.newSubTab(tab);
        Bundle args = null;
        if (isNeedBundle) {
            args = fm.getArguments();
        }
        pagerAdapter.addSubTab(subTab, fm, args, selected);
    }

    // merge the group-member and friend.
    private void mergeUsers(ArrayList<User> friendMembers, ArrayList<GroupMember> groupMembers) {
        // fill AddUserList if needed.
        if (0 == friendMembers.size()) {
            // If the user list is empty, the group members are appended with no de-duplication.
            friendMembers.addAll(GroupUserUtils.groupMembersToUsers(groupMembers));
            return;
        }

        // transform group-member to user, that can avoid dispose more than once.
        ArrayList<User> members = GroupUserUtils.groupMembersToUsers(groupMembers);

        // add them into the head of user list.
        friendMembers.addAll(0, members);

        // remove the duplicate items.
        LongSparseArray<User> queue = new LongSparseArray<User>();
        // The first occurrence of each id is kept, so a group-derived entry wins over a friend
        // entry with the same id. LongSparseArray keeps its keys sorted, so the merged list comes
        // out in ascending id order. For example, friends [5] and group [9, 5] give [9, 5, 5],
        // then [5, 9], where 5 is the group-derived object.
        for (int i = 0; i < friendMembers.size(); i++) {
            if (null == queue.get(friendMembers.get(i).getUserId())) {
                queue.append(friendMembers.get(i).getUserId(), friendMembers.get(i));
            }
        }

        // get merged user list.
        friendMembers.clear();
        int listSize = queue.size();
        for (int i = 0; i < listSize; i++) {
            friendMembers.add(queue.valueAt(i));
        }
    }

    /**
     * Organization picks are appended after the friend picks. Without an organization helper, or
     * with an empty list, nothing is added.
     */
    private void addOrgMembers(ArrayList<User> userList) {
        if (null == orgHelper) {
            return;
        }
        ArrayList<User> orgList = orgHelper.getSelectedUserList();
        if (!CollectionUtils.isCollectionEmpty(orgList)) {
            userList.addAll(orgList);
        }
    }

    /**
     * Created on first use and kept; dismissProgress and onDestroy hide it rather than dismiss it.
     */
    private com.huawei.sns.ui.progress.LoadingDialog getProgressDialog() {
        if (null == progressDialog) {
            progressDialog =
                    new com.huawei.sns.ui.progress.LoadingDialog(this,
                            getString(SnsResource.sns_loading), true);
        }

        return progressDialog;
    }

    private void showProgressDialog() {
        getProgressDialog().show();
    }

    /**
     * Select-all converts each member to a User through the cache, inserts those not yet selected
     * at index 0, announces each one to all listeners, and then refreshes the whole chip list
     * once. Deselect-all removes each member through selectUser. In both cases the notifier then
     * receives the full member list, and the count is refreshed with a scroll to the top. Missing
     * data or an empty list does nothing.
     */
    private void applySelectAll(Bundle data) {
        if (null == data) {
            return;
        }

        SafeBundle safeBundle = new SafeBundle(data);
        ArrayList<GroupMember> list = safeBundle.getParcelableArrayList("keySelectAll");
        boolean isSelectAll = safeBundle.getBoolean("keyIsSelectAll");

        if (CollectionUtils.isCollectionEmpty(list)) {
            return;
        }

        if (isSelectAll) {
            GroupMemberConverter helper = new GroupMemberConverter();
            for (GroupMember member : list) {
                if (null == userCache.get(member.getUserId())) {
                    userCache.append(member.getUserId(), helper.groupMemberToUser(member));
                }
                User user = userCache.get(member.getUserId());
                if (!selectedUsers.contains(user)) {
                    selectedUsers.add(0, user);
                    selectionState.notifyItemAdded(user.getUserId());
                }
            }
            contactAdapter.notifyDataSetChanged();
        } else {
            for (GroupMember member : list) {
                selectUser(member.getUserId());
            }
        }

        // notify list to update.
        selectionState.notifyMembersChanged(isSelectAll, list);
        applyMode(selectedUsers.size(), true);
    }

    private ArrayList<GroupMember> getGroupSelection() {
        String tag;
        // Without a group tab the selection is empty. Without a friend tab the group tab sits at
        // position 0. Otherwise it follows the friend tab at position 1.
        if (0 != pendingState && (1 & pendingState) != 1) {
            return new ArrayList<GroupMember>();
        }
        // For example, pendingState 1 uses position 0, while 11 or 0 uses position 1.
        if (0 != pendingState && (10 & pendingState) != 10) {
            tag = fragmentTag(0);
        } else {
            tag = fragmentTag(1);
        }

        MemberFragment fragment =
                (MemberFragment) this.getSupportFragmentManager().findFragmentByTag(tag);

        // A fragment not yet created under that tag yields an empty list.
        if (null == fragment) {
            return new ArrayList<GroupMember>();
        }

        return fragment.getSelectedMembers();
    }

    /**
     * The friend tab, when shown, is looked up at position 0.
     */
    private ArrayList<User> getFriendSelection() {
        // For example, pendingState 1 gives 1 & 10 = 0, so the result is empty without a lookup.
        if (0 != pendingState && (10 & pendingState) != 10) {
            return new ArrayList<User>();
        }
        String tag = fragmentTag(0);

        MyFriendFragment fragment =
                (MyFriendFragment) this.getSupportFragmentManager().findFragmentByTag(tag);

        if (null == fragment) {
            return new ArrayList<User>();
        }

        return fragment.getSelectedUsers();
    }

    /**
     * With one user, the conversation is set up first and the transmit follows through message
     * 275. With several, a group is created first, and its creation leads to the transmit. An
     * empty list does nothing.
     */
    private void shareOrTransmit(final ArrayList<User> userList) {
        HwsnsLogger.info(LOG_TAG, "doShareOrTransmit");
        if (null == userList || userList.size() == 0) {
            return;
        }
        if (userList.size() == 1) {
            initChatAndShare(userList.get(0));
        } else {
            createNormalGroup(userList);
        }
    }

    /**
     * Compares the list size plus one with the limit from ParamManager; at or above the limit, the
     * invite dialog asks first. For example, with a limit of 10, 9 users give 10 and the dialog
     * appears, while 8 users give 9 and the group is created at once.
     */
    private void createNormalGroup(final ArrayList<User> userList) {
        if (null == userList || userList.size() == 0) {
            return;
        }
        int userNum = userList.size() + 1;
        int grpLimit = ParamManager.getInstance().getHeightOverride();
        HwsnsLogger.info(LOG_TAG, " preCreateNormalGroup grpLimit" + grpLimit);
        if (userNum >= grpLimit) {
            showInviteDialog(userList);
        } else {
            createGroup(userList);
        }
    }

    /**
     * A contact card goes out with chat type 1, and a share link needs only the chat info. Every
     * other type adds the account name and opens the transmit dialog.
     */
    private void transmitToUser(User toUser) {
        if (null == toUser) {
            return;
        }
        String name = toUser.getDisplayName();
        if (msgType == TransmitListFragment.MsgType.VCardMsg) {
            sendVCard(toUser.getUserId(), name, 1);
        } else {
            ChatInfo chatInfo =
                    new ChatInfo(toUser.getUserId(), name, toUser.getAvatarUrl(),
                            toUser.getSiteId(), toUser.getCountry());
            chatInfo.setChatType(1);
            if (msgType == TransmitListFragment.MsgType.ShareLinkMsg) {
                shareLink(chatInfo);
            } else {
                chatInfo.setAccountName(toUser.getAccount());
                showTransmitDialog(chatInfo);
            }
        }
    }

    /**
     * Same routing as transmitToUser but for a group: chat type 2, and no account name.
     */
    private void transmitToGroup(Group group) {
        if (null == group) {
            return;
        }
        if (msgType == TransmitListFragment.MsgType.VCardMsg) {
            sendVCard(group.getGroupId(), group.getGroupName(), 2);
        } else {
            ChatInfo chatInfo =
                    new ChatInfo(group.getGroupId(), 2,
                            group.getGroupName());
            if (msgType == TransmitListFragment.MsgType.ShareLinkMsg) {
                shareLink(chatInfo);
            } else {
                showTransmitDialog(chatInfo);
            }
        }
    }

    /**
     * The disabled list is a string separated by '|'. In scene 0 it first passes through
     * StringHelper.transformPrimary. For example, "12|34" splits into ["12", "34"]. The bar is
     * escaped because a bare | in the regex would split between every character.
     */
    private synchronized void loadDisabledList() {
        if (TextUtils.isEmpty(protocol.getDisabledlist())) {
            return;
        }
        String disalbedListTemp = protocol.getDisabledlist();
        if (sceneType == 0) {
            disalbedListTemp = StringHelper.transformPrimary(disalbedListTemp);
        }
        disabledList = disalbedListTemp.split("\\|");
    }

    /**
     * Builds the same tag that androidx FragmentPagerAdapter gives a page fragment (pager view id
     * plus item id), so tab fragments can be found by position.
     */
    private static String fragmentTag(long index) {
        return "android:switcher:" + ResourceIds27.main_viewpager + ":" + index;
    }

    /**
     * Only the friend and group keys create a fragment; any other key returns quietly. Each
     * fragment joins selectionState and is selectable unless the screen is in single-select mode.
     * The friend tab is added as selected and the group tab is not.
     */
    private void createTabFragment(String tabTitle) {
        BaseSelectFragment fragment = null;
        String title = null;
        boolean isLatterPosition = false;

        if (tabTitles[0].equals(tabTitle)) {
            fragment = new MyFriendFragment();
            if (RegionUtils.isOverseas()) {
                title = getString(SnsResource.sns_address_my_friend_europe);
            } else {
                title = getString(SnsResource.sns_address_my_friend);
            }
        } else if (tabTitles[1].equals(tabTitle)) {
            fragment = new MemberFragment();
            title = getString(SnsResource.sns_address_my_group);
            isLatterPosition = true;
        }

        if (null == fragment) {
            return;
        }

        selectionState.addListener(fragment);

        fragment.setSelectable(0 != selectMode);

        // add to the adapter and view pager;
        addTab(title, !isLatterPosition, fragment);
    }

    /**
     * Shows the progress dialog, which the handler closes on codes 161, 162, 2730 or 3003.
     * CreateGroupTask is given the handler to report back.
     */
    private void createGroup(final ArrayList<User> userList) {
        HwsnsLogger.info(LOG_TAG, "transmitOrCreateGroup userList.size =" + userList.size());
        showProgressDialog();
        new CreateGroupTask(handler).createNormalGroup(userList);
    }

    /**
     * Can be called when no dialog exists; clearing the field lets a later showInviteDialog start
     * fresh.
     */
    private void dismissInviteDialog() {
        if (null != inviteDialog && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
        inviteDialog = null;
    }

    /**
     * Skipped while finishing; any earlier invite dialog is closed first. Confirm creates the
     * group with the same list.
     */
    private void showInviteDialog(final ArrayList<User> userList) {
        if (isFinishing()) {
            return;
        }
        dismissInviteDialog();
        inviteDialog = DialogHelper.showConfirmCancelDialog(this, null,
            getString(SnsResource.sns_grp_invite_dialog_info),
            SnsResource.sns_cancel, SnsResource.sns_btn_invite,
            new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    createGroup(userList);
                }

                @Override
                public void performCancel() {
                    dismissInviteDialog();
                }
            });
    }

    /**
     * Reasons 3 and 1 choose specific toasts. Reason 1030 opens a setup dialog instead of a toast,
     * kept in shareDialog so onDestroy closes it. Any other value shows the generic failure toast.
     */
    private void showErrorTip(int failReason) {

        int messageId;
        if (failReason == 3) {

            messageId = SnsResource.sns_create_normal_group_max_info;

        } else if (failReason == 1) {

            messageId = SnsResource.sns_invite_to_many_people;

        } else if (failReason == 1030) {

            this.shareDialog = DialogHelper.showSetupDialog(
                    this.getString(SnsResource.sns_create_group_bind_phone_common_tip), this);
            return;
        } else {

            messageId = SnsResource.sns_create_group_failed;
        }
        ToastUtils2.showToastRes(this, messageId);
    }

    /**
     * Closes the progress dialog before acting. With a message type, the new group's conversation
     * is set up and the message is transmitted through message 4372; without one, the group chat
     * opens.
     */
    private void onGroupCreated(Message msg) {
        Bundle data = msg.getData();
        if (null == data) {
            return;
        }
        SafeBundle bundle = new SafeBundle(data);
        Group group = (Group) bundle.getParcelable("bundleKeyGroup");
        dismissProgress();
        if (group == null) {
            return;
        }
        if (getTransmitType() != null) {
            initGroupChatAndShare(group);
        } else {
            openGroupChat(group.getGroupId());
        }
    }

    private void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * Needs linkMessage. Confirming sends through sendToUser, which also finishes the screen;
     * cancel only closes the dialog.
     */
    private void shareLink(ChatInfo chatInfo) {
        if (null == linkMessage) {
            return;
        }
        ArrayList<TransmitItem> trans = new TransmitItemBuilder().buildFromLinkMessage(linkMessage);
        DialogCallback transmitResult = new DialogCallback() {

            @Override
            public void onResult(String message) {
                sendToUser(chatInfo.getTargetId(), chatInfo.getChatType(), message);
            }

            @Override
            public void performCancel() {
                dismissTransmitDialog();
            }
        };
        transmitDialog = new TransmitDialog(AddressSelectorActivity.this)
                .setChatInfo(chatInfo).setItems(trans).setButtonListener(transmitResult);
        DialogHelper.applyBottomWindowLayout(transmitDialog);
        transmitDialog.show();
    }

    /**
     * Items come from transmitItems by default, from shareParams for shares, and from photoLink
     * for photos, and combinedTitle fills the input. On confirm, onCustomEvent can take over a
     * share message, in which case nothing is sent and the dialog stays open. Otherwise the
     * message is sent according to its type, a RESULT_OK intent carries groupId for chat type 2 or
     * userId otherwise, and the screen finishes.
     */
    private void showTransmitDialog(final ChatInfo chatInfo) {
        dismissTransmitDialog();
        ArrayList<TransmitItem> trans = transmitItems;
        if (msgType == TransmitListFragment.MsgType.ShareMsg) {
            trans = new TransmitItemBuilder().buildFromShareParams(shareParams);
        } else if (msgType == TransmitListFragment.MsgType.SendPhotoMsg) {
            trans = new TransmitItemBuilder().buildFromText(photoLink);
        }
        DialogCallback transmitResult = new DialogCallback() {

            @Override
            public void onResult(String message) {
                long toUserId = chatInfo.getTargetId();
                int toCharType = chatInfo.getChatType();
                if (msgType == TransmitListFragment.MsgType.ShareMsg) {
                    boolean resultInterceped = onCustomEvent(toUserId, message);
                    if (resultInterceped) {
                        return;
                    }
                    sendShareMessage(toUserId, toCharType, message);
                    // A non-empty packageName also records the share with the user through
                    // shareWithUser.
                    if (!TextUtils.isEmpty(packageName)) {
                        shareWithUser(toUserId);
                    }
                } else if (msgType == TransmitListFragment.MsgType.TransmitMsg) {
                    MessageSendManager.getInstance().sendMultiNoCheck(message,
                            MessageTransmitHelper.extractNames(transmitItems), toUserId, toCharType);
                } else if (msgType == TransmitListFragment.MsgType.TransmitCombinedMsg) {
                    MessageSendManager.getInstance().sendMultiRecipients(message,
                            MessageTransmitHelper.extractNames(transmitItems), toUserId, toCharType);
                } else if (msgType == TransmitListFragment.MsgType.SendPhotoMsg) {
                    MessageSendManager.getInstance().sendMultiText(photoLink, message, toUserId, toCharType);
                }

                if (msgType != null) {
                    Intent intent = new Intent();
                    String key = (toCharType == 2) ? "groupId" : "userId";
                    intent.putExtra(key, toUserId);
                    setResult(RESULT_OK, intent);
                } else {
                    setResultAndReturn();
                }
                dismissTransmitDialog();
                finish();
            }

            @Override
            public void performCancel() {
                dismissTransmitDialog();
            }
        };
        transmitDialog = new TransmitDialog(AddressSelectorActivity.this).setChatInfo(chatInfo)
                .setItems(trans).setInputText(combinedTitle).setButtonListener(transmitResult);

        DialogHelper.applyBottomWindowLayout(transmitDialog);
        transmitDialog.show();
    }

    /**
     * Sends the link message to the chosen chat, records the share when a packageName is set,
     * returns a type 1 result and closes the screen.
     */
    private void sendToUser(long toUserId, int toCharType, String message) {

        MessageSendManager.getInstance().sendLinkMessage(toUserId, linkMessage, message, toCharType);
        if (!TextUtils.isEmpty(packageName)) {
            shareWithUser(toUserId);
        }
        setResultAndReturn();
        finish();
    }

    /**
     * Binds shareParams to the target chat before sending; without share parameters nothing is
     * sent.
     */
    private void sendShareMessage(long toUserId, int toCharType, String message) {
        HwsnsLogger.info(LOG_TAG, "sendShareMessage chatType=" + toCharType);
        if (shareParams == null) {
            return;
        }
        shareParams.setSession(toUserId, toCharType);
        MessageSendManager.getInstance().sendShare(message, shareParams);
    }

    private void dismissTransmitDialog() {
        if (null != transmitDialog && transmitDialog.isShowing()) {
            transmitDialog.dismiss();
        }
        transmitDialog = null;
    }

    /**
     * Runs from message 277. One user opens a single chat, more users create a group, and an empty
     * list does nothing.
     */
    private void transmitToUsers(ArrayList<User> userList) {
        int userNum = userList.size();
        HwsnsLogger.info(LOG_TAG, "transmitOrCreateGroup userNum=" + userNum);
        if (userNum == 1) {
            openSingleChat(userList.get(0));
        } else if (userNum > 1) {
            createNormalGroup(userList);
        }
    }

    /**
     * Asks for confirmation, naming the card's owner with formatName on the remark and nick names,
     * or a no-nickname string when that result is empty. Confirm sends vCardUser's card to the
     * target id with the given chat type, returns a type 1 result and finishes; cancel does
     * nothing. Without vCardUser, only a log line is written.
     */
    private void sendVCard(final long userId, final String name, final int charType) {
        if (vCardUser == null) {
            HwsnsLogger.info(LOG_TAG, "vCardUser is null");
            return;
        }
        String displayName = UserManager2.getInstance().formatName(vCardUser.getRemarkName(),
                vCardUser.getNickName());
        if (TextUtils.isEmpty(displayName)) {
            displayName = getString(SnsResource.sns_no_nickname);
        }

        vCardDialog = DialogHelper.showConfirmCancelDialog(
                AddressSelectorActivity.this, null, getString(SnsResource.sns_send_vcard,
                com.huawei.sns.util.LocaleTextUtil.translateString(displayName)),
                SnsResource.sns_cancel, SnsResource.sns_button_send,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        MessageSendManager.getInstance().sendVCard(userId, name, charType, vCardUser);
                        setResultAndReturn();
                        finish();
                    }

                    @Override
                    public void performCancel() {

                    }
                });
    }

    /**
     * Sets the current id, then starts conversation setup. onError and onAlreadyInitialized open
     * the group chat, set a type 1 result and finish. onSuccess only shows the
     * sns_fail_to_enter_conversation toast and leaves the selector open.
     */
    private void openGroupChat(final long groupId) {
        EncryptChatHelper.setCurrentPid(Long.valueOf(groupId));
        final AddressSelectorActivity activity = this;
        EncryptChatHelper.initConversationWithCallback("groupchat", groupId,
                new EncryptChatHelper.InitCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils2.showToastRes(getApplicationContext(),
                                SnsResource.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        openGroupChatPage();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        openGroupChatPage();
                    }

                    private void openGroupChatPage() {
                        Intent intent = new Intent();
                        intent.setClass(activity, GroupChatActivity.class);
                        intent.putExtra("groupId", groupId);
                        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing group chat
                        // instance in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        IntentUtils.safeStartActivity(AddressSelectorActivity.this, intent);
                        setResultAndReturn();
                        finish();
                    }
                }, true);
    }

    /**
     * Same callback pattern as openGroupChat, for a one-to-one chat and without the clear-top
     * flag.
     */
    private void openSingleChat(final User user) {
        EncryptChatHelper.setCurrentPid(Long.valueOf(user.getUserId()));
        final AddressSelectorActivity activity = this;
        EncryptChatHelper.initConversationWithCallback("chat", user.getUserId(),
                new EncryptChatHelper.InitCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils2.showToastRes(getApplicationContext(),
                                SnsResource.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        openSingleChatPage();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        openSingleChatPage();
                    }

                    private void openSingleChatPage() {
                        Intent intent = new Intent();
                        intent.setClass(activity, SingleChatActivity.class);
                        intent.putExtra("userId", user.getUserId());
                        IntentUtils.safeStartActivity(AddressSelectorActivity.this, intent);
                        setResultAndReturn();
                        finish();
                    }
                }, true);
    }

    /**
     * Sets up the conversation before sending. The paths that continue post message 275, so
     * transmitToUser runs on the handler's thread.
     */
    private void initChatAndShare(final User user) {
        HwsnsLogger.info(LOG_TAG, "init conversation before transmit");
        EncryptChatHelper.setCurrentPid(Long.valueOf(user.getUserId()));
        EncryptChatHelper.initConversationWithCallback("chat", user.getUserId(),
                new EncryptChatHelper.InitCallback() {
                    @Override
                    public void onSuccess() {
                        HwsnsLogger.info(LOG_TAG, "init conversation fail");
                        ToastUtils2.showToastRes(getApplicationContext(),
                                SnsResource.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        HwsnsLogger.info(LOG_TAG, "init conversation complete,"
                                + " need risk control, start share");
                        postTransmit();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        HwsnsLogger.info(LOG_TAG, "init conversation complete, start share");
                        postTransmit();
                    }

                    private void postTransmit() {
                        handler.sendMessage(handler.obtainMessage(275, user));
                    }
                }, true);
    }

    /**
     * Same as initChatAndShare for a group chat; the paths that continue post message 4372, which
     * leads to transmitToGroup.
     */
    private void initGroupChatAndShare(final Group group) {
        HwsnsLogger.info(LOG_TAG, "init conversation before transmit");
        EncryptChatHelper.setCurrentPid(Long.valueOf(group.getGroupId()));
        EncryptChatHelper.initConversationWithCallback("groupchat", group.getGroupId(),
                new EncryptChatHelper.InitCallback() {
                    @Override
                    public void onSuccess() {
                        HwsnsLogger.info(LOG_TAG, "init conversation fail");
                        ToastUtils2.showToastRes(getApplicationContext(),
                                SnsResource.sns_fail_to_enter_conversation);
                    }

                    @Override
                    public void onError() {
                        HwsnsLogger.info(LOG_TAG, "init conversation complete,"
                                + " need risk control, start share");
                        postTransmit();
                    }

                    @Override
                    public void onAlreadyInitialized() {
                        HwsnsLogger.info(LOG_TAG, "init conversation complete,"
                                + " start share");
                        postTransmit();
                    }

                    private void postTransmit() {
                        handler.sendMessage(handler.obtainMessage(4372,
                                group));
                    }
                }, true);
    }

    private TransmitListFragment.MsgType getTransmitType() {
        return msgType;
    }

    /**
     * A confirm listener that does nothing, used for the close button of the max-count tip.
     */
    private static final class EmptyDialogCallback implements DialogHelper.ConfirmListener {

        @Override
        public void onConfirm() {
        }
    }

    /**
     * Shows the pick limit, which is one below maxSelectCount: 199 with the default 200. Skipped
     * while the activity is finishing.
     */
    private void showMaxNumTip() {
        if (this.isFinishing()) {
            return;
        }
        String hint = getResources().getQuantityString(SnsStringResIds.sns_selected_user_max_num,
                this.maxSelectCount - 1,
                Integer.valueOf(this.maxSelectCount - 1));

        EmptyDialogCallback callback = new EmptyDialogCallback();
        this.maxNumDialog =
                DialogHelper.showSingleButtonDialog(this, null, hint,
                        SnsResource.sns_close, callback);
    }
}
