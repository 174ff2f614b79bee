/*
 * Adapter for the stream list: it shows one placeholder card when there are no entries, and
 * otherwise shows one card per entry followed by a footer. Each position is mapped to a card-type
 * string, then to an integer view type through the shared CardTypeRegistry, and onCreateViewHolder
 * maps that integer back to choose a layout. The loading state and the footer state are held here
 * and pushed into holders at bind time, so the owner must call setLoadingState and setFooterState
 * to change them.
 */
package com.huawei.appgallery.teamservice.stream.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CardTypeRegistry;
import com.huawei.appgallery.quicknotekit.CheckToggle;
import com.huawei.appgallery.quicknotekit.BaseViewDataBinding;
import com.huawei.appgallery.quicknotekit.StreamItemViewHolder;
import com.huawei.appgallery.quicknotekit.LandEmptyViewHolder;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.LoadingViewHolder;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.QuickCardViewHolder;
import com.huawei.appgallery.quicknotekit.StreamFooterViewHolder;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.TextPairDataBinding;
import com.huawei.appgallery.teamservice.stream.model.server.StreamCardEntry;
import com.huawei.appgallery.teamservice.stream.model.server.StreamItem;
import com.huawei.appgallery.teamservice.stream.viewmodel.ViewState;

import java.util.List;

/**
 * 推送内容列表适配器
 */
public class StreamContentAdapter extends RecyclerView.Adapter<StreamItemViewHolder> {

    /**
     * Must be an Activity, because getItemViewType casts it to one whenever the list is empty.
     */
    private final Context context;

    private final long groupId;

    /**
     * Entry list held by reference; the adapter reads it but never changes it, so the owner must
     * notify after changing it.
     */
    private final List<StreamCardEntry> items;

    /**
     * Compared with "creator" and "teacher" literals: bind-time permission covers both, while
     * quick-card action type covers only creator.
     */
    private final String role;

    /**
     * Only read while the list is empty, to choose between the loading card and an empty card.
     */
    private ViewState loadingState = ViewState.COMPLETE;

    private ViewState footerState = ViewState.COMPLETE;

    public StreamContentAdapter(Context context, String role, long groupId, List<StreamCardEntry> items) {
        this.context = context;
        this.groupId = groupId;
        this.items = items;
        this.role = role;
    }

