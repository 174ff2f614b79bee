/*
 * Builds a tree of card binding nodes tied to Android views. A node owns a list of DataBinding
 * children and holds weak references to the views it binds. bindView makes each bound view's card
 * node a child of this node, and each child keeps only a weak link back to its parent. State is
 * stored with setState and delivered to the LabelSpec callback by dispatchState. propagateState
 * flushes this node's bindings and then walks each bound view's card node, dispatching and
 * recursing. findNode finds a view's nearest ancestor node, falling back to the dispatcher's
 * context node.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewParent;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.QuickCardView;
import com.huawei.quickcard.utils.CardPropertyUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BindingNode {

    /**
     * Null until setChildren is called, and propagateState iterates it without a null check, so
     * setChildren must come first.
     */
    private List<DataBinding> children;

    /**
     * Weak so a child does not keep its parent alive; getParent returns null when no parent was
     * set or it was collected.
     */
    private WeakReference<BindingNode> parentRef;

    private LabelSpec callback;

    private ValueSpec listener;

    /**
     * Views whose card nodes were made children of this node; entries whose view was collected are
     * not pruned here.
     */
    private List<WeakReference<View>> views = new LinkedList<>();

    private int state;

    /**
     * When true, dispatchState calls the callback with the state only, without the string form of
     * stateValue.
     */
    private boolean stateFlag;

    /**
     * dispatchState does nothing while this is null, whatever stateFlag says.
     */
    private Object stateValue;

    private String id;

    /**
     * 节点信息
     */
    public BindingNode() {
    }

    /**
     * 节点信息
     *
     * @param createCallback 状态回调
     * @param removeCallback 监听
     * @param val 节点id
     */
    public BindingNode(LabelSpec createCallback, ValueSpec removeCallback, String val) {
        this.callback = createCallback;
        this.listener = removeCallback;
        this.id = val;
    }

    /**
     * 查找view最近的父节点
     *
     * @param dispatcher 调度器
     * @param nativeView view
     * @return 找到的父节点，未找到时返回调度器的节点
     */
    public static BindingNode findNode(CardEventDispatcher2 dispatcher, View nativeView) {
        BindingNode findNode = null;
        ViewParent parent = nativeView.getParent();

        // Stops at the first ancestor carrying a card node, at a QuickCardView boundary, or when
        // the parent is not a View, such as the view root.
        while (findNode == null && parent instanceof View && !(parent instanceof QuickCardView)) {
            findNode = CardPropertyUtils.getCardNode((View) parent);
            parent = parent.getParent();
        }
        // A view with no node-bearing ancestor inside the card is attached to the dispatcher's
        // context node.
        return findNode == null ? dispatcher.getContext() : findNode;
    }

    /**
     * 获取view
     *
     * @return view
     */
    public List<WeakReference<View>> getViews() {
        // Returns the live list rather than a copy, so changes by callers affect later
        // propagation.
        return this.views;
    }

    /**
     * 设置状态
     *
     * @param value 状态
     * @param paramB 为true时分发不携带值
     * @param obj 含变化值信息的对象
     */
    public void setState(int value, boolean paramB, Object obj) {
        // Only records the state; nothing reaches the callback until dispatchState runs.
        this.state = value;
        this.stateFlag = paramB;
        this.stateValue = obj;
    }

    /**
     * 绑定view
     *
     * @param bindView view
     */
    public void bindView(View bindView) {
        BindingNode node = CardPropertyUtils.getCardNode(bindView);
        // A view without a card node is ignored and not tracked.
        if (node != null) {
            node.setParent(this);
            this.views.add(new WeakReference<>(bindView));
        }
    }

    /**
     * 设置父节点
     *
     * @param node 父节点
     */
    public void setParent(BindingNode node) {
        this.parentRef = new WeakReference<>(node);
    }

    /**
     * 分发状态
     *
     * @param cardContext Card上下文
     */
    public void dispatchState(CardContext cardContext) {
        if (this.callback != null && this.stateValue != null) {
            if (this.stateFlag) {
                this.callback.apply(cardContext, this.state);
            } else {
                this.callback.apply(cardContext, this.stateValue.toString(), this.state);
            }
        }
    }

    /**
     * 分发后代状态
     *
     * @param cardContext Card上下文
     * @param paramB boolean
     */
    public void propagateState(CardContext cardContext, boolean paramB) {
        for (int i = 0; i < children.size(); i++) {
            var child = children.get(i);
            // Only a binding that is both dirty and changed is skipped; every other binding is
            // flushed, clean ones included.
            if (child.isDirty() && child.isChanged()) {
                continue;
            }
            children.get(i).flush();
        }
        var views = this.views;
        for (int i = 0; i < views.size(); i++) {
            // Each bound view's card node first receives its own state and then propagates to its
            // descendants, giving a depth-first, pre-order walk; paramB is passed down unchanged.
            var cardNode = CardPropertyUtils.getCardNode(views.get(i).get());
            if (cardNode != null) {
                cardNode.dispatchState(cardContext);
                cardNode.propagateState(cardContext, paramB);
            }
        }
    }

    /**
     * 设置子结点
     *
     * @param children 子结点
     */
    public void setChildren(List<DataBinding> children) {
        this.children = children;
        for (DataBinding binding : children) {
            binding.setTarget(this);
        }
    }

    /**
     * 获取该节点的id
     *
     * @return 节点id
     */
    public String getId() {
        return id;
    }

    /**
     * 解Bind View
     *
     * @param nativeView view
     */
    public void unbindView(View nativeView) {
        Iterator<WeakReference<View>> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            WeakReference<View> next = iterator.next();
            // Matches by identity and removes every entry for that view, not just the first.
            if (next.get() == nativeView) {
                iterator.remove();
            }
        }
    }

    /**
     * 获取父节点
     *
     * @return 父节点
     */
    public BindingNode getParent() {
        if (this.parentRef != null) {
            return this.parentRef.get();
        }
        return null;
    }

    /**
     * 获取该节点的全部子节点
     *
     * @return 子节点List
     */
    public List<DataBinding> getChildren() {
        return this.children;
    }

    /**
     * 判断节点是否未设置回调和监听
     *
     * @return isDetached
     */
    public boolean isDetached() {
        return this.listener == null && this.callback == null;
    }
}
