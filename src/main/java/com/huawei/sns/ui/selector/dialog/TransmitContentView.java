/*
 * The panel contract for the dialog: createView inflates into the given container, and bindItems
 * then fills those views.
 */
package com.huawei.sns.ui.selector.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class TransmitContentView {
    abstract void bindItems(ArrayList<TransmitItem> arrayList);

    abstract View createView(Context context, ViewGroup viewGroup);
}
