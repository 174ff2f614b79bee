/*
 * Holds the ordered card list that an adapter shows and forwards change signals to a single
 * listener. Subclasses fill cards, and FunctionFragment calls load once right after creating the
 * provider. addCard and addCards do not notify, so callers must call notifyDataChanged after
 * changing cards.
 */
package com.huawei.sns.ui.common;

import android.content.Context;

import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionDataProvider {
    /**
     * Section labels: '#' first, then A to Z, 27 in all. indexLabelList is a fixed-size list
     * backed by this same array.
     */
    protected final String[] indexLabels = new String[] {
            "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"
    };
    protected List<FunctionBaseCardBean> cards = new ArrayList<>();
    protected DataListener listener = null;
    protected Context context;
    protected List<String> indexLabelList = Arrays.asList(indexLabels);

    public FunctionDataProvider(Context context) {
        this.context = context;
    }

    public void load() {

    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public void addCard(FunctionBaseCardBean bean) {
        cards.add(bean);
    }

    public <T extends FunctionBaseCardBean> void addCards(List<T> list) {
        if (CollectionUtils.isCollectionEmpty(list)) {
            return;
        }
        cards.addAll(list);
    }

    public int getItemViewType(int position) {
        // A position at or past the end gives -1 instead of throwing; getCard has no such guard.
        return position < cards.size() ? cards.get(position).getViewType() : -1;
    }

    public FunctionBaseCardBean getCard(int position) {
        return cards.get(position);
    }

    public int getCount() {
        return cards.size();
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public interface DataListener {
        void onDataChanged();

        void onCardChanged(FunctionBaseCardBean bean);
    }
}
