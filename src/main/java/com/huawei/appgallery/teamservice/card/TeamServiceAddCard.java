/*
 * Lists team services that can be added, as a vertical list card. setData decodes extra fields
 * from each item's detail id and binds the items to a TeamAddListAdapter; a tap on an item is
 * forwarded to the add-item callback obtained at construction. Results come back through the
 * category callback that bindCard registers. A loaded category either sets a matching item's
 * install status to 0 or appends the category as a new row, and an error sets the item at that
 * position to status 1. Each change to itemList is followed by an adapter notify call.
 */
package com.huawei.appgallery.teamservice.card;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.TeamServiceCallbacks;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.bean.TeamAddCardBean;
import com.huawei.appgallery.teamservice.bean.TeamAddItemBean;
import com.huawei.appgallery.teamservice.bean.TeamServicesByCategoryInfoBean;
import com.huawei.appgallery.teamservice.item.TeamAddListAdapter;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.secure.android.common.util.SafeString;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamServiceAddCard extends BaseCard
        implements TeamAddListAdapter.AddClickListener, TeamServiceCallbacks.CategoryCallback {
    private static final String TAG = "TeamAllQueryCard";

    /**
     * Obtained once in the constructor; onItemClick passes it the tapped position and item.
     */
    private TeamServiceCallbacks.AddItemCallback presenter;
    private RecyclerView recyclerView;
    private TeamAddListAdapter adapter;
    private Context context;
    private List<TeamAddItemBean> itemList;
    private TeamAddCardBean cardBean;

    public TeamServiceAddCard(Context context) {
        super(context);
        this.context = context;
        this.presenter = TeamServiceCallbacks.getAddItemCallback();
    }

    // detailId is "entryUri|base64(json)"
    private void parseDetailId(TeamAddItemBean item) {
        String detailId = item.detailId;
        if (TextUtils.isEmpty(detailId)) {
            return;
        }
        int pos = detailId.lastIndexOf("|");
        if (pos > 0) {
            item.setEntryUri(SafeString.substring(detailId, 0, pos));
            pos++;
            byte[] bytes = SafeBase64.decode(SafeString.substring(detailId, pos), Base64.DEFAULT);
            try {
                String decodeStr = new String(bytes, StandardCharsets.UTF_8);
                JSONObject json = new JSONObject(decodeStr);
                item.setAppId(json.optString("appId", ""));
                item.setId(json.optLong("serviceId", 0));
                item.setIsGlobal(json.optInt("isGlobal", 0));
                item.setSites(json.optString("sites", null));
            } catch (JSONException e) {
                TeamService.INSTANCE.error(TAG, "JSONException");
            } catch (Exception e) {
                TeamService.INSTANCE.error(TAG, "parsesDetialId Exception");
            }
        }
    }

    @Override
    public void onCategoryError(int position) {
        TeamService.INSTANCE.info(TAG, "onTeamServiceAddSuccess position:" + position);
        if (!ListUtils.isListEmpty(itemList)) {
            itemList.get(position).setInstallStatus(1);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onCategoriesLoaded(TeamServicesByCategoryInfoBean bean) {
        if (ListUtils.isListEmpty(itemList)) {
            itemList = new ArrayList<>();
        }
        // Builds an item from the loaded category. Whether it matches an existing row depends on
        // TeamAddItemBean's equals, which contains and indexOf below use.
        TeamAddItemBean tmpEntity = new TeamAddItemBean();
        tmpEntity.title = bean.getName();
        tmpEntity.imageUrl = bean.getIcon();
        tmpEntity.subTitle = bean.getDescription();
        tmpEntity.setId(bean.getId());
        tmpEntity.setAppId(bean.getAppId());
        tmpEntity.setEntryUri(bean.getEntryUri());
        tmpEntity.setIsGlobal(bean.getIsGlobal());
        tmpEntity.setSites(bean.getSites());
        // Creates the adapter on first use when setData has not bound one; recyclerView must
        // already have been found by bindCard.
        if (adapter == null) {
            adapter = new TeamAddListAdapter(itemList, context);
            adapter.setClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // On a match, that row's install status is reset to 0 and the row is redrawn; otherwise
        // the item is appended.
        if (itemList.contains(tmpEntity)) {
            int index = itemList.indexOf(tmpEntity);
            TeamService.INSTANCE.info(TAG, "onTeamServiceRemoveResult index:" + index);
            itemList.get(index).setInstallStatus(0);
            adapter.notifyItemChanged(index);
        } else {
            itemList.add(tmpEntity);
            adapter.notifyItemInserted(itemList.size() - 1);
            // The previously last row is redrawn too; for example, going from 3 to 4 items inserts
            // row 3 and refreshes row 2.
            if (itemList.size() >= 2) {
                adapter.notifyItemChanged(itemList.size() - 2);
            }
        }
    }

    @Override
    public void onItemClick(TeamAddListAdapter.AddViewHolder clickHolder, int position) {
        TeamService.INSTANCE.info(TAG, "setOnAddButtonClickListener position:" + position);
        if (itemList != null && itemList.size() > 0) {
            presenter.onItemAdded(position, itemList.get(position));
        }
    }

    @Override
    public TeamServiceAddCard bindCard(View view) {
        recyclerView = (RecyclerView) view.findViewById(ViewIds10.app_gallery);
        setContainer(view);
        // Registers this card with TeamServiceCallbacks to receive category results.
        TeamServiceCallbacks.setCategoryCallback(this);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (cardBean instanceof TeamAddCardBean) {
            // This empty list is replaced just below by the bean's list, which may be null.
            // Details are decoded into the items in place before the adapter sees them.
            itemList = new ArrayList<>();
            this.cardBean = (TeamAddCardBean) cardBean;
            TeamService.INSTANCE.debug(TAG, "team card total size is=" + this.cardBean.list);
            if (this.cardBean.list != null) {
                for (TeamAddItemBean item : this.cardBean.list) {
                    parseDetailId(item);
                }
            }
            itemList = this.cardBean.list;
            if (itemList != null && itemList.size() > 0) {
                TeamService.INSTANCE.debug(TAG, "team card size is " + itemList.size());
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new TeamAddListAdapter(itemList, context);
                adapter.setClickListener(this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            if (DeviceInfo2.isDarkThemeActive()) {
                TeamService.INSTANCE.debug(TAG, "It's a dark theme");
                Drawable drawable = getContainer().getBackground();
                drawable.setTint(Color.BLACK);
            }
        }
    }
}
