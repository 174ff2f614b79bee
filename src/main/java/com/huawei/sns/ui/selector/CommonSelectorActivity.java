/*
 * Base activity for picking users from a searchable list, with a custom action bar, a search box
 * and a confirm/cancel flow that hands the chosen users back to the caller as the "userList"
 * result extra. readIntentData fills the selection flags from the launching intent, and
 * initActionBar and initSearchBar build the UI from those flags, so the flags must be read before
 * the action bar is set up for them to affect confirm visibility. Search text changes go to the
 * subclass through searchUsers, and clearing the text resets the adapter through onClose.
 * Subclasses supply the adapter and listView that most methods here use directly, plus searchUsers
 * and onUserSelected.
 */
package com.huawei.sns.ui.selector;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HmsIntentUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsColors;
import com.huawei.appgallery.quicknotekit.SnsDrawables;
import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import com.huawei.appgallery.quicknotekit.SnsMenuIds;
import com.huawei.appgallery.quicknotekit.SnsStrings;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.util.GlobalLayoutHelper;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;

/**
 * Common base activity for selecting users from a searchable list
 */
public abstract class CommonSelectorActivity extends BaseSelectorActivity implements
        SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {
    /**
     * member list view
     */
    protected ListView listView;

    /**
     * member adapter
     */
    protected SelectorAdapter adapter;

    /**
     * action bar end layout
     */
    protected View endLayout;

    /**
     * action bar end icon
     */
    protected ImageView endIcon;

    /**
     * search view
     */
    protected HwSearchView searchView;

    /**
     * search view layout
     */
    protected View searchBarView;

    /**
     * action bar title
     */
    protected TextView titleView;

    /**
     * Starts as "0" and is written only through setSearchQuery in this class.
     */
    protected String searchQuery = "0";

    /**
     * confirm menu visible
     */
    protected boolean confirmMenuVisible = false;

    /**
     * mode to select friend
     */
    protected int selectMode = 1;

    /**
     * id list to ignore
     */
    protected long[] ignoreList = null;

    /**
     * When true, an empty query still triggers searchUsers, the confirm icon is not forced hidden
     * in single-select mode, and initActionBar shows home-as-up instead of attaching the custom
     * title.
     */
    protected boolean isInviteMode = false;

    /**
     * Same effect as isInviteMode in onQueryTextChange, initCustomActionBar and initActionBar.
     */
    protected boolean isAddMemberMode = false;

    /**
     * Same effect as isInviteMode in onQueryTextChange, initCustomActionBar and initActionBar.
     */
    protected boolean isImportMode = false;

    /**
     * Add group members by means of invitation
     */
    private boolean addMemberByInvite = false;

    /**
     * Add group members by means of importing from other group
     */
    protected boolean addMemberByImport = false;

    /**
     * When true, initCustomActionBar hides the confirm icon regardless of selectMode.
     */
    protected boolean isEmuiMode = false;

    /**
     * Overwritten from the "bundleKeyScene" extra when present; defaults to 1.
     */
    protected int sceneType = 1;

    protected int pendingState = 0;

    /**
     * Empty-state layout shown whenever the list is hidden; its top margin is set to 40% again on
     * every configuration change.
     */
    protected LinearLayout noFriendDataLayout;

    /**
     * Starts at -1 and is only read through getSelectedPosition in this class.
     */
    protected int selectedPosition = -1;

    /**
     * Only matters when selectMode is not 1: a tap then returns the tapped user at once instead of
     * calling onUserSelected.
     */
    protected boolean isSingleSelectMode;

    /**
     * Kept so onDestroy can dismiss it if the activity goes away while it is showing.
     */
    private Dialog inviteHintDialog;

    private Dialog inviteSuccessDialog;

    /**
     * click cancel button
     */
    protected View.OnClickListener cancelClickListener = new View.OnClickListener() {
        // Goes through initServices so a subclass can replace the cancel behavior without rewiring
        // the action bar.
        @Override
        public void onClick(View view) {
            initServices();
        }
    };

    /**
     * click confirm button
     */
    protected View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Drops the click when isThrottledForKey reports a hit for this view's hash within the
            // 800 ms window, which keeps a double tap from running the confirm flow twice.
            if (TimeFormatUtils.isThrottledForKey(800L, view.hashCode())) {
                return;
            }
            // Any exception from the confirm flow is logged and swallowed, so a failing subclass
            // step leaves the activity open instead of crashing it.
            try {
                onConfirmClicked();
            } catch (Exception exception) {
                HwsnsLogger.info("CommonSelectorActivity", "onClick error");
            }
        }
    };

    /**
     * class for click close and home button on action bar mode
     */
    private class FinishClickListener implements View.OnClickListener {
        /**
         * Attached to the start icon only for the EMUI 5.0 and unknown-version layouts, where the
         * custom bar has its own close button.
         */
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Handles the cancel action; finishes the activity by default
     */
    protected void initServices() {
        // Reached from both the cancel icon and the home menu item.
        finish();
    }

    /**
     * Handling click event for confirm button
     */
    protected void onConfirmClicked() {
        // Checks run in order: an empty selection shows a toast and stops; invite mode defers the
        // return to the dialogs; import mode hands off to applyDisplaySideMode; otherwise the
        // selection is returned at once.
        HwsnsLogger.info("CommonSelectorActivity", "click confirm button");
        ArrayList<User> userList = adapter.getSelectedUserList();
        int size = userList.size();
        if (size == 0) {
            // The toast wording depends on the region reported by RegionUtils.
            boolean isOverseas = RegionUtils.isOverseas();
            ToastUtils2.showToastRes(
                    this, isOverseas ? SnsStrings.sns_please_select_contact_europe : SnsStrings.sns_please_select_friend);
            return;
        }
        if (needsInviteDialog()) {
            return;
        }
        if (addMemberByImport) {
            applyDisplaySideMode();
        } else {
            returnWithSelectedMembers();
        }
    }

    /**
     * Check if need to show group member invitation dialog box
     *
     * @return Whether need to show group member invitation dialog box
     */
    public boolean needsInviteDialog() {
        // Returning true tells onConfirmClicked that the result is now deferred until the user
        // accepts the success dialog.
        if (addMemberByInvite) {
            showInviteHintDialog();
            return true;
        }
        return false;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void showInviteHintDialog() {
        // Skips showing a dialog on a window that is already closing.
        if (isFinishing()) {
            return;
        }

        // The invite button leads to the success dialog; cancel does nothing, so the selection
        // stays and the user can confirm again.
        inviteHintDialog = DialogHelper.showConfirmCancelDialog(this,
                null, getString(SnsStrings.sns_add_member_invite_hint_dialog_info), SnsStrings.sns_cancel,
                SnsStrings.sns_btn_invite, new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        showInviteSuccessDialog();
                    }

                    @Override
                    public void performCancel() {
                    }
                });
    }

    private void showInviteSuccessDialog() {
        // In invite mode, pressing this dialog's button is the only path that sends the selected
        // members back.
        inviteSuccessDialog = DialogHelper.showSingleButtonDialog(this, "",
                getString(SnsStrings.sns_add_member_invite_success_dialog_info), SnsStrings.sns_know,
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        returnWithSelectedMembers();
                    }
                });
    }

    /**
     * Each key is read only when present, so fields keep their defaults or earlier values for
     * missing extras; a null intent or null extras leaves every field untouched.
     */
    protected void readIntentData() {
        HwsnsLogger.info("CommonSelectorActivity", "getIntentData");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Extras are read through SafeIntent and SafeBundle wrappers rather than the raw intent.
        SafeIntent safeIntent = new SafeIntent(intent);
        Bundle bundle = safeIntent.getExtras();
        if (bundle == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        if (safeBundle.containsKey("ignore_list")) {
            ignoreList = safeBundle.getLongArray("ignore_list");
        }
        if (safeBundle.containsKey("select_mode")) {
            selectMode = safeBundle.getInt("select_mode", 1);
        }
        if (safeBundle.containsKey("msgType")) {
            // The raw bundle, not the SafeBundle, is passed to the superclass parser.
            parseIntentExtras(bundle);
        }
        if (safeBundle.containsKey("bundleKeyScene")) {
            sceneType = safeBundle.getInt("bundleKeyScene");
        }

        // "singleChoice" is honored only when readPackageName returns true, and then it overrides
        // "select_mode": true gives 0 (single), false gives 1 (multi).
        if (readPackageName(bundle)) {
            if (safeBundle.containsKey("singleChoice")) {
                selectMode = safeBundle.getBoolean("singleChoice") ? 0 : 1;
            }
        }
        // Read through HmsIntentUtil with false as the default.
        isSingleSelectMode = HmsIntentUtil.getBooleanExtra(safeIntent, false);

        if (safeBundle.containsKey("addMemberByInvite")) {
            addMemberByInvite = safeBundle.getBoolean("addMemberByInvite", false);
        }
        if (safeBundle.containsKey("addMemberByImport")) {
            addMemberByImport = safeBundle.getBoolean("addMemberByImport");
        }
    }

    /**
     * Empty by default; subclasses override it to set the action bar title.
     */
    protected CharSequence getTitleText() {
        return "";
    }

    /**
     * Layout choice: known version that is neither EMUI 11+ nor 5.0 gives customtitle; known and
     * 11+ but not 5.0 gives the emuifive layout; 5.0 or an unknown version gives the not_meui
     * layout.
     */
    private RelativeLayout createActionBarLayout() {
        LayoutInflater inflater = LayoutInflater.from(this);
        int resid;
        if (EmuiHelper.isEmuiVersionKnown()) {
            if (!EmuiHelper.isEmui11OrLater() && !EmuiHelper.isEmui50()) {
                resid = SnsLayouts.sns_friendselector_actionbar_customtitle;
            } else if (!EmuiHelper.isEmui50()) {
                resid = SnsLayouts.sns_friendselector_actionbar_customtitle_for_emuifive;
            } else {
                resid = SnsLayouts.sns_action_bar_not_meui;
            }
        } else {
            resid = SnsLayouts.sns_action_bar_not_meui;
        }
        // Inflated without a parent so the caller decides where the bar is attached.
        return (RelativeLayout) inflater.inflate(resid,
                null, false);
    }

    /**
     * Also decides the first confirm icon visibility, so selectMode and the mode flags must
     * already be set when this runs.
     */
    private void initCustomActionBar(RelativeLayout view) {
        // The customtitle and emuifive layouts only supply a title view, so endLayout and endIcon
        // stay unset on those versions.
        if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
            titleView = (TextView) view.findViewById(SnsIds.sns_friend_selector_text);
        } else {
            View startLayout = view.findViewById(SnsIds.sns_action_bar_start_layout);
            final ImageView imageViewStart = (ImageView) view.findViewById(SnsIds.sns_action_bar_start_icon);
            imageViewStart.setImageDrawable(getDrawable(SnsDrawables.sns_cancel_selector));
            startLayout.setOnClickListener(new FinishClickListener());
            titleView = (TextView) view.findViewById(SnsIds.sns_action_bar_title_one);
            endLayout = view.findViewById(SnsIds.sns_action_bar_end_layout);
            endIcon = (ImageView) view.findViewById(SnsIds.sns_action_bar_end_icon);
        }
        titleView.setText(getTitleText());

        // Confirm is hidden on EMUI 5.0, on unknown versions and in EMUI mode, where the layout's
        // own end icon or the options menu is used instead.
        if (isEmuiMode || !EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
            setConfirmMenuVisible(false);
        } else {
            if (selectMode == 1) {
                setConfirmMenuVisible(true);
            } else if (!isInviteMode && !isAddMemberMode && !isImportMode) {
                setConfirmMenuVisible(false);
            }
        }
        EmuiHelper.applyTextColor(titleView, SnsColors.sns_huaweipay_black_a_FF,
                SnsColors.sns_chat_action_bar_title_for_emuifive, this);
    }

    /**
     * Expands the search view and leaves it non-iconified, then clears focus and hides the
     * keyboard, so the field shows at once without opening the soft input.
     */
    protected void initSearchBar() {
        searchBarView = findViewById(SnsIds.friendselector_searchbar);
        searchView = (HwSearchView) findViewById(SnsIds.search_view);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(SnsStrings.sns_search_hint));
        // Disable the submit button
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search bar's window token; the call needs the view to be attached to get a
        // window.
        imm.hideSoftInputFromWindow(searchBarView.getWindowToken(), 0);
        noFriendDataLayout = (LinearLayout) findViewById(SnsIds.no_friend_data_layout);
        // rootLayout is inherited; it is hidden here and later toggled together with
        // noFriendDataLayout.
        rootLayout = (LinearLayout) findViewById(SnsIds.no_data_layout);

        GlobalLayoutHelper helper = new GlobalLayoutHelper();
        helper.setupLayoutListener(this, noFriendDataLayout);
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
        // Places the empty-state layout at 40% of the available height; onConfigurationChanged
        // repeats this after rotation.
        UiUtil.adjustLayoutTopMargin(this, noFriendDataLayout, 0.4F);
    }

    /**
     * Hook called before a search is run
     */
    protected void onSearchStarted() {
        return;
    }

    /**
     * Hook called when the search text is cleared
     */
    protected void onSearchCleared() {
        return;
    }

    /**
     * Hook called once the action bar has been set up
     */
    protected void onActionBarReady() {
        return;
    }

    /**
     * click when list view item is selected
     *
     * @param handler handler
     * @param view    view
     * @param index   index
     */
    protected void handleItemClick(Handler handler, View view, int index) {
        // Rows without a ViewHolder tag are ignored.
        HwsnsLogger.info("CommonSelectorActivity", "onItemClickMethod");
        SelectorAdapter.ViewHolder viewHolder = (SelectorAdapter.ViewHolder) view.getTag();
        if (viewHolder != null) {
            // Multi-select: toggles the checkbox only when it is enabled and mirrors the change in
            // the adapter by user id. Message 273 carries the new selected count and is sent even
            // for a disabled row; for example, with two users selected, tapping an enabled
            // unchecked row sends 3.
            if (1 == selectMode) {
                CheckBox checkBox = viewHolder.checkBox;
                if (checkBox.isEnabled()) {
                    boolean isChecked = checkBox.isChecked();
                    checkBox.setChecked(!isChecked);
                    User user = adapter.getItem(index);
                    if (user != null) {
                        adapter.setSelected(user.getUserId(), !isChecked);
                    }
                }
                handler.sendMessage(
                        handler.obtainMessage(273, adapter.getSelectedCount()));
            } else {
                // Single-select: a null user at this index ends the click with no effect.
                User user = adapter.getSelectUser(index);
                if (user == null) {
                    return;
                }
                // With isSingleSelectMode the activity finishes at once with a one-item list;
                // otherwise the subclass handles the pick.
                if (isSingleSelectMode) {
                    ArrayList<User> userList = new ArrayList<>(1);
                    userList.add(user);
                    Intent intent = new Intent();
                    intent.putExtra("userList", userList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    onUserSelected(user);
                }
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String filterStr) {
        if (!TextUtils.isEmpty(filterStr) || isInviteMode || isAddMemberMode || addMemberByImport
                || isImportMode) {
            onSearchStarted();
            searchUsers(filterStr);
        } else {
            onSearchCleared();
            onClose();
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    protected void shareWithUser(long friendId) {
        super.shareWithUser(friendId);
    }

    /**
     * Called for a tapped user when selectMode is not 1 and isSingleSelectMode is false.
     */
    protected abstract void onUserSelected(User item);

    @Override
    protected boolean readPackageName(Bundle bundleData) {
        return super.readPackageName(bundleData);
    }

    /**
     * Called on every qualifying text change, possibly with an empty string in the mode cases
     * above.
     */
    protected abstract void searchUsers(String filterString);

    @Override
    protected void parseIntentExtras(Bundle bundle) {
        super.parseIntentExtras(bundle);
    }

    /**
     * With an empty selection the activity finishes without calling setResult.
     */
    protected void returnWithSelectedMembers() {
        HwsnsLogger.info("CommonSelectorActivity", "returnWithSelectedMember");
        ArrayList<User> friendList = adapter.getSelectedUserList();
        if (friendList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("userList", friendList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    protected void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    /**
     * The start icon is always reset to the cancel drawable; only the end icon follows visible.
     * Invalidating the panel menu makes onPrepareOptionsMenu apply the stored flag to the menu
     * item as well.
     */
    protected void setConfirmMenuVisible(boolean visible) {
        ActionBar actionBar = getActionBar();
        ActionBarUtils.setStartIcon(actionBar, true, getDrawable(SnsDrawables.sns_cancel_selector),
                cancelClickListener);
        ActionBarUtils.setEndIcon(actionBar, visible, null, confirmClickListener);
        confirmMenuVisible = visible;
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    /**
     * The list and the empty-state layouts are shown mutually exclusively; the layouts are
     * null-checked but listView must already be set.
     */
    protected void setListVisible(boolean isVisible) {
        if (isVisible) {
            listView.setVisibility(View.VISIBLE);
            if (rootLayout != null) {
                rootLayout.setVisibility(View.GONE);
            }
            if (noFriendDataLayout != null) {
                noFriendDataLayout.setVisibility(View.GONE);
            }
        } else {
            listView.setVisibility(View.GONE);
            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
            if (noFriendDataLayout != null) {
                noFriendDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onClose() {
        adapter.resetUserList();
        setListVisible(true);
        return false;
    }

    /**
     * Empty by default; reached from onConfirmClicked when addMemberByImport is set, instead of
     * returning the selection.
     */
    protected void applyDisplaySideMode() {
    }

    /**
     * Static, so the callback holds only the handler and not the activity.
     */
    protected static TaskCallback<ArrayList<User>> buildFriendListCallback(final Handler callerHandler) {
        return new TaskCallback<ArrayList<User>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<User>> future) {
                Message msg = callerHandler.obtainMessage();
                // Message 4368 is sent even when the list is null; the "bundleKeyFriendList" data
                // is attached only for a non-null list, so the receiver must handle a message
                // without it.
                msg.what = 4368;
                ArrayList<User> friendList = future.get();
                if (friendList != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bundleKeyFriendList", friendList);
                    msg.setData(bundle);
                }
                callerHandler.sendMessage(msg);
            }
        };
    }

    protected void showSearchResults(ArrayList<SNSSearchBean> results) {
        // Shows the list first so results are not hidden behind the empty-state layouts.
        setListVisible(true);
        adapter.setSearchData(results);
    }

    /**
     * Callback method, used to remind Activity that the current number of selected members is changed
     *
     * @param selectCount Current number of selected members
     * @param allCount    The total number of members
     */
    public void onSelectionChanged(int selectCount, int allCount) {
    }

    /**
     * A null token is ignored; HIDE_NOT_ALWAYS only hides input that was not forced open.
     */
    private void hideKeyboard(final IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the touch point with the focused EditText's bounds in window coordinates; the
     * comparisons are strict, so a touch exactly on an edge counts as outside. For example, with
     * left 100 and width 200, a touch at x = 300 is outside. Any other focused view returns false.
     */
    private boolean isTouchOutsideEditText(View curFocus, MotionEvent event) {
        if (curFocus != null && curFocus instanceof EditText) {
            int[] location = {0, 0};
            curFocus.getLocationInWindow(location);
            int top = location[1];
            int bottom = top + curFocus.getHeight();
            int left = location[0];
            int right = left + curFocus.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onContentReady() {
        // Fetches the placeholder only after the content view exists, so findViewById can resolve
        // it.
        placeholderView = (RelativeLayout) findViewById(SnsIds.friendselector_fragment_layout_id);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UiUtil.adjustLayoutTopMargin(this, noFriendDataLayout, 0.4F);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm menu is inflated only when there is no ActionBarEx; otherwise the action bar
        // icons carry the confirm and cancel actions.
        if (!EmuiHelper.hasActionBarEx()) {
            getMenuInflater().inflate(SnsMenuIds.sns_action_bar_confirm_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing both dialogs here keeps them from outliving the activity's window.
        DialogHelper.dismissSafely(inviteHintDialog);
        DialogHelper.dismissSafely(inviteSuccessDialog);
        // searchView stays null if initSearchBar never ran.
        if (searchView != null) {
            searchView.clearFocus();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home maps to cancel and the confirm item to onConfirmClicked; the superclass result is
        // still returned for every item.
        int id = item.getItemId();
        // select which item in action bar was
        if (id == android.R.id.home) {
            initServices();
        } else if (id == SnsIds.sns_menu_ab_confirm) {
            onConfirmClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, so the keyboard hides once per gesture, before the event is
        // dispatched as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View curFocus = getCurrentFocus();
            if (isTouchOutsideEditText(curFocus, event)) {
                hideKeyboard(curFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is absent when onCreateOptionsMenu skipped inflating the menu.
        MenuItem item = menu.findItem(SnsIds.sns_menu_ab_confirm);
        if (item != null) {
            item.setVisible(confirmMenuVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Steps run in order: build the layout, set the background, bind the title and confirm state,
     * set the color, call the hook, then attach. In invite, add-member or import mode the custom
     * layout is not attached and home-as-up is shown instead; otherwise EMUI 5.0 swaps it into a
     * cleared custom view container and other versions set it as the custom title.
     */
    protected void initActionBar() {
        ActionBar actionBar = getActionBar();
        RelativeLayout actionBarLayout = createActionBarLayout();
        UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources().getColor(SnsColors.emui_color_subbg)));
        initCustomActionBar(actionBarLayout);
        setActionBarColor(actionBar, SnsColors.emui_color_subbg);
        onActionBarReady();
        if (isInviteMode || isAddMemberMode || isImportMode) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } else {
            if (EmuiHelper.isEmui50()) {
                ViewGroup viewGroup = ActionBarUtils.createCustomView(actionBar);
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                    viewGroup.addView(actionBarLayout);
                }
            } else {
                ActionBarUtils.setCustomTitleView(actionBar, actionBarLayout);
            }
        }
    }
}
