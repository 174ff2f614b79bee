/*
 * Base holder that wires a row to a FunctionEventInterface. A click or long click on the whole row
 * reports the holder, and a click on a child registered by id reports that child view and the
 * holder. Subclasses find their views in bindView, which the constructor calls, and draw cards in
 * bindCard.
 */
package com.huawei.sns.ui.common;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

/**
 * base view holder for function list cards
 */

public abstract class FunctionViewHolder extends RecyclerView.ViewHolder {
    protected TextView titleView;
    protected TextView subtitleView;
    protected ImageView iconView;
    protected ImageView arrowView;
    protected View dividerView;
    protected FunctionEventInterface eventListener;
    protected View itemView;
    protected Context context;
    protected Handler handler;
    protected FunctionBaseCardBean card;

    /**
     * Insertion-ordered set, so each id is wired once and in the order it was added.
     */
    private final LinkedHashSet<Integer> clickableIds;
    private final SparseArray<View> viewCache;

    public FunctionViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        this.itemView = itemView;
        clickableIds = new LinkedHashSet<Integer>();
        viewCache = new SparseArray<>();

        // bindView runs inside this constructor, before any subclass field initializer or
        // constructor body runs.
        bindView(itemView);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public abstract void bindView(View itemView);

    public abstract void bindCard(FunctionBaseCardBean card);

    public void setEventListener(FunctionEventInterface eventListener) {
        this.eventListener = eventListener;
        // A null listener only clears the field; click listeners already attached to the views
        // stay in place.
        if (eventListener != null && itemView != null) {
            final FunctionEventInterface listener = eventListener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(FunctionViewHolder.this);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(FunctionViewHolder.this);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            // Child ids must be registered through addClickableIds before this call; ids added
            // later get no listener until setEventListener runs again.
            bindClickListeners();
        }
    }

    public void setDividerVisible(boolean isLast) {
        if (dividerView == null) {
            return;
        }

        // isLast set to true hides the divider with GONE, so it takes no space; false shows it.
        dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    public <T extends View> T findViewCached(int id) {
        View view = viewCache.get(id);
        // A lookup that finds nothing caches null, so it is tried again on the next call; a view
        // that is found is served from the cache after that.
        if (view == null && itemView != null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }

        return (T) view;
    }

    public void addClickableIds(int... clickableIds) {
        for (int id : clickableIds) {
            this.clickableIds.add(id);
        }
    }

    public void setCard(FunctionBaseCardBean card) {
        this.card = card;
    }

    public FunctionBaseCardBean getCard() {
        return card;
    }

    public View getItemView() {
        return itemView;
    }

    private void bindClickListeners() {
        for (Integer id : clickableIds) {
            final View clickView = findViewCached(id);
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time, so a listener set after wiring still
                        // receives the event.
                        FunctionEventInterface current = eventListener;
                        if (current != null) {
                            current.onItemEvent(clickView, FunctionViewHolder.this);
                        }
                    }
                });
            }
        }
    }
}