    @Override
    public void onBindViewHolder(StreamItemViewHolder holder, int position) {
        TeamService.INSTANCE.debug("ContentAdapter", "bind view holder, position = " + position + ", viewType = " + holder.position);
        // True for creator or teacher; it decides whether the empty placeholder shows its toggle
        // or land view.
        boolean role = "creator".equals(this.role) || "teacher".equals(this.role);
        // Holder classes match the factories below: CheckToggle comes from the portrait empty
        // card, LandEmptyViewHolder from the landscape empty card, and QuickCardViewHolder from
        // any server template.
        if (holder instanceof StreamFooterViewHolder) {
            ((StreamFooterViewHolder) holder).bindState(footerState);
        } else if (holder instanceof CheckToggle) {
            ((CheckToggle) holder).setCheckedAndNotify(role);
        } else if (holder instanceof LandEmptyViewHolder) {
            ((LandEmptyViewHolder) holder).setVisible(role);
        } else if (holder instanceof QuickCardViewHolder) {
            // Only reached for positions below items.size(), since the footer and placeholder use
            // other holder types.
            StreamItem quickCardItem = items.get(position).getItem();
            ((QuickCardViewHolder) holder).bind(quickCardItem);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).updateLoadingVisibility(loadingState);
        }
    }

    public void setLoadingState(ViewState loadingState) {
        this.loadingState = loadingState;
        // A full refresh is needed because with an empty list the single position may switch view
        // type, for example from loading to empty.
        notifyDataSetChanged();
    }

    public void setFooterState(ViewState footerState) {
        // 状态未变化时不刷新
        if (this.footerState == footerState) {
            return;
        }
        this.footerState = footerState;
        // The last position is the footer; with an empty list it is the placeholder card instead,
        // which is then just rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public ViewState getFooterState() {
        return footerState;
    }

    @Override
    public int getItemCount() {
        // One extra slot: it is the footer after the entries, or the sole placeholder when there
        // are none (count 1).
        int itemCount = items.size() + 1;
        TeamService.INSTANCE.debug("ContentAdapter", "item count = " + itemCount);
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        String cardType;
        // An empty list always yields a placeholder type for the single position, whatever the
        // position value.
        if (items.size() == 0) {
            if (loadingState == ViewState.LOADING) {
                // 首页加载
                cardType = "native.loading";
            } else if (!MultiWindowUtil.isOnWinWidthChanged((Activity) context)
                    && !isWideScreen()) {
                // 竖屏，使用空白卡片
                cardType = "native.empty";
            } else {
                // 横屏，使用横屏空白卡片
                cardType = "native.land.empty";
            }
        } else if (position < items.size()) {
            cardType = items.get(position).getTemplate();
        } else {
            cardType = "native.footer";
        }
        // The registry index is the view type; onCreateViewHolder reverses it with getType.
        return CardTypeRegistry.getInstance().getTypeIndex(cardType);
    }

    private boolean isWideScreen() {
        // Equal width and height counts as not wide.
        return MultiWindowUtil.getScreenWidthPx() > MultiWindowUtil.getScreenHeightPx();
    }

    @Override
    public StreamItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeamService.INSTANCE.debug("ContentAdapter", "create view holder, view type = " + viewType);
        String cardType = CardTypeRegistry.getInstance().getType(viewType);
        StreamItemViewHolder viewHolder;
        switch (cardType) {
            case "native.empty":
                viewHolder = createEmptyCard(parent, viewType);
                break;
            case "native.footer":
                viewHolder = createFooterCard(parent, viewType);
                break;
            case "native.loading":
                viewHolder = createLoadingCard(parent, viewType);
                break;
            case "native.land.empty":
                viewHolder = createLandEmptyCard(parent, viewType);
                break;
            // Any template other than the four built-in names is treated as a quick card.
            default:
                // 创建快卡
                viewHolder = createQuickCard(parent, viewType);
                break;
        }
        return viewHolder;
    }

    private StreamItemViewHolder createEmptyCard(ViewGroup parent, int viewType) {
        // Inflated through data binding so the holder gets a binding rather than a plain view.
        TextPairDataBinding textPairDataBinding = DataBindingUtil
                .inflate(LayoutInflater.from(context), TeamServiceLayoutRes.stream_content_empty, parent, false);
        return new CheckToggle(textPairDataBinding, viewType);
    }

    private StreamItemViewHolder createFooterCard(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View footer = layoutInflater.inflate(TeamServiceLayoutRes.stream_content_footer, parent, false);
        return new StreamFooterViewHolder(footer, viewType);
    }

    private StreamItemViewHolder createLoadingCard(ViewGroup parent, int viewType) {
        View loading = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.stream_content_loading, parent, false);
        return new LoadingViewHolder(loading, viewType);
    }

    private StreamItemViewHolder createLandEmptyCard(ViewGroup parent, int viewType) {
        BaseViewDataBinding viewDataBinding = DataBindingUtil
                .inflate(LayoutInflater.from(context), TeamServiceLayoutRes.stream_content_empty_land, parent, false);
        return new LandEmptyViewHolder(viewDataBinding, viewType);
    }

    private QuickCardViewHolder createQuickCard(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View quickCard = layoutInflater.inflate(TeamServiceLayoutRes.stream_content_quickcard, parent, false);
        QuickCardViewHolder viewHolder = new QuickCardViewHolder(quickCard, viewType);
        // Only the creator role gets action type 1; teacher and every other role get 0.
        viewHolder.actionType = "creator".equals(role) ? 1 : 0;
        viewHolder.groupId = this.groupId;
        return viewHolder;
    }

}
