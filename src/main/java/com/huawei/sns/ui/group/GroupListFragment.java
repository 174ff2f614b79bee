/*
 * Shows the user's groups and group notices as a searchable card list, and switches between list,
 * empty, no-result and network-error states. requestGroups asks GroupListNotifier to load sorted
 * groups, and scheduleRequest and onNotify ask GroupListTask for a local query. Both report back
 * through the shared GroupHandler, as do the content observers registered in onCreateView and
 * removed in onDestroyView. List messages store the cards in groupList and hand them to
 * GroupListProvider, and search filters groupList into searchResults by substring. Template labels
 * for the cards are refreshed on a background executor when the fragment is created.
 */
package com.huawei.sns.ui.group;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.ui.util.GlobalLayoutHelper;
import com.huawei.appgallery.teamservice.api.TeamLabelApi;
import com.huawei.appgallery.teamservice.api.TeamLabelsResult;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.callback.CancelCallback;
import com.huawei.sns.logic.group.GroupLabelUtil;
import com.huawei.sns.logic.group.GroupListNotifier;
import com.huawei.sns.logic.group.GroupListTask;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.PushObserverManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupListData;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.storage.db.GroupNotifyColumns;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.user.ContentChangeObserver;
import com.huawei.sns.ui.widget.NoNetworkLayout;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * GroupListFragment is used for display group list.
 *
 */
