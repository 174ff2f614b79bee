/*
 * Tells DiffUtil how to match attendee entries: two entries are the same attendee when their
 * combined ids are equal (two nulls also match), and unchanged when equals holds. For a matched
 * pair whose contents differ, the new entry is returned as the payload, so ListAdapter rebinds
 * that row with a payload.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

public class AttendeeDiffCallback extends DiffUtil.ItemCallback<ConfUserInfo> {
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
        if (TextUtils.equals(oldItem.getCombinedId(), newItem.getCombinedId())) {
            return newItem;
        }
        return super.getChangePayload(oldItem, newItem);
    }
}
