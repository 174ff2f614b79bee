/*
 * Shows a compact grid of a group's bots with a count line inside a host screen, and opens the
 * full bot-list activity when tapped. onCreate reads the group id, admin flag and name from the
 * fragment arguments; onCreateView inflates the layout and binds the grid and adapter. onStart
 * reloads the group's bots through BotAddOrDeleteHelper, and refreshView then shows or hides the
 * container, grid and divider and updates the count text. The column count comes from integer
 * resources, with a separate value for multi-window layouts. If the opened activity returns 100,
 * the host activity is finished.
 */
package com.huawei.appgallery.teamservice.ui;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.BotAddOrDeleteHelper;
import com.huawei.appgallery.quicknotekit.BotJsonUtils;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ConfigIntegers;
import com.huawei.appgallery.quicknotekit.FragmentTagHolder;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.BotOperationCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.StringRes4;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.ui.IBotListActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotListActivityResult;
import com.huawei.appgallery.teamservice.api.ui.ITeamSmartAssistantProtocol;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.appgallery.teamservice.item.SmartTeamAssistantListAdapter;
import com.huawei.appgallery.teamservice.item.TeamAllItemGridView;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;

import java.util.ArrayList;
import java.util.List;

@ServiceRegistration(alias = "botlistview", protocol = ITeamSmartAssistantProtocol.class)
public class SmartTeamAssistantFragment extends Fragment {
    private static final String TAG = "SmartTeamAssistantFragment";

    private ViewGroup mItemView;
    private long mGroupId;
    private int mIsAdmin;
    /**
     * Resolves this fragment's typed protocol from its arguments in onCreate.
     */
    private FragmentWrapper mW3ProtocolHolder = FragmentWrapper.wrap(this);

