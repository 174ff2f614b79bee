/*
 * Displays the blocked users. onCreateView starts a UserManager2 request that replies on handler
 * with code 384; a reply carrying a Bundle triggers refreshBlackList, which reads the user list
 * from UserManager2, prepares each entry and hands the list to BlackListDataProvider. onResume
 * runs the same refresh from whatever list UserManager2 holds. Code 1 shows a no-network toast,
 * and tapping a row opens that user's detail page.
 */
package com.huawei.sns.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.util.GlobalLayoutHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * blocklist
 */
public class BlackListFragment extends FunctionFragment {
    private static class BlackListHandler extends Handler {
        /**
         * Held weakly so a late reply does not keep the fragment alive; replies after it is gone
         * or while its activity is finishing are ignored.
         */
        private WeakReference<BlackListFragment> fragmentRef;

        public BlackListHandler(BlackListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BlackListFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.showNoNetwork();
                    break;
                case 384:
                    // The bundle's contents are not read; its presence only signals that the list
                    // can be read again from UserManager2.
                    if (msg.obj instanceof Bundle) {
                        fragment.refreshBlackList();
                    } else {
                        HwsnsLogger.warn("BlockListFragment", "msg.obj is not a bundle.");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private final Handler handler = new BlackListHandler(BlackListFragment.this);

    /**
     * refresh blacklist
     */
    private void refreshBlackList() {
        // The same source that onResume reads, so both paths show the latest fetched list.
        List<User> blackList = UserManager2.getInstance().getUserList();
        int size = blackList.size();
        for (int i = 0; i < size; i++) {
            User user = blackList.get(i);
            // Binds each card to the user-detail event with view type 22, the same type
            // BlackListDataProvider sets.
            user.applyEvent(22,
                FunctionEventInterface.EventType.USER_DETAIL_INFO);
            // Set divider
            if (i == size - 1) {
                user.setShowDivider(true);
            }
        }
        // The provider comes from createDataProvider; the type check skips the update for any
        // other provider type.
        if (dataProvider instanceof BlackListDataProvider) {
            BlackListDataProvider blackListProvider = (BlackListDataProvider) dataProvider;
            blackListProvider.setBlackList(blackList);
        }
        if (noResultLayout != null) {
            // The empty-state layout appears exactly when there are no blocked users.
            noResultLayout.setVisibility(blackList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * blocklist
     */
    private void requestBlackList() {
        UserManager2.getInstance()
                .startRequest(handler, 384);
    }

    /**
     * no network prompt
     */
    private void showNoNetwork() {
        ToastUtils2.showToastRes(getContext(), SnsResource.sns_no_network);
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new UserNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        dataProvider = new BlackListDataProvider(getContext());
        return dataProvider;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        super.initViews(inflater, container);
        // Inflates the shared empty-state layout and replaces its text with the blocklist message.
        View view = inflater.inflate(SnsLayoutRes.sns_no_friend_team_layout, null, false);
        LinearLayout body = (LinearLayout) view.findViewById(ResourceIds27.no_friend_team_data_layout);
        View noMatchFriend = view.findViewById(ResourceIds27.no_match_friend);
        GlobalLayoutHelper helper = new GlobalLayoutHelper();
        helper.setupLayoutListener(getContext(), body);
        if (noMatchFriend instanceof TextView) {
            TextView textView = (TextView) noMatchFriend;
            textView.setText(getString(SnsResource.sns_no_black_list));
        }
        noResultLayout.addView(view);
        // The base fragment's search box and no-search-result layout are hidden, since this page
        // has no search.
        if (searchContainer != null) {
            searchContainer.setVisibility(View.GONE);
        }
        if (noSearchResultLayout != null) {
            noSearchResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        FunctionBaseCardBean bean = holder.getCard();
        User user = (bean instanceof User) ? (User) bean : null;
        if (user != null) {
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            // CLEAR_TOP makes an already running UserDetailActivity in the task come to the front
            // instead of a second one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("bundleKeyUserId", user.getUserId());
            IntentUtils.safeStartActivity(getActivity(), intent);
        } else {
            HwsnsLogger.warn("BlockListFragment", "user is null.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Sent after the base views exist, so the reply finds the provider and layouts ready.
        requestBlackList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from the list UserManager2 already holds, for example after returning from a
        // detail page.
        refreshBlackList();
    }
}
