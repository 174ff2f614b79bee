/*
 * Shows a vertical list whose rows each hold their own inner list. setItems supplies the rows, and
 * getItemCount counts them, treating a null list as empty. onCreateViewHolder inflates one of two
 * row layouts by view type and finds the inner list view. onBindViewHolder gives that inner view a
 * new vertical layout manager and the adapter of the row at that position.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.quicknotekit.CardListAdapter;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.ViewIds4;

import java.util.ArrayList;
import java.util.List;

public class NestedRecyclerAdapter extends CardListAdapter {

    /**
     * Starts empty so counting works before setItems is called; setItems may replace it with null,
     * which getItemCount reports as zero rows.
     */
    private List<ChildRowItem> items = new ArrayList<ChildRowItem>();

    public NestedRecyclerAdapter(Context context, CardDataProvider cardDataProvider) {
        super(context, cardDataProvider);
    }

    public void setItems(List<ChildRowItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChildViewHolder holder = (ChildViewHolder) viewHolder;
        ChildRowItem item = items.get(position);
        // A new vertical layout manager is set on every bind, and then the row's adapter replaces
        // whatever a recycled holder showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(item.getAdapter());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // View type 1 selects child_recyclerview_docskit_layout, and every other value falls back
        // to child_recyclerview_layout; the holder looks up applistviewChild in either one.
        if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.child_recyclerview_docskit_layout, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.child_recyclerview_layout, viewGroup, false);
        }
        return new ChildViewHolder(view);
    }

    /**
     * Keeps the inner list found in the row view, so binding does not search the view tree again.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(ViewIds4.applistviewChild);
        }
    }
}
