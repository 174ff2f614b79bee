/*
 * Creates the holder for each view type the adapter asks for. Subclasses map types to layouts and
 * use inflateItemView, which inflates against the parent without attaching so that RecyclerView
 * can add the view itself.
 */
package com.huawei.sns.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * base card xml abstract factory
 */

public abstract class FunctionViewHolderFactory {
    public abstract FunctionViewHolder createViewHolder(Context context, ViewGroup parent, int viewType);

    protected View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
