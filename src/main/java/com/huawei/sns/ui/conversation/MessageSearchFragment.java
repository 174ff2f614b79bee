/*
 * Runs a message search inside a conversation and shows the matches in a list, or shows a
 * no-result view instead. The user id, query text and title are read from the hosting activity's
 * intent when the fragment is created. Each search cancels any unfinished SearchTask and starts a
 * new one, built with this fragment as its SearchCallback. searchInBackground asks
 * ConversationMessageSearchProvider to search queryContent, and onSearchResult hands the data back
 * to that provider. The provider also holds SearchHandler, whose message codes switch between the
 * list and the no-result layout. Tapping a result opens an assistant, one-to-one or group chat.
 */
package com.huawei.sns.ui.conversation;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.search.SearchCallback;
import com.huawei.sns.ui.search.SearchTask;

import java.lang.ref.WeakReference;

public class MessageSearchFragment extends FunctionFragment implements SearchCallback {
    private static final String TAG = MessageSearchFragment.class.getSimpleName();
    private ConversationMessageSearchProvider dataProvide;
    private LinearLayout mCommonLayout;
    protected SearchTask searchTask = null;
    private String queryContent;
    private String queryTitle;
    private long userId;
    /**
     * Created when the field is initialised, so it already exists when createDataProvider hands it
     * to the provider.
     */
    private Handler handler = new SearchHandler(this);

    /**
     * Reads from the activity's intent, not from fragment arguments, and leaves defaults for
     * absent keys: userId 0 and null strings. Runs in onCreate. If the base class builds the
     * provider before this runs, the provider is given userId 0.
     */
    private void readArguments() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("userId")) {
            userId = bundle.getLong("userId");
        }
        if (bundle.containsKey("queryContent")) {
            queryContent = bundle.getString("queryContent");
        }
        if (bundle.containsKey("queryTitle")) {
            queryTitle = bundle.getString("queryTitle");
        }
    }

    /**
     * Used for an empty query, where neither the list nor the no-result message should show.
     */
    private void hideResultViews() {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
    }
    public static MessageSearchFragment newInstance() {
        return new MessageSearchFragment();
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reruns the search with the current queryContent after rotation or another configuration
        // change, cancelling one still in flight.
        startSearch();
    }

    /**
     * An AsyncTask can execute only once, so each search needs a new instance. Any unfinished one
     * is cancelled first so an older result cannot arrive after a newer one.
     */
    private void startSearch() {
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancel(true);
        }
        searchTask = new SearchTask(this);
        searchTask.execute();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        // Kept in dataProvide because onSearchResult and searchInBackground reach the provider
        // through it; both check it for null.
        dataProvide = new ConversationMessageSearchProvider(getActivity(), userId);
        dataProvide.setHandler(handler);
        return dataProvide;
    }

    /**
     * 强制更新标题栏
     */
    private void updateTitle() {
        ActionBar actionBar = getActivity().getActionBar();
        if (!TextUtils.isEmpty(queryTitle) && actionBar != null) {
            actionBar.setTitle(queryTitle);
        }
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        FunctionBaseCardBean data = holder.getCard();
        if (!(data instanceof SNSSearchBean)) {
            HwsnsLogger.error(TAG, "FriendSearchBean onClick , but data is not instanceof FriendSearchBean");
        } else {
            SNSSearchBean item = (SNSSearchBean) data;
            Bundle dataBundle = new Bundle();
            dataBundle.putBoolean("is_from_msg_search", true);
            // Sort index 1 is a person: the item's user id goes under "userId". Sort index 2 is a
            // group: the same id goes under "groupId". Any other index does nothing. message_id is
            // added only when nonzero, and both chat kinds receive is_from_msg_search true.
            if (1 == item.getSortIndex()) {
                Intent intentc2c = new Intent();
                Class<?> className;
                // name type 1 is the assistant
                if (item.getNameType() == 1) {
                    className = AssistantChatActivity.class;
                } else {
                    className = SingleChatActivity.class;
                }
                intentc2c.setClass(getActivity(), className);
                dataBundle.putLong("userId", item.getUserId());
                if (item.getMessageId() != 0) {
                    dataBundle.putInt("message_id", item.getMessageId());
                }
                intentc2c.putExtras(dataBundle);
                IntentUtils.safeStartActivity(getActivity(), intentc2c);
            } else if (2 == item.getSortIndex()) {
                Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                dataBundle.putLong("groupId", item.getUserId());
                if (item.getMessageId() != 0) {
                    dataBundle.putInt("message_id", item.getMessageId());
                }
                intent.putExtras(dataBundle);
                IntentUtils.safeStartActivity(getActivity(), intent);
            }
        }
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep a closed fragment alive.
     * Messages are dropped once the fragment is collected or its activity is gone or finishing.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<MessageSearchFragment> fragmentRef;

        public SearchHandler(MessageSearchFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageSearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The codes are hash codes of these string keys, so the sender must use the same
            // strings. Any other code is ignored.
            if (msg.what == "search_result_list".hashCode()) {
                fragment.showResultList();
            } else if (msg.what == "search_no_result".hashCode()) {
                fragment.showNoResultView();
            }
        }
    }

    private void showNoResultView() {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    private void showResultList() {
        noResultLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchResult(Object data) {
        Activity activity = getActivity();
        // Drops the result when the activity is gone or finishing. A null result is still passed
        // to applyData when the provider exists.
        if (dataProvide != null && activity != null && !activity.isFinishing()) {
            dataProvide.applyData(data);
        }
    }

    /**
     * Three cases. A null or "" query hides both views. A blank query such as "   " trims to empty
     * and shows the no-result view without searching. Anything else cancels the running task and
     * starts a new one.
     */
    public void searchQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            hideResultViews();
            return;
        }
        if (TextUtils.isEmpty(query.trim())) {
            showNoResultView();
            return;
        }
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancel(true);
        }
        searchTask = new SearchTask(this);
        // Set after the task is created but before execute, so the background search reads the new
        // query.
        this.queryContent = query;
        searchTask.execute();
    }

    public void refreshTitle() {
        updateTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts the first search straight away with the queryContent from the intent. The list
        // starts visible and the no-result view hidden. The no-result layout is inflated into
        // noResultLayout, and toolbarLayout points at its no_data_layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        mCommonLayout = (LinearLayout) rootView.findViewById(ResourceIds27.common_fragment_layout_id);
        if (null != mCommonLayout) {
            mCommonLayout.setBackgroundColor(getResources().getColor(ColorRes3.emui_color_subbg));
        }
        updateTitle();
        startSearch();
        noResultLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) inflater.inflate(SnsLayoutRes.sns_search_no_result_layout,
                (LinearLayout) rootView, false);
        toolbarLayout = (LinearLayout) layout.findViewById(ResourceIds27.no_data_layout);
        noResultLayout.addView(layout);
        return rootView;
    }

    @Override
    public Object searchInBackground() {
        if (FaceManager.getInstance().indexOfFace((CharSequence) queryContent) != -1) {
            // 查询条件不为空，且为emoj表情，表情无法匹配，无结果
            return null;
        }
        // Null is also returned when no provider has been created yet.
        if (dataProvide != null) {
            return dataProvide.search(queryContent);
        }
        return null;
    }
}
