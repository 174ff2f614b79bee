/*
 * Stacks a list of PersonalNormalCard rows into a one-column PersonalGrid. Rows are registered
 * with addCard, and bindCard finds the grid and creates the adapter. setData then passes the same
 * bean to every row, collects their container views and hands them to the adapter. The adapter
 * returns those views as they are instead of inflating new ones.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.welinklite.service.usercenter.personal.view.fragment.PersonalGrid;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalCombineCard extends BaseCard {
    private PersonalNormalAdapter adapter;

    private PersonalGrid grid;

    private List<PersonalNormalCard> cards = new ArrayList<>();

    /**
     * When false, the last row's divider is hidden so the group ends without a trailing line.
     */
    private boolean showLastCard = true;

    public PersonalCombineCard(Context context) {
        super(context);
    }

    /**
     * Returns containers in card order; a card whose container is not a ViewGroup still receives
     * the bean but is left out of the grid.
     */
    private List<ViewGroup> buildViewList(CardBean dataBean) {
        List<ViewGroup> list = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            PersonalNormalCard card = cards.get(i);
            card.setData(dataBean);
            card = getCard(i);
            if (card == null) {
                continue;
            }
            View container = card.getContainer();
            container.setVisibility(View.VISIBLE);
            if (container instanceof ViewGroup) {
                list.add((ViewGroup) container);
                // Dividers are switched back on first, so changing showLastCard between calls
                // takes effect on the next setData.
                card.setDividerVisible(true);
                if (!showLastCard) {
                    // With three cards getLastIndex() is 2, so only the third row loses its
                    // divider.
                    if (i >= getLastIndex()) {
                        card.setDividerVisible(false);
                    }
                }
            }
        }
        return list;
    }

    private int getLastIndex() {
        return cards.size() - 1;
    }

    public void addCard(PersonalNormalCard card) {
        if (card != null) {
            cards.add(card);
        }
    }

    public void setShowLastCard(boolean showLastCard) {
        this.showLastCard = showLastCard;
    }

    /**
     * Out-of-range indexes, negative ones included, return null instead of throwing.
     */
    public PersonalNormalCard getCard(int index) {
        if (index >= 0 && index < cards.size()) {
            return cards.get(index);
        } else {
            return null;
        }
    }

    @Override
    public BaseCard bindCard(View view) {
        setContainer(view);
        grid = view.findViewById(R.id.ss);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PersonalNormalAdapter();
        return this;
    }

    /**
     * Must follow bindCard; before it the adapter and grid are null and the call does nothing.
     */
    @Override
    public void setData(CardBean cardBean) {
        if (adapter == null) {
            return;
        }
        if (grid == null) {
            return;
        }
        adapter.clear();
        // With no cards the grid is set to GONE and no adapter is set; the non-empty path below
        // does not set the grid visible again.
        if (cards == null || cards.isEmpty()) {
            AppStoreLogger.debug("PersonalCombineCard", "the list is empty");
            grid.setVisibility(View.GONE);
            return;
        }
        grid.setNumColumns(1);
        adapter.setViewList(buildViewList(cardBean));
        grid.setAdapter(adapter);
    }

    /**
     * Serves pre-built row views: getView ignores convertView and returns the stored view, and
     * each item id equals its position.
     */
    private static class PersonalNormalAdapter extends BaseAdapter {
        private List<ViewGroup> viewList;

        /**
         * Drops the previous list so views from an earlier setData are not kept.
         */
        public void clear() {
            viewList = null;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return viewList.get(position);
        }

        void setViewList(List<ViewGroup> viewList) {
            this.viewList = viewList;
        }
    }
}