public class GroupListFragment extends FunctionFragment
        implements NoNetworkLayout.Callback2, PushObserverManager.Observer2, SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {
    private static final String TAG = "GroupListFragment";
    private View searchBarView;
    private SearchView.SearchAutoComplete searchAutoComplete;
    private GroupListProvider provider = null;
    private GroupListNotifier remoteRequest = null;
    private GroupListTask localRequest = null;
    private GroupFlagListener listener = null;
    /**
     * Every request object and content observer is given this handler, so all results and change
     * messages are dispatched through GroupHandler.
     */
    private final Handler handler = new GroupHandler(this);
    /**
     * Set from the loaded data's getNotifyType; reloadIfNeeded asks for a new list only when it is
     * above zero.
     */
    private int groupCount = 0;
    /**
     * Becomes true on the first 209 message and is reset by onRetry; until then, messages 129, 145
     * and 256 start no request.
     */
    private boolean requestDone = false;
    private GroupSettingObserver groupObserver;
    private RelativeLayout progressLayout;
    private ContentChangeObserver userObserver;
    private GroupNoticeObserver groupMemberObserver;
    private GroupDataObserver groupNotifyObserver;
    /**
     * A copy of the cards last delivered by a list message, or null before the first one; search
     * filters it and an empty query shows it again.
     */
    private ArrayList<FunctionBaseCardBean> groupList;
    /**
     * Reused for every query and cleared at the start of each onQueryTextChange, so it only holds
     * matches for the current text.
     */
    private final ArrayList<FunctionBaseCardBean> searchResults = new ArrayList<>();

    /**
     * Holds the fragment through a weak reference so pending messages do not keep it alive. Every
     * message is dropped when the fragment is gone or its activity is missing or finishing.
     */
    private static class GroupHandler extends Handler {
        private final WeakReference<GroupListFragment> fragmentRef;

        public GroupHandler(GroupListFragment fragment) {
            super();
            fragmentRef = new WeakReference<GroupListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GroupListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // 49 and 50 are the task types requestGroups sends for a reload and a refresh.
                // Both carry a GroupListData, and the code is passed on so an empty reload result
                // does not switch to the empty view.
                case 49:
                case 50:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        GroupListData groupListData =
                                new SafeBundle(bundle).getParcelable("bundleKeyGroupListData");
                        fragment.showGroupList(groupListData, msg.what);
                    }
                    break;
                // Ends a remote load: handleResult picks the view from the two codes and the
                // count. When groups exist, a follow-up refresh (type 50) is requested.
                case 209:
                    fragment.markRequestDone();
                    Bundle data = msg.getData();
                    if (data != null) {
                        SafeBundle safeBundle = new SafeBundle(data);
                        int groupCount = safeBundle.getInt("bundleKeyGroupCount");
                        fragment.handleResult(safeBundle.getInt("bundleKeyResponseCode"),
                                safeBundle.getInt("bundleKeyResultCode"),
                                groupCount);

                        if (groupCount > 0) {
                            fragment.requestGroups(false);
                        }
                    }
                    break;
                case 211:
                    // arg1 and arg2 are looked up as a response and result code pair to choose the
                    // error text.
                    ToastUtils2.showActivityToastRes(activity, SNSHttpCode.getErrResId(msg.arg1, msg.arg2));
                    break;
                case 129:
                case 145:
                case 256:
                    // Change messages are ignored until the first remote load has finished, so
                    // early changes do not start extra loads.
                    if (fragment.isRequestDone()) {
                        fragment.requestGroups(false);
                    }
                    break;
                case 4113:
                    // Requests a refresh only when groupCount from the last list is above zero.
                    fragment.reloadIfNeeded();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A failure with no groups shows the network error, unless the result code is 1016, in which
     * case the view is left as it is. A failure with groups toasts the error (again not for 1016)
     * and keeps the list. Success with no groups shows the empty view. For example, codes (0, 0)
     * with count 0 give the empty view, (0, 7) with count 3 toast and then show the list, and (0,
     * 1016) with count 0 change nothing.
     */
    private void handleResult(int responseCode, int resultCode, int groupCount) {
        if (responseCode != 0 || resultCode != 0) {
            if (groupCount == 0) {
                if (resultCode != 1016) {
                    showNetworkError();
                }
                return;
            }
            if (resultCode != 1016) {
                ToastUtils2.showActivityToastRes(getActivity(), SNSHttpCode.getErrResId(responseCode, resultCode));
            }
        } else if (groupCount == 0) {
            showEmptyView();
            return;
        }
        showListView();
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new GroupNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        provider = new GroupListProvider(getActivity());
        return provider;
    }

    /**
     * Builds the search bar and adds it to rootView, which must already exist and be a
     * LinearLayout because of the casts. The field is expanded and left unfocused, and the
     * keyboard is hidden so that opening the screen does not raise it.
     */
    private void setupSearchView(LayoutInflater inflater) {
        searchBarView = inflater.inflate(SnsLayoutRes.sns_local_search_layout, (LinearLayout) rootView, false);
        searchBarView.setVisibility(View.VISIBLE);
        searchView = (HwSearchView) searchBarView.findViewById(ResourceIds27.search_view);
        searchView.setQueryHint(getString(SnsResource.sns_search_hint));
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchAutoComplete = searchView.findViewById(ResourceIds27.search_src_text);
        ((LinearLayout) rootView).addView(searchBarView, 0);
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }

        new GlobalLayoutHelper().setupLayoutListener(getActivity(), toolbarLayout);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        // rootView has to be inflated before setupSearchView, which inserts the bar into it; the
        // other views are then found inside the same root.
        rootView = inflater.inflate(SnsLayoutRes.sns_function_search_fragment, container, false);
        setupSearchView(inflater);
        recyclerView = rootView.findViewById(ResourceIds27.common_recycleview);
        scrollbarView = rootView.findViewById(ResourceIds27.sns_scrollbar);
        // Ties the scrollbar view to the recycler so it follows the list's scrolling.
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);
        noSearchResultLayout = rootView.findViewById(ResourceIds27.no_search_result_layout);
        networkErrorLayout = rootView.findViewById(ResourceIds27.network_error_layout);
        progressLayout = rootView.findViewById(ResourceIds27.progressBar_layout);
        setupRecyclerView(getContext(), recyclerView);
    }

    @Override
    public void onNotify(NotifyIDManager.NotifyType notifyType, Bundle message) {
        // Only group-list notifications start a local query; its result returns as a handler
        // message like the other loads.
        if (notifyType == NotifyIDManager.NotifyType.GroupList) {
            getLocalRequest().queryGroupList(5, handler);
        }
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        new GroupListEventHandler().handleCardClick(holder, getActivity());
    }

    /**
     * Applies the same search settings as setupSearchView again; onViewCreated calls it once the
     * view exists.
     */
    protected void setupSearchViewListeners() {
        searchView.onActionViewExpanded();
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // The text is trimmed, so a query of only spaces counts as empty and shows the full list
        // again.
        String inputText = text.trim();
        searchResults.clear();
        if (TextUtils.isEmpty(inputText)) {
            showListView();
            if (provider != null) {
                // updateCards returns without change when groupList is null or empty, so in that
                // case the cards shown stay as they were.
                provider.updateCards(groupList, null);
            }
        } else {
            // Matching is case-sensitive and by substring: with groups "Team A" and "Family", the
            // query "Tea" keeps only "Team A", while "am" keeps both.
            filterGroups(groupList, inputText);
            if (searchResults.size() > 0) {
                showListView();
            } else {
                showNoResult();
            }

            if (provider != null) {
                // Passing the query sets it as each card's title; the full list passes null
                // instead.
                provider.updateCards(searchResults, inputText);
            }
        }
        return true;
    }

    /**
     * Starts both a remote refresh and a delayed local query, and each reports back through the
     * handler.
     */
    public void refreshGroups() {
        requestGroups(false);
        scheduleRequest();
    }

    /**
     * Results are ignored once the activity is finishing or when no data arrived. groupList is
     * replaced before the empty check, so after an empty result a search runs against an empty
     * list.
     */
    private void showGroupList(GroupListData data, int queryType) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (data == null) {
            return;
        }
        ArrayList<FunctionBaseCardBean> cards = data.getAllCards();
        groupList = new ArrayList<>(cards);
        if (cards.size() == 0) {
            // An empty result from a reload (49) leaves the current view as it is; only an empty
            // refresh shows the empty view.
            if (queryType != 49) {
                showEmptyView();
            }
            return;
        }
        groupCount = data.getNotifyType();
        showListView();
        if (provider != null) {
            provider.updateCards(cards, null);
        }
    }

    /**
     * Group notices match on inviter name and groups on group name; any other card type never
     * matches. Matches are appended, so the caller must clear searchResults first. A null or empty
     * list adds nothing.
     */
    private void filterGroups(ArrayList<FunctionBaseCardBean> list, String key) {
        if (list != null) {
            if (list.size() == 0) {
                return;
            }
            for (FunctionBaseCardBean card : list) {
                if (card instanceof GroupNotify) {
                    GroupNotify group = (GroupNotify) card;
                    if (group.getInviterName().contains(key)) {
                        searchResults.add(card);
                    }
                } else {
                    if (card instanceof Group) {
                        Group group = (Group) card;
                        if (group.getGroupName().contains(key)) {
                            searchResults.add(card);
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on first use and then reused, bound to the fragment's handler.
     */
    private GroupListTask getLocalRequest() {
        if (localRequest == null) {
            localRequest = new GroupListTask(handler);
        }
        return localRequest;
    }

    /**
     * Created lazily like the local task and shares the same handler, so remote results arrive as
     * messages 49, 50, 209 and 211.
     */
    private GroupListNotifier getRemoteRequest() {
        if (remoteRequest == null) {
            remoteRequest = new GroupListNotifier(handler);
        }
        return remoteRequest;
    }

    /**
     * A reload uses task type 49 and a refresh uses 50. The handler uses that type to decide
     * whether an empty list shows the empty view.
     */
    private void requestGroups(boolean reload) {
        int taskType;
        if (reload) {
            taskType = 49;
        } else {
            taskType = 50;
        }

        getRemoteRequest().loadSortedGroups(taskType, 5);
    }

    /**
     * Looks up the team service and fetches labels for the current locale key. Only a successful
     * task with a non-null result saves the labels and redraws the provider's cards. The final log
     * line is written in every case.
     */
    private void requestTemplateLabels() {
        HwsnsLogger.info(TAG, "Start getTemplateLabels");
        final TeamLabelApi api = ServiceManager.getManager().lookup("TeamService").create(TeamLabelApi.class);
        final String localeKey = GroupLabelUtil.getLocaleKey(getContext());
        api.getTeamLabels(localeKey).addOnCompleteListener(new CompleteCallback<TeamLabelsResult>() {
            @Override
            public void onComplete(Task<TeamLabelsResult> task) {
                if (task.isSuccessful()) {
                    TeamLabelsResult result = task.getResult();
                    if (result != null) {
                        GroupLabelUtil.saveTemplateLabels(getContext(), localeKey, result.getTemplateLabels());
                        if (provider != null) {
                            provider.notifyDataChanged();
                            HwsnsLogger.info(TAG, "Refresh team lables finish");
                        }
                        HwsnsLogger.info(TAG, "Get TemplateLabels finish");
                    }
                }
                HwsnsLogger.info(TAG, "Get TemplateLabels end");
            }
        });
    }

    /**
     * Runs the stored-label refresh and then the template label request on TaskExecutor2, not on
     * the thread calling onCreate.
     */
    private void initTemplateLabels() {
        TaskExecutor2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GroupLabelUtil.refreshGroupLabels(getContext(), new CancelCallback() {
                    @Override
                    public void onCancel() {
                        if (provider != null) {
                            // The redraw is posted to the fragment's handler so it runs on that
                            // handler's thread rather than inside the executor task.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    provider.notifyDataChanged();
                                    HwsnsLogger.info(TAG, "Refresh team lables finish");
                                }
                            });
                        }
                    }
                });
                // get template labels anyway
                requestTemplateLabels();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; the list is already filtered
        // while typing.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity becomes the flag listener only if it is a GroupListActivity; otherwise
        // listener stays null and the show methods skip onFlagChanged.
        super.onAttach(activity);
        try {
            listener = (GroupListActivity) activity;
        } catch (ClassCastException e) {
            HwsnsLogger.warn(TAG, "GroupListFrame onAttach ClassCastException");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new GlobalLayoutHelper().setupLayoutListener(getActivity(), toolbarLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info(TAG, "GroupListFragment onCreate");
        super.onCreate(savedInstanceState);
        // Any exception thrown while starting the label work is logged by class name only, so
        // creation continues.
        try {
            initTemplateLabels();
        } catch (Exception err) {
            HwsnsLogger.info(TAG, "initTemplateLabels error : " + err.getClass().getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Starts with a reload (type 49), then registers content and push observers and schedules
        // a local query. The remote and local loads both end in handler messages.
        requestGroups(true);
        registerObservers();
        PushObserverManager.getInstance().register(PushObserverManager.PushObserverKey.GROUP_LIST, this);
        scheduleRequest();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the observer and push registrations made in onCreateView.
        super.onDestroyView();
        unregisterObservers();
        PushObserverManager.getInstance().unregister(PushObserverManager.PushObserverKey.GROUP_LIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the previous search text and focus each time the screen returns, then requests a
        // refresh (type 50).
        searchAutoComplete.setText(null);
        searchView.clearFocus();
        requestGroups(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupSearchViewListeners();
    }

    @Override
    public void onRetry() {
        // Hides the error layout and resets requestDone, so change messages are ignored again
        // until the next 209; only a local query is scheduled here.
        networkErrorLayout.setVisibility(View.GONE);
        requestDone = false;
        scheduleRequest();
    }

    private void setProgressVisibility(int visibility) {
        // progressLayout may still be null if no views have been built, so this check keeps the
        // call from failing.
        if (progressLayout != null) {
            progressLayout.setVisibility(visibility);
        }
    }

    private boolean isRequestDone() {
        return requestDone;
    }

    private void reloadIfNeeded() {
        if (groupCount > 0) {
            requestGroups(false);
        }
    }

    /**
     * Four observers are registered with notifyForDescendants set to true, so changes under any
     * child URI of the group, member, notice and user tables also reach them.
     */
    private void registerObservers() {
        groupObserver = new GroupSettingObserver(handler);
        groupMemberObserver = new GroupNoticeObserver(handler);
        groupNotifyObserver = new GroupDataObserver(handler);
        userObserver = new ContentChangeObserver(handler);
        getActivity().getContentResolver().registerContentObserver(GroupColumns.groupUri, true, groupObserver);
        getActivity().getContentResolver().registerContentObserver(
                GroupMemberColumns.groupMemberUri, true, groupMemberObserver);
        getActivity().getContentResolver().registerContentObserver(
                GroupNotifyColumns.groupNotifyUri, true, groupNotifyObserver);
        getActivity().getContentResolver().registerContentObserver(UserTable.contentUri,
                true, userObserver);
    }

    private void scheduleRequest() {
        // new Handler() binds to the calling thread's looper; the local query runs 200 ms later
        // and its results still go to the fragment's handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLocalRequest().queryGroupList(5, handler);
            }
        }, 200);
    }

    private void markRequestDone() {
        requestDone = true;
    }

    /**
     * Shows the search bar and list and hides the error and no-result layouts. It sets the flag to
     * true, and the progress view is hidden only when the host is a GroupListActivity.
     */
    private void showListView() {
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.GONE);
        }
        if (searchBarView != null) {
            searchBarView.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (noSearchResultLayout != null) {
            noSearchResultLayout.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onFlagChanged(true);
        }
        Activity activity = getActivity();
        if (activity instanceof GroupListActivity) {
            ((GroupListActivity) activity).applyDisplaySideMode();
            setProgressVisibility(View.GONE);
        }
    }

    private void showNetworkError() {
        if (networkErrorLayout != null) {
            // Offline shows a retry tip with the network settings button; online shows a
            // server-busy tip without it. setCallBack routes the retry to onRetry.
            if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
                networkErrorLayout.setTip(getResources().getString(SnsResource.sns_network_error_retry));
                networkErrorLayout.setShowNetWorkButton(true);
            } else {
                networkErrorLayout.setTip(getResources().getString(SnsResource.sns_server_busy));
                networkErrorLayout.setShowNetWorkButton(false);
            }
            networkErrorLayout.setCallBack(this);
            Activity activity = getActivity();
            if (activity instanceof GroupListActivity) {
                ((GroupListActivity) activity).applyDisplaySideMode();
                setProgressVisibility(View.GONE);
            }
        }

        if (searchBarView != null) {
            searchBarView.setVisibility(View.GONE);
        }

        if (noSearchResultLayout != null) {
            noSearchResultLayout.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        // Of the state views, only the network error state reports false to the listener.
        if (listener != null) {
            listener.onFlagChanged(false);
        }
    }

    private void showEmptyView() {
        Activity activity = getActivity();
        if (activity instanceof GroupListActivity) {
            // While the local task is still syncing, the progress view stays up in place of the
            // empty state. Otherwise the activity's initServices is called and the progress view
            // is hidden.
            if (getLocalRequest().isSyncing()) {
                setProgressVisibility(View.VISIBLE);
            } else {
                ((GroupListActivity) activity).initServices();
                setProgressVisibility(View.GONE);
            }
        }
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.GONE);
        }
        if (searchBarView != null) {
            searchBarView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onFlagChanged(true);
        }
    }

    private void showNoResult() {
        if (noSearchResultLayout != null) {
            // The no-result content is inflated once, on first use, and reused after that, because
            // the layout keeps it as a child.
            if (noSearchResultLayout.getChildCount() == 0) {
                View noSearchResultView =
                        LayoutInflater.from(getContext())
                                .inflate(SnsLayoutRes.sns_search_no_result_layout,
                                        noSearchResultLayout, true);
                LinearLayout noDataLayout =
                        noSearchResultView.findViewById(ResourceIds27.no_data_layout);
                noDataLayout.setVisibility(View.VISIBLE);
            }
            noSearchResultLayout.setVisibility(View.VISIBLE);
        }
        if (searchBarView != null) {
            // The search bar stays visible so the user can change the query.
            searchBarView.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onClose() {
        // Returning true tells the SearchView the close was handled, so it neither clears the text
        // nor collapses.
        return true;
    }

    private void unregisterObservers() {
        // Each observer is null until onCreateView registers it, so only registered observers are
        // removed.
        if (groupObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupObserver);
        }
        if (userObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(userObserver);
        }
        if (groupMemberObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupMemberObserver);
        }
        if (groupNotifyObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupNotifyObserver);
        }
    }
}
