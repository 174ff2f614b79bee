/*
 * Feeds recommended assistants to an AdapterView. setData turns each AssistantSearchBean into a
 * UserAvatarData for the icon and keeps its title in a parallel names list. getView binds a
 * recycled holder and asks HeadImageManager to load any icon not yet marked loaded. It keeps each
 * item invisible until every entry reports loaded. clearLoadedStates resets those marks, so the
 * next round of getView calls requests every icon again.
 */
package com.huawei.sns.ui.user;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import com.huawei.sns.model.assistant.AssistantSearchBean;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.UserAvatarData;
import com.huawei.sns.ui.widget.RecomendAssistantImageView;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAssistantAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Shared across getView calls; it is only valid for the call that just set it.
     */
    private ViewHolder viewItem;

    private List<UserAvatarData> datas = new ArrayList<>();

    /**
     * Display names, parallel to datas: UserAvatarData carries no name.
     */
    private List<String> names = new ArrayList<>();

    public RecommendAssistantAdapter(Context context) {
        mContext = context;
    }

    /**
     * Maps the card id, jump url, icon url and count onto the avatar fields in list order, so
     * positions match the names list.
     */
    private List<UserAvatarData> copyData(List<AssistantSearchBean> list) {
        List<UserAvatarData> newDatas = new ArrayList<>();
        for (AssistantSearchBean assistantInfo : list) {
            UserAvatarData data = new UserAvatarData(assistantInfo.getCardId(),
                assistantInfo.getJumpUrl());
            // The jump url holds the assistant's "head_pic" (see RecommendAssistantTask).
            data.setImageUrl(assistantInfo.getJumpUrl());
            data.setThumbnailUrl(assistantInfo.getIconUrl());
            data.setPlaceholderRes(assistantInfo.getCount());
            newDatas.add(data);
        }
        return newDatas;
    }

    public void clearLoadedStates() {
        for (UserAvatarData data : datas) {
            data.setLoaded(false);
        }
    }

    @Override public int getCount() {
        return datas.size();
    }

    @Override public UserAvatarData getItem(int position) {
        return datas.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled view supplies its holder from its tag; a new view is inflated with no parent and
     * gets a fresh holder.
     */
    @Override public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewItem = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(SnsLayouts.sns_recomment_assist_item, null);
            viewItem.iconView = view.findViewById(SnsIds.assistant_icon);
            viewItem.nameView = view.findViewById(SnsIds.assistant_name);
            view.setTag(viewItem);
        } else {
            viewItem = (ViewHolder) view.getTag();
        }

        UserAvatarData avatarData = getItem(position);
        viewItem.iconView.setUserId(avatarData.getUserId());
        // The cast requires the adapter to be built with an Activity context.
        viewItem.iconView.setContext((Activity) mContext);
        // When names is shorter than datas, the name text is set to null rather than throwing.
        viewItem.nameView.setText(position < names.size() ? names.get(position) : null);
        if (!avatarData.isLoaded()) {
            HeadImageManager.displayRequest(avatarData, viewItem.iconView);
        }
        // items stay invisible until every icon has been loaded
        view.setVisibility(isAllImageLoaded() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    public boolean isAllImageLoaded() {
        for (UserAvatarData data : datas) {
            if (!data.isLoaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces both lists with new ones built from the same input order, keeping datas and names
     * index-aligned. A null list throws at the loop.
     */
    public void setData(List<AssistantSearchBean> assistantList) {
        this.datas = copyData(assistantList);
        List<String> newNames = new ArrayList<>();
        for (AssistantSearchBean assistantInfo : assistantList) {
            newNames.add(assistantInfo.getTitle3());
        }
        this.names = newNames;
    }

    static class ViewHolder {
        RecomendAssistantImageView iconView;

        TextView nameView;
    }
}
