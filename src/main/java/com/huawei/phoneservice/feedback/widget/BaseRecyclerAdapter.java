/*
 * Common RecyclerView adapter base whose rows all use ItemViewHolder.
 */
package com.huawei.phoneservice.feedback.widget;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
}