    /**
     * Shared with the adapter by reference; loadBots clears and refills it in place, so the
     * adapter sees updates without being rebuilt.
     */
    private List<BotInfoDetailBean> mBots = new ArrayList<>();
    private TeamAllItemGridView mAllGridView;
    private SmartTeamAssistantListAdapter mAdapter;
    private String mGroupName;
    private FrameLayout mSmartTeamAssistantContainer;
    private TextView mBotInGroup;
    private ImageView mDivideLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mItemView = (ViewGroup) inflater.inflate(TeamServiceLayoutRes.teamservice_fragment_smart_team_assistant,
                container, false);
        // Tapping anywhere on the item opens the full bot list.
        mItemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openAssistantActivity();
            }
        });
        bindViews();
        return mItemView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ITeamSmartAssistantProtocol jrtImBotListProtocol =
                (ITeamSmartAssistantProtocol) mW3ProtocolHolder.resolveArguments();
        // Without a protocol the group fields keep their defaults (group id 0), and onStart still
        // queries with that id.
        if (jrtImBotListProtocol == null) {
            TeamService.INSTANCE.info(TAG, "protocol is null");
            return;
        }
        mIsAdmin = jrtImBotListProtocol.getIsAdmin();
        mGroupId = jrtImBotListProtocol.getGroupId();
        mGroupName = jrtImBotListProtocol.getGroupName();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        TeamService.INSTANCE.info(TAG, "onConfigurationChanged");
        updateColumnCount();
        refreshView();
    }

    private void bindViews() {
        mAllGridView = (TeamAllItemGridView) mItemView.findViewById(ViewIds10.teamservice_gridview);
        mSmartTeamAssistantContainer =
                (FrameLayout) mItemView.findViewById(ViewIds10.teamservice_smart_team_assistant_container);
        mBotInGroup = (TextView) mItemView.findViewById(ViewIds10.text_group_bot_num);
        mDivideLine = (ImageView) mItemView.findViewById(ViewIds10.divide_line);
        // The grid is disabled and not clickable, so the grid itself does not react to taps.
        mAllGridView.setClickable(false);
        mAllGridView.setEnabled(false);
        mAllGridView.setPressed(false);
        // The adapter is created only when a context exists; refreshAdapter creates it later if
        // that step was skipped here.
        if (getContext() != null) {
            mAdapter = new SmartTeamAssistantListAdapter(getContext(), mBots);
            mAllGridView.setAdapter(mAdapter);
        }
        // Must come after the adapter is created, because updateColumnCount returns early while
        // mAdapter is null.
        updateColumnCount();
    }

    /**
     * Passes the group context and the current bots, serialized to JSON strings, to the
     * "smartTeamAssistant" activity; ResultCallback handles what it returns.
     */
    private void openAssistantActivity() {
        if (getContext() == null) {
            TeamService.INSTANCE.info(TAG, "jumpToSmartTeamAssistantActivity getContext is null");
            return;
        }
        j request =
                ServiceManager.getManager().lookup("TeamService").createUIModule("smartTeamAssistant");
        IBotListActivityProtocol protocol = (IBotListActivityProtocol) request.a();
        protocol.setGroupId(mGroupId);
        protocol.setIsAdmin(mIsAdmin);
        protocol.setGroupName(mGroupName);
        protocol.setBotInfoList(BotJsonUtils.toJsonList(mBots));
        d.a().a(getContext(), request, new ResultCallback(this));
    }

    /**
     * setText that ignores a missing view or null text.
     */
    private void setTextIfPresent(TextView textView, String text) {
        if (textView == null || text == null) {
            return;
        }
        textView.setText(text);
    }

    private void refreshAdapter() {
        if (getContext() == null) {
            TeamService.INSTANCE.info(TAG, "notifyDataSetChanged getContext is null");
            return;
        }
        if (mAdapter == null) {
            mAdapter = new SmartTeamAssistantListAdapter(getContext(), mBots);
            mAllGridView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Changes visibility only when it differs from the current value.
     */
    private void setVisibilityIfChanged(View view, int aFalse) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != aFalse) {
            view.setVisibility(aFalse);
        }
    }

    /**
     * With no bots, the container, grid and divider are hidden and the count line shows the empty
     * text. Otherwise they are shown, and the count uses a plural resource; for example, 3 bots
     * passes 3 as both the quantity and the format argument. The adapter is then notified.
     */
    private void refreshView() {
        TeamService.INSTANCE.info(TAG, "onRefreshView :" + mBots.size());
        if (getContext() == null) {
            TeamService.INSTANCE.info(TAG, "getContext is null");
            return;
        }
        if (ListUtils.isListEmpty(mBots)) {
            TeamService.INSTANCE.info(TAG, "bot list is null");
            setVisibilityIfChanged(mSmartTeamAssistantContainer, View.GONE);
            setVisibilityIfChanged(mAllGridView, View.GONE);
            setVisibilityIfChanged(mDivideLine, View.GONE);
            setTextIfPresent(mBotInGroup, getContext().getString(StringRes5.teamservice_bot_list_is_empty));
        } else {
            TeamService.INSTANCE.info(TAG, "bot list is not null size = " + mBots.size());
            setVisibilityIfChanged(mSmartTeamAssistantContainer, View.VISIBLE);
            setVisibilityIfChanged(mAllGridView, View.VISIBLE);
            setVisibilityIfChanged(mDivideLine, View.VISIBLE);
            setTextIfPresent(mBotInGroup, getContext().getResources()
                    .getQuantityString(StringRes4.teamservice_bot_list_num, mBots.size(), mBots.size()));
            refreshAdapter();
        }
    }

    /**
     * Queries the group's bots; an empty or null result clears mBots so the empty state shows.
     * refreshView runs in both cases, and onComplete is unused.
     */
    private void loadBots(long mGroupId) {
        BotAddOrDeleteHelper.queryGroupBots(mGroupId, new BotOperationCallback<List<BotInfoDetailBean>>() {
            @Override
            public void onResult(List<BotInfoDetailBean> jrtImBotBeans) {
                if (ListUtils.isListEmpty(jrtImBotBeans)) {
                    TeamService.INSTANCE.info(TAG, "data is not list or data is null");
                    mBots.clear();
                } else {
                    mBots.clear();
                    mBots.addAll(jrtImBotBeans);
                }
                refreshView();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the opened activity reloads the bots.
        loadBots(mGroupId);
    }

    /**
     * Chooses the column count from resources, using the multi-window value when the grid needs
     * adjusting, and sets the adapter's max count to the same number. Returns early until the
     * activity, context and adapter exist.
     */
    private void updateColumnCount() {
        if (getActivity() == null || getContext() == null || mAdapter == null) {
            TeamService.INSTANCE.info(TAG,
                    "setItemNumber getActivity or getContext or smartTeamAssistantListAdapter is null");
            return;
        }
        int number;
        if (MultiWindowUtil.isNeedAdjustGridLayout(getActivity())) {
            number = getContext().getResources().getInteger(ConfigIntegers.teamservice_entrance_item_num_multi_window);
        } else {
            number = getContext().getResources().getInteger(ConfigIntegers.teamservice_entrance_item_num);
        }
        mAdapter.setMaxCount(number);
        mAllGridView.setNumColumns(number);
    }

    /**
     * Finishes the host activity when the full bot list returns result code 100.
     */
    private static class ResultCallback extends FragmentTagHolder<IBotListActivityResult> {
        protected ResultCallback(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void handleResult(int resultCode, IBotListActivityResult result) {
            if (resultCode == 100) {
                getHostActivity().finish();
            }
        }
    }
}
