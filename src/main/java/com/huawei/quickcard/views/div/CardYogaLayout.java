package com.huawei.quickcard.views.div;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeFactory;
import com.huawei.quickcard.framework.ui.YogaViewHost;

import java.util.HashMap;
import java.util.Map;

/**
 * A view group of a card laid out by Yoga. Each child has a node under this group's node: a
 * child that is itself a YogaViewHost brings its own node, any other child gets one measured by
 * DivMeasureFunction. The outermost group computes the layout of the whole tree; every group then
 * places its children where Yoga put them.
 */
public class CardYogaLayout extends ViewGroup implements YogaViewHost {
    private final YogaNode yogaNode;

    private final Map<View, YogaNode> childNodes = new HashMap<>();

    public CardYogaLayout(Context context) {
        super(context);
        yogaNode = YogaNodeFactory.create();
        yogaNode.setData(this);
    }

    @Override
    public YogaNode getYogaNode() {
        return yogaNode;
    }

    /**
     * The node of a child, made and added under this group's node the first time it is asked for.
     */
    @Override
    public YogaNode createYogaNode(View child) {
        YogaNode node = childNodes.get(child);
        if (node != null) {
            return node;
        }
        if (child instanceof YogaViewHost) {
            node = ((YogaViewHost) child).getYogaNode();
        } else {
            node = YogaNodeFactory.create();
            node.setData(child);
            node.setMeasureFunction(new DivMeasureFunction());
        }
        childNodes.put(child, node);
        int index = indexOfChild(child);
        int count = yogaNode.getChildCount();
        yogaNode.addChildAt(node, index < 0 || index > count ? count : index);
        return node;
    }

    /**
     * A child whose content changed is measured again at the next layout.
     */
    @Override
    public void bindView(View view) {
        YogaNode node = createYogaNode(view);
        if (node.isMeasureDefined()) {
            node.dirty();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        createYogaNode(child);
    }

    @Override
    public void removeView(View view) {
        removeNode(view);
        super.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        removeNode(getChildAt(index));
        super.removeViewAt(index);
    }

    @Override
    public void removeAllViews() {
        for (int i = 0; i < getChildCount(); i++) {
            removeNode(getChildAt(i));
        }
        super.removeAllViews();
    }

    private void removeNode(View child) {
        YogaNode node = childNodes.remove(child);
        int index = node == null ? -1 : yogaNode.indexOf(node);
        if (index >= 0) {
            yogaNode.removeChildAt(index);
        }
    }

    /**
     * Computes the layout of this group's tree: an exact size is kept, an at-most size bounds it,
     * and an unspecified one lets the content decide.
     */
    protected void calculateLayout(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            yogaNode.setWidth(width);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            yogaNode.setWidth(YogaConstants.UNDEFINED);
            yogaNode.setMaxWidth(width);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            yogaNode.setHeight(height);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            yogaNode.setHeight(YogaConstants.UNDEFINED);
            yogaNode.setMaxHeight(height);
        }
        yogaNode.calculateLayout(YogaConstants.UNDEFINED, YogaConstants.UNDEFINED);
    }

    /**
     * Places the children of node that are views of this group at the rectangles Yoga computed,
     * offset by (x, y).
     */
    protected void layout(YogaNode node, int x, int y) {
        for (int i = 0; i < node.getChildCount(); i++) {
            YogaNode childNode = node.getChildAt(i);
            Object data = childNode.getData();
            if (!(data instanceof View) || ((View) data).getParent() != this) {
                continue;
            }
            View child = (View) data;
            int left = x + Math.round(childNode.getLayoutX());
            int top = y + Math.round(childNode.getLayoutY());
            int width = Math.round(childNode.getLayoutWidth());
            int height = Math.round(childNode.getLayoutHeight());
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(left, top, left + width, top + height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A nested group was computed with the outermost one's tree.
        if (!(getParent() instanceof CardYogaLayout)) {
            calculateLayout(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(Math.round(yogaNode.getLayoutWidth()), Math.round(yogaNode.getLayoutHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!(getParent() instanceof CardYogaLayout)) {
            calculateLayout(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        layout(yogaNode, 0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new YogaLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new YogaLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new YogaLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof YogaLayoutParams;
    }
}
