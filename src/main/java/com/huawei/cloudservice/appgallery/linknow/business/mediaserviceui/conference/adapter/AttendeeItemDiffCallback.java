/*
 * Decides for DiffUtil when two attendee entries are the same person, by comparing combined ids
 * null-safely, and when they are unchanged, by equals.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * 与会者之间的数据差异化
 *
 */
public class AttendeeItemDiffCallback extends DiffUtil.ItemCallback<ConfUserInfo> {
    @Override
    public boolean areContentsTheSame(ConfUserInfo oldItem, ConfUserInfo newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(ConfUserInfo oldItem, ConfUserInfo newItem) {
        return TextUtils.equals(oldItem.getCombinedId(), newItem.getCombinedId());
    }

    @Override
    public Object getChangePayload(ConfUserInfo oldItem, ConfUserInfo newItem) {
        // DiffUtil asks for a payload only after areItemsTheSame has matched, so this check passes
        // there and the new entry becomes the payload; otherwise the superclass result, null, is
        // returned.
        if (TextUtils.equals(oldItem.getCombinedId(), newItem.getCombinedId())) {
            return newItem;
        }
        return super.getChangePayload(oldItem, newItem);
    }
}
