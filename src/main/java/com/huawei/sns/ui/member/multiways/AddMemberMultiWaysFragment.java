package com.huawei.sns.ui.member.multiways;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.group.GroupTextCard;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.member.byaccount.AddMemberByAccountActivity;
import com.huawei.sns.ui.twodimcode.GroupQrActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;

import java.util.ArrayList;

/**
 * Lists the ways to add members to a team: search a user by account, or show the team's QR code
 * for others to scan. Each row opens that way's screen for the "groupId" argument.
 */
public class AddMemberMultiWaysFragment extends FunctionFragment {
    private static final String TAG = "AddMemberMultiWaysFragment";

    public static AddMemberMultiWaysFragment newInstance() {
        return new AddMemberMultiWaysFragment();
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        super.initViews(inflater, container);
        // The list has no search field.
        if (searchContainer != null) {
            searchContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new GroupNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        return new WaysDataProvider(getActivity());
    }

    /**
     * The activity sets the arguments after adding the fragment, so the id is read at the tap.
     * Missing arguments give 0.
     */
    private long getGroupId() {
        Bundle args = getArguments();
        return args == null ? 0L : args.getLong("groupId", 0L);
    }

    @Override
    public void onItemClick(FunctionViewHolder viewHolder) {
        // A quick double tap opens the screen once.
        if (TimeFormatUtils.isThrottled(800L) || getActivity() == null) {
            return;
        }
        FunctionEventInterface.EventType type = viewHolder.getCard().getEventType();
        Intent intent = new Intent();
        if (FunctionEventInterface.EventType.ADD_MEMBER_BY_INPUT_ACCOUNT == type) {
            intent.setClass(getActivity(), AddMemberByAccountActivity.class);
            intent.putExtra("groupId", getGroupId());
        } else if (FunctionEventInterface.EventType.ADD_MEMBER_BY_SHARE_QR == type) {
            intent.setClass(getActivity(), GroupQrActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("bundleKeyGroupId", getGroupId());
            intent.putExtras(bundle);
        } else {
            HwsnsLogger.info(TAG, "no way for event " + type);
            return;
        }
        IntentUtils.safeStartActivity(getActivity(), intent);
    }

    /**
     * One section with a row for each way.
     */
    private static class WaysDataProvider extends FunctionDataProvider {
        WaysDataProvider(Context context) {
            super(context);
        }

        @Override
        public void load() {
            cards.clear();
            ArrayList<FunctionBaseCardBean> ways = new ArrayList<FunctionBaseCardBean>();
            ways.add(new GroupTextCard(context.getString(SnsResource.sns_add_member_by_account), "", 5, 39,
                    FunctionEventInterface.EventType.ADD_MEMBER_BY_INPUT_ACCOUNT, false));
            ways.add(new GroupTextCard(context.getString(SnsResource.sns_normal_group_qrcode), "", 5, 39,
                    FunctionEventInterface.EventType.ADD_MEMBER_BY_SHARE_QR, false));
            FunctionListBean listBean = new FunctionListBean();
            listBean.addItems(ways);
            addCard(listBean);
            notifyDataChanged();
        }
    }
}
