/*
 * Registers a card callback with a card's event dispatcher and keeps a record of it. createFor
 * finds the CardContext of the view, turns the optional event and value names into LabelSpec and
 * ValueSpec objects, registers a dispatcher node named after the callback with an encoded
 * expression string, and returns a holder for the specs, the callback and a mutable offset.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.utils.CardViewUtils;

/**
 * 卡片事件绑定
 */
public class CardEventBinding {
    /**
     * 事件名
     */
    private final LabelSpec nameSpec;

    /**
     * 事件参数名
     */
    private final ValueSpec valueSpec;

    /**
     * 事件回调
     */
    private final ValueNode callback;

    /**
     * 偏移量
     */
    private int offset;

    /**
     * 创建事件绑定实例
     *
     * @param nameSpec 事件名
     * @param valueSpec 事件参数名
     * @param callback 事件回调
     * @param offset 偏移量
     */
    public CardEventBinding(LabelSpec nameSpec, ValueSpec valueSpec,
                            ValueNode callback, int offset) {
        this.nameSpec = nameSpec;
        this.valueSpec = valueSpec;
        this.callback = callback;
        this.offset = offset;
    }

    /**
     * 卡片事件绑定
     * @param view 卡片视图
     * @param offset 偏移量
     * @param eventName 事件名
     * @param valueName 事件参数名
     * @param callback 事件回调
     * @return 卡片事件绑定实例，视图不属于卡片时返回 null
     */
    public static CardEventBinding createFor(ViewGroup view, int offset,
                                             String eventName, String valueName, ValueNode callback) {
        CardContext cardContext = CardViewUtils.getCardContext(view);
        // A view outside any card yields null and registers nothing.
        if (cardContext == null) {
            return null;
        }

        CardEventDispatcher2 tree = cardContext.getEventDispatcher();

        // 事件名转为 LabelSpec 对象，事件参数名转为 ValueSpec 对象
        LabelSpec eventNameLabel = null;
        ValueSpec eventValueName = null;
        // The string is "(event)" then ";" then the value expression: both names give "(E);V",
        // only a value gives "V", neither gives an empty string.
        StringBuilder availability = new StringBuilder();
        if (eventName != null) {
            eventNameLabel = new LabelSpec(eventName);
            availability.append("(").append(eventNameLabel.getExpression()).append(")");
        }
        if (valueName != null) {
            eventValueName = new ValueSpec(valueName);

            if (availability.length() > 0) {
                availability.append(";");
            }

            availability.append(eventValueName.getExpression());
        }

        // The flag is true only when an event name was given; callback must be non-null because
        // its name is read here.
        tree.createNode(callback.getName(), ParamEncoder.encode(availability.toString()),
                eventNameLabel != null,
                new CardWatchCallback(view));
        return new CardEventBinding(eventNameLabel, eventValueName, callback, offset);
    }

    /**
     * 获取事件回调
     * @return 事件回调
     */
    public ValueNode getCallback() {
        return callback;
    }

    /**
     * 增加偏移量
     * @param delta 偏移量增量
     */
    public void addOffset(int delta) {
        // Offset is the only mutable field; deltas accumulate with no range check.
        offset += delta;
    }

    public LabelSpec getNameSpec() {
        return nameSpec;
    }

    public ValueSpec getValueSpec() {
        return valueSpec;
    }

    public int getOffset() {
        return offset;
    }
}
