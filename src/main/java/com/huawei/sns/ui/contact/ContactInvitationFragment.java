/*
 * Shows the device's address-book contacts in a fast-scroll list with a local search box, and
 * loading depends on the READ_CONTACTS permission. When the view is created it either loads at
 * once (below Marshmallow, or when already granted), asks for the permission with a tip, or, if
 * the system will no longer prompt, queues an idle-time dialog that offers the app settings
 * screen. Contacts load on TaskDispatcher, and results come back through ContactNotifier as
 * messages to ContactResultHandler. That handler fills the data provider and switches between the
 * list, empty and no-result views through updateViewState. The current query in searchQuery
 * decides whether a late full-list result may replace search results, and taskComplete decides
 * whether the delayed loading dialog ever appears.
 */
package com.huawei.sns.ui.contact;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.quicknotekit.AssistantSearchHelper;
import com.huawei.appgallery.quicknotekit.ContactCardFactory;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.ui.util.GlobalLayoutHelper;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.ContactNotifier;
import com.huawei.sns.logic.search.ContactSearchManager;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.ComparatorImpl;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.common.illustration.NoMachContactLayout;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.user.SearchResultBuilder;
import com.huawei.sns.ui.user.UserCardActions;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.FastSearchRecycleView;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactInvitationFragment extends FunctionFragment
        implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Shared by every instance. It makes "check for registered handlers, then dispatch a load"
     * atomic with the callback's "notify, then clear handlers", so a fragment that registers while
     * a load is running joins that load instead of starting a second one.
     */
    private static final Object LOCK = new Object();
    private static final String TAG = ContactInvitationFragment.class.getSimpleName();
    private ContactInvitationDataProvider dataProvider2;
    private FastSearchRecycleView contactList;
    private View localSearchView;
    private LoadingDialog matchDialog;
    private NoMachContactLayout noContactView;
    private boolean contactPermissionGranted = false;
    /**
     * Cleared by showMatchDialog and set when a result message arrives. The 300 ms delayed
     * runnable reads it to decide whether the loading dialog should appear.
     */
    private volatile boolean taskComplete = false;
    /**
     * The trimmed current query. Empty means list mode, and the starting value "" makes the first
     * contact result show the full list.
     */
    private String searchQuery = "";
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the fragment. It is registered with ContactNotifier and passed to the local
     * search helper and the adapter, so every result arrives here.
     */
    private ContactResultHandler handler = new ContactResultHandler(this);
    /**
     * Assigned by the idle handler and dismissed in onDestroy, so the dialog does not outlive the
     * fragment.
     */
    AlertDialog settingsDialog = null;

    /**
     * Runs when the message queue next goes idle after the permission request, then shows a bottom
     * confirm dialog whose body text depends on RegionUtils.isOverseas().
     */
    private static class ContactSettingsIdleHandler implements MessageQueue.IdleHandler {

        final ContactInvitationFragment fragment;
        final Activity activity;

        ContactSettingsIdleHandler(ContactInvitationFragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public boolean queueIdle() {
            fragment.settingsDialog = DialogHelper.showBottomConfirmDialog(activity,
                    activity.getString(SnsResource.sns_go_to_settings_tittle),
                    activity.getString(RegionUtils.isOverseas() ? SnsResource.sns_go_to_settings_content_europe : SnsResource.sns_go_to_settings_content),
                    SnsResource.sns_cancel, SnsResource.sns_go_to_settings, new ContactSettingsDialogListener(this));
            // Returning false removes this idle handler after its first run, so the dialog is
            // shown at most once per request.
            return false;
        }
    }

    /**
     * Both buttons first cancel pending PermissionsUtil2 requests. Confirm opens the app details
     * settings, and cancel closes the activity.
     */
    private static class ContactSettingsDialogListener implements DialogHelper.ConfirmCancelListener {

        final ContactSettingsIdleHandler idleHandler;

        ContactSettingsDialogListener(ContactSettingsIdleHandler idleHandler) {
            this.idleHandler = idleHandler;
        }

        @Override
        public void onConfirm() {
            PermissionsUtil2.cancelPendingRequests();
            idleHandler.fragment.jumpToSettings(idleHandler.activity);
        }

        @Override
        public void performCancel() {
            PermissionsUtil2.cancelPendingRequests();
            idleHandler.activity.finish();
        }
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * fragment alive; once it has been collected, messages are dropped. Code 16 carries the full
     * contact list, 32 asks for a reload, 33 updates one user's status and 773 carries search
     * results.
     */
    public static class ContactResultHandler extends Handler {
        private final WeakReference<ContactInvitationFragment> fragmentRef;

        public ContactResultHandler(ContactInvitationFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ContactInvitationFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // When msg.obj is Boolean true, the list is applied even during a search.
                // Otherwise a list that arrives while a query is active is dropped. The early
                // return also skips dismissMatchDialog, so a loading dialog already shown stays
                // visible.
                case 16:
                    boolean needJugeSearchRet = false;
                    if (msg.obj instanceof Boolean) {
                        needJugeSearchRet = (boolean) msg.obj;
                    }
                    if (!needJugeSearchRet && !TextUtils.isEmpty(fragment.searchQuery)) {
                        return;
                    }
                    Bundle data = msg.getData();
                    ArrayList<User> contactData = null;
                    if (data != null) {
                        SafeBundle contactDataBundle = new SafeBundle(data);
                        contactData = contactDataBundle.getParcelableArrayList("ContactData");
                        // A missing "taskComplete" key counts as complete (default true). If the
                        // message has no bundle, nothing updates, but the dialog is still hidden
                        // below.
                        fragment.taskComplete = contactDataBundle.getBoolean("taskComplete", true);
                        fragment.updateContactList(contactData);
                    }
                    break;
                // Only triggers a reload; the return leaves taskComplete and the loading dialog
                // untouched.
                case 32:
                    boolean isFromUpdateStatus = false;
                    if (msg.obj instanceof Boolean) {
                        isFromUpdateStatus = (boolean) msg.obj;
                    }
                    HwsnsLogger.info(TAG, "get local list. isFromUpdateStatus = " + isFromUpdateStatus);
                    fragment.loadLocalContacts(isFromUpdateStatus);
                    return;
                case 33:
                    // -1 is used when the message carries no Long user id.
                    long userId = -1L;
                    if (msg.obj instanceof Long) {
                        userId = (long) msg.obj;
                    }
                    fragment.dataProvider2.updateUserStatus(userId);
                    break;
                // Dropped if the query was cleared before the async search returned, so stale
                // results cannot replace the list. Non-empty results are turned into search beans
                // and sorted with ComparatorImpl; missing or empty results show the
                // no-search-result view.
                case 773:
                    if (TextUtils.isEmpty(fragment.searchQuery)) {
                        return;
                    }
                    ArrayList<User> userInfos = null;
                    String searchContent = null;
                    Bundle searchRet = msg.getData();
                    if (searchRet != null) {
                        final SafeBundle bundle = new SafeBundle(searchRet);
                        userInfos = bundle.getParcelableArrayList("keySearchContact");
                        searchContent = bundle.getString("keySearchContent");
                    }
                    if (userInfos != null && userInfos.size() > 0) {
                        SearchResultBuilder searchResultBuilder = new SearchResultBuilder();
                        ArrayList<SNSSearchBean> snsSearchBeans = searchResultBuilder.buildSearchResults(userInfos, searchContent);
                        Collections.sort(snsSearchBeans, new ComparatorImpl());
                        fragment.showSearchResults(snsSearchBeans);
                    } else {
                        fragment.showSearchResults(null);
                    }
                    fragment.taskComplete = true;
                    break;
                // Any other code only marks the task complete before the dialog is hidden.
                default:
                    fragment.taskComplete = true;
            }
            // Reached by codes 16, 33, 773 and any other code, unless they returned early. Code 32
            // never gets here.
            fragment.dismissMatchDialog();
        }
    }

    /**
     * Opens the system app-details page for this package. The activity finishes only after the
     * start succeeds; if no activity handles the intent, the warning is logged and the screen
     * stays open.
     */
    private void jumpToSettings(Activity activity) {
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            IntentUtils.safeStartActivity(activity, localIntent);
            activity.finish();
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.warn(TAG, "jumpToSettings activity not found exception.");
        }
    }

    /**
     * Needs initViews to have run first, because it uses rootView, noSearchResultLayout and
     * noResultLayout, and it casts rootView to LinearLayout. The search bar is inserted at index 0
     * so it sits above the list. The view is expanded and non-iconified, then focus is cleared and
     * the keyboard hidden, so the keyboard does not open on entry.
     */
    private void initSearchView(LayoutInflater inflater) {
        localSearchView = inflater.inflate(SnsLayoutRes.sns_local_search_layout, (LinearLayout) rootView, false);
        localSearchView.setVisibility(View.VISIBLE);
        searchView = (HwSearchView) localSearchView.findViewById(ResourceIds27.search_view);
        searchView.setQueryHint(getString(SnsResource.sns_origin_search_address_book));
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        ((LinearLayout) rootView).addView(localSearchView, 0);

        LinearLayout searchNoResultView = (LinearLayout) inflater.inflate(SnsLayoutRes.sns_search_no_result_layout, (LinearLayout) rootView, false);
        noSearchResultLayout.addView(searchNoResultView);
        noContactView = (NoMachContactLayout) inflater.inflate(SnsLayoutRes.sns_no_contact_illustration, (LinearLayout) rootView, false);
        noResultLayout.addView(noContactView);

        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        new GlobalLayoutHelper().setupLayoutListener(getActivity(), toolbarLayout);
    }

    /**
     * Looks only at the first READ_CONTACTS entry and stops there. The result is true only if a
     * matching grantResults slot exists and is GRANTED. The bounds check covers a shorter or empty
     * grantResults. Example: permissions [CAMERA, READ_CONTACTS] with results [GRANTED, DENIED]
     * returns false.
     */
    private boolean hasContactPermission(String[] permissions, int[] grantResults) {
        int length = permissions.length;
        boolean hasPermission = false;
        for (int i = 0; i < length; i++) {
            if (!Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                continue;
            }
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
            break;
        }
        return hasPermission;
    }

    /**
     * An empty query goes back to list mode through onClose. Any other text starts an async local
     * search whose results arrive as message 773.
     */
    private void applyQuery(String newText) {
        searchQuery = newText;
        if (TextUtils.isEmpty(newText)) {
            onClose();
        } else {
            searchContacts(newText);
        }
    }

    /**
     * Runs on the dispatcher thread and ignores the cancellable argument.
     */
    private static Transformer<ArrayList<User>> contactSupplier() {
        return cancellable -> ContactSearchManager.getInstance().getAllUsers();
    }

    private void searchContacts(String queryText) {
        AssistantSearchHelper.searchLocal(queryText, handler);
    }

    /**
     * Hides the no-contact illustration first. Null or empty results switch to state 100. If the
     * activity is gone or finishing, the provider is left unchanged.
     */
    private void showSearchResults(List<SNSSearchBean> contactBeanList) {
        noResultLayout.setVisibility(View.GONE);
        if (CollectionUtils.isCollectionEmpty(contactBeanList)) {
            updateViewState(100);
        } else if (getActivity() == null || getActivity().isFinishing()) {
            return;
        } else {
            updateViewState(101);
            dataProvider2.setSearchResults(contactBeanList);
        }
    }

    /**
     * Uses hide rather than dismiss, so showMatchDialog can reuse the same instance.
     * IllegalArgumentException is logged instead of thrown.
     */
    private void dismissMatchDialog() {
        if (matchDialog != null) {
            try {
                matchDialog.hide();
            } catch (IllegalArgumentException e) {
                HwsnsLogger.error(TAG, "mContactMatchDialog close error.");
            }
        }
    }

    /**
     * Static so the callback holds no fragment reference. Under LOCK it takes the result,
     * broadcasts it to every registered handler and then clears them, so the next
     * loadLocalContacts starts a fresh load.
     */
    private static TaskCallback<ArrayList<User>> createLocalContactCallback(boolean needJugeSearchRet) {
        return task -> {
            synchronized (LOCK) {
                ArrayList<User> list = task.get();
                ContactNotifier contactNotifier = ContactNotifier.getInstance();
                contactNotifier.notifyContactData(list, true, needJugeSearchRet);
                contactNotifier.clearHandlers();
            }
        };
    }

    /**
     * Sorts the given list in place and refreshes the fast-scroll bar. It switches to the list
     * view only when no query is active, so a search already on screen keeps its results.
     */
    private void updateContactList(List<User> contactList) {
        int contactSize = contactList.size();
        HwsnsLogger.info(TAG, "updateData, size=" + contactSize);
        Collections.sort(contactList, new ComparatorImpl());
        dataProvider2.setContacts(contactList);
        this.contactList.refreshSearchBar();
        if (TextUtils.isEmpty(searchQuery)) {
            updateViewState(102);
        }
    }

    /**
     * Used when the system will not show the prompt again. The idle handler is added to the
     * calling thread's looper, so the settings dialog appears only after pending messages have
     * been handled.
     */
    private void requestContactPermissionDeferred() {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            PermissionsUtil2.requestPermissionsWithDialog(
                    getActivity(), new String[]{Manifest.permission.READ_CONTACTS});
            new Handler().getLooper().getQueue().addIdleHandler(new ContactSettingsIdleHandler(this, activity));
        }
    }

    /**
     * If handlers are already registered, a load is already running, so this fragment only
     * subscribes to its result. That result carries the needJugeSearchRet flag of whichever call
     * started the load. Otherwise it registers and dispatches a new load.
     */
    private void loadLocalContacts(boolean needJugeSearchRet) {
        HwsnsLogger.info(TAG, "getLocalContactData");
        synchronized (LOCK) {
            ContactNotifier notifier = ContactNotifier.getInstance();
            if (!notifier.hasNoHandlers()) {
                notifier.addHandler(handler);
                return;
            }
            notifier.addHandler(handler);
            TaskDispatcher dispatcher = TaskDispatcher.getInstance();
            dispatcher.execute(contactSupplier(), createLocalContactCallback(needJugeSearchRet));
        }
    }

    // 100: no search result, 101: search results, 102: contact list.
    private void updateViewState(int targetState) {
        // Results by state: 100 shows only the no-search-result view. 101 shows the list without
        // the fast-scroll bar. 102 shows the list and bar when contacts exist, and only the
        // no-contact illustration when there are none.
        if (targetState == 100) {
            noSearchResultLayout.setVisibility(View.VISIBLE);
        } else {
            noSearchResultLayout.setVisibility(View.GONE);
        }
        if (targetState == 102
                && CollectionUtils.isCollectionEmpty(
                dataProvider2.getContacts())) {
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            noResultLayout.setVisibility(View.GONE);
        }

        // && binds tighter than ||, so the list is hidden for 100, or for 102 with no contacts.
        if (targetState == 100
                || targetState == 102
                && CollectionUtils.isCollectionEmpty(dataProvider2.getContacts())) {
            contactList.setVisibility(View.GONE);
        } else {
            contactList.setVisibility(View.VISIBLE);
        }
        if (targetState == 102 && !CollectionUtils.isCollectionEmpty(dataProvider2.getContacts())) {
            contactList.showSearchBar();
        } else {
            contactList.hideSearchBar();
        }
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new ContactCardFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        // contactList must already be set by initViews, because the provider becomes its
        // fast-scroll strategy. Both fields point to the same object, so the inherited
        // dataProvider used in bindAdapter is this one.
        dataProvider2 = new ContactInvitationDataProvider(getActivity());
        dataProvider = dataProvider2;
        contactList.setStrategy(dataProvider2);
        return dataProvider2;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        // noSearchResultLayout, noResultLayout and networkErrorLayout are inherited fields that
        // later steps rely on.
        rootView = inflater.inflate(SnsLayoutRes.sns_contact_match_fragment, container, false);
        contactList = (FastSearchRecycleView) rootView.findViewById(ResourceIds27.sns_fast_search_list);
        contactList.setHasBottomBlank(false);
        noSearchResultLayout = (FrameLayout) rootView.findViewById(ResourceIds27.no_search_result_layout);
        noResultLayout = (FrameLayout) rootView.findViewById(ResourceIds27.no_result_layout);
        networkErrorLayout = (NoNetworkLayout) rootView.findViewById(ResourceIds27.network_error_layout);
    }

    @Override
    public void onItemClick(FunctionViewHolder vh) {
        // Clicks within 200 ms of the previous one are ignored.
        if (TimeFormatUtils.isThrottled(200L)) {
            return;
        }
        FunctionBaseCardBean dataBase = vh.getCard();
        User info = null;
        if (dataBase instanceof User) {
            info = (User) dataBase;
        }
        if (info != null) {
            HwsnsLogger.info(TAG, "nationalCode is empty:" + TextUtils.isEmpty(info.getNationCode()));
            // A User card with an empty nation code does nothing. Cards that are not User objects
            // are still forwarded.
            if (TextUtils.isEmpty(info.getNationCode())) {
                return;
            }
        }
        UserCardActions.dispatchForwardEvent(vh, getActivity());
    }

    @Override
    protected void bindAdapter() {
        adapter = new FunctionAdapter(
                rootView.getContext(), dataProvider, cardFactory, handler);
        adapter.setEventListener(this);
        contactList.setAdapter(adapter);
    }

    /**
     * The dialog is created once and reused. Example: a result after 120 ms sets taskComplete, so
     * the dialog never shows. A result after 500 ms means it shows at 300 ms and hides at 500 ms.
     */
    protected void showMatchDialog() {
        if (isAdded()) {
            Activity activity = getActivity();
            if (matchDialog == null && activity != null && !activity.isFinishing()) {
                matchDialog = new LoadingDialog(
                        activity, getString(SnsResource.sns_match_contact_dialog_title), true);
            }
            if (matchDialog != null) {
                // Show the dialog only if loading has not finished within 300 ms.
                taskComplete = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!taskComplete) {
                            matchDialog.show();
                        }
                    }
                }, 300L);
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Trimming means a whitespace-only query counts as empty and returns to the list. Both
        // listeners return true to mark the event handled.
        applyQuery(newText.trim());
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        applyQuery(query.trim());
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super.onCreateView must run first, because it builds rootView that initSearchView uses.
        // The search view is then set up, and the initial state 102 follows the provider's current
        // contacts.
        super.onCreateView(inflater, container, savedInstanceState);
        initSearchView(inflater);
        updateViewState(102);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the settings dialog does not outlive the fragment.
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading dialog along with the view it belongs to.
        dismissMatchDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4097 is the request code passed to requestPermissions in onViewCreated. A denial closes
        // the activity; a grant, or permission already held at creation, starts the loading dialog
        // and the load.
        if (requestCode == 4097) {
            PermissionsUtil2.cancelPendingRequests();
            if (!contactPermissionGranted) {
                boolean hasPermission = hasContactPermission(permissions, grantResults);
                HwsnsLogger.info(TAG, "permission check can read contacts is " + hasPermission);
                if (!hasPermission) {
                    AppUtils.finishActivity(getActivity());
                    return;
                }
            }
            showMatchDialog();
            loadLocalContacts(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Below Marshmallow there are no runtime permission checks, so loading starts at once.
        if (!VersionInfo.isMarshmallow()) {
            showMatchDialog();
            loadLocalContacts(false);
            return;
        }
        contactPermissionGranted =
                PermissionsUtil2.hasPermissions((Context) getActivity(), new String[]{Manifest.permission.READ_CONTACTS});
        HwsnsLogger.info(TAG, "isContactPermissionGranted:" + contactPermissionGranted);
        if (contactPermissionGranted) {
            showMatchDialog();
            loadLocalContacts(false);
            return;
        }
        // The first visit always shows the tip and asks. On later visits, if no rationale is due,
        // which after an earlier request usually means the prompt will not show again, the list is
        // hidden and the settings route is used.
        if (!UserPreferences.getInstance().getBoolean("is_app_first_start_contact", true)) {
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_CONTACTS);
            HwsnsLogger.info(TAG, "shouldShow :" + shouldShow);
            if (!shouldShow) {
                contactList.setVisibility(View.GONE);
                requestContactPermissionDeferred();
                return;
            }
        }
        // Cleared before asking, so later visits take the rationale check above.
        UserPreferences.getInstance().putBoolean("is_app_first_start_contact", false);
        String[] needPermission = new String[]{Manifest.permission.READ_CONTACTS};
        PermissionTipDialogUtil.getInstance().showPermissionTips(
                getActivity(),getActivity().getFragmentManager(),
                needPermission);
        requestPermissions(needPermission, 4097);
    }

    @Override
    public boolean onClose() {
        // Returns to list mode and clears search results. Returning true tells SearchView the
        // close has been handled, so it skips its default clearing and collapsing.
        updateViewState(102);
        dataProvider2.setSearchResults(null);
        return true;
    }
}
