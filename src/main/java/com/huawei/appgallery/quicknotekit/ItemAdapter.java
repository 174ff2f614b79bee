/*
 * Abstract adapter base that creates, empties and recycles list node holders. It forwards item
 * clicks to a single optional ClickListener. setListener is package-private, so only code in this
 * package can install that listener.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 列表项内容适配器基类
 *
 */
public abstract class ItemAdapter<VH extends ListNode> {
    private ClickListener listener;

    public abstract VH createHolderForType(int viewType);

    public abstract VH createEmptyHolder();

    public abstract VH recycleHolder(VH holder);

    public abstract int getItemCount();

    void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void dispatchClick(ListNode node) {
        // With no listener set the click is dropped, so clicks before setListener have no effect.
        if (listener != null) {
            listener.onItemClick(node);
        }
    }

    interface ClickListener {
        /**
         * 列表项响应的点击事件
         */
        void onItemClick(ListNode node);
    }
}
