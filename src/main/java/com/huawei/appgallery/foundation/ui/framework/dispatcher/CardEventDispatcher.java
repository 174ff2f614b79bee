package com.huawei.appgallery.foundation.ui.framework.dispatcher;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;
import java.util.Map;

/**
 * 用代码注册卡片事件监听器，带有key标记区分不同的监听器实现。
 * 同时兼容只有一个监听器实现的遗留代码实现的模式，
 * 遗留模式由于只有一个监听器实现，因此无需添加key标记，即监听器注册到{@link #LEGACY_DEFAULT_DISPATCHER}里面去。
 */
public class CardEventDispatcher {

    /**
     * Keyed by the part of a card's detailId before the first '|'. A later registration under the
     * same id replaces the earlier one.
     */
    private static final Map<String, Listenner> DISPATCHER_LISTENNER =
            new HashMap<String, CardEventDispatcher.Listenner>();

    private static final CardEventDispatcher DISPATCHER = new CardEventDispatcher();

    /**
     * 遗留模式的卡片事件监听器实现，只有一个监听器实现
     */
    private static Listenner mLegacyDefaultDispatcher = null;

    /**
     * 遗留模式的卡片事件监听器实现的key标记，
     * 通过{@link #registerListenner(String, Listenner)}以该key注册的监听器作为遗留模式的监听器。
     */
    public static final String LEGACY_DEFAULT_DISPATCHER = "LEGACY_DEFAULT_DISPATCHER";

    private CardEventDispatcher() {
    }

    /**
     * 获取单例的卡片事件处理分发器
     *
     * @return 返回的卡片事件处理分发器单例
     */
    public static CardEventDispatcher getInstance() {
        return DISPATCHER;
    }

    /**
     * 判断有没有注册相应的卡片事件处理监听器实现
     *
     * @param key 卡片标记，“|”之前的部分作为监听器的id
     * @return 是否有该key类型的卡片事件处理监听器实现
     */
    public static boolean isRegisterListenner(String key) {
        if (key == null) {
            return false;
        }

        // get the id
        int index = key.indexOf('|');
        // For example, "app|123" looks up "app". A key with no '|' is used whole.
        String id = index != -1 ? SafeString.substring(key, 0, index) : key;

        // A null value counts as not registered, including a null listener stored by
        // registerFrameworkListener.
        return DISPATCHER_LISTENNER.get(id) != null;
    }

    /**
     * 将卡片事件监听器实现实例按id注册到分发器里面去。
     */
    public static void registerFrameworkListener(String id, Listenner dispatcher) {
        // Replaces any listener already registered under this id.
        DISPATCHER_LISTENNER.put(id, dispatcher);
    }

    /**
     * 注册遗留模式的卡片事件处理监听器实例
     *
     * @param dispatcher 该卡片事件处理监听器实例
     */
    public static void registerLegacyListener(Listenner dispatcher) {
        // Consulted only in onEvent when no id-keyed listener matches. Passing null turns the
        // fallback off.
        mLegacyDefaultDispatcher = dispatcher;
    }

    // 仅当id为LEGACY_DEFAULT_DISPATCHER时注册为遗留模式的监听器
    @Deprecated
    public static void registerListenner(String id, Listenner dispatcher) {
        // Any other id is ignored, so this never fills the id map that isRegisterListenner checks.
        if (LEGACY_DEFAULT_DISPATCHER.equals(id)) {
            mLegacyDefaultDispatcher = dispatcher;
        }
    }

    /**
     * 注销Dispatcher的监听
     *
     * @param id 卡片对应的标识id
     */
    public static void unregisterListenner(String id) {
        DISPATCHER_LISTENNER.remove(id);
    }

    /**
     * 处理卡片事件，相当于调用了 {@link #dispatch(Context, BaseCardBean, int)} 方法，传入的position参数默认是0
     *
     * @param context 上下文
     * @param bean    卡片数据
     * @return 分发后若返回true则分发成功，返回false表示没有找到能处理该卡片事件的Listenner，即分发失败
     */
    public boolean dispatch(Context context, BaseCardBean bean) {
        return dispatch(context, bean, 0);
    }

    /**
     * 处理卡片事件，相当于调用了 {@link #dispatch(Context, BaseCardBean, int, String)} 方法，传入的serviceType参数默认是null
     *
     * @param context  上下文
     * @param bean     卡片数据
     * @param position 卡片位置
     * @return 分发后若返回true则分发成功，返回false表示没有找到能处理该卡片事件的Listenner，即分发失败
     */
    public boolean dispatch(Context context, BaseCardBean bean, int position) {
        return dispatch(context, bean, position, null);
    }

    /**
     * 处理卡片事件，具体的卡片点击事件处理由注册的{@code Listenner}实例处理。
     * 卡片数据有detailId时会先上报卡片点击事件
     *
     * @param context     上下文
     * @param bean        卡片数据
     * @param position    卡片位置
     * @param serviceType 服务类型
     * @return 是否能够找到能够处理该卡片类型的监听器，由监听器来处理给定的卡片事件
     */
    public boolean dispatch(Context context, BaseCardBean bean, int position, String serviceType) {
        // A card without a detailId cannot be routed, so it is neither reported nor dispatched.
        if (bean == null || bean.getDetailId_() == null) {
            return false;
        }

        // The click is reported before the listener lookup, so it is reported even when no
        // listener is found and false is returned.
        CardReportClickHelper.onCardClicked(context,
                new CardReportData.Builder(bean)
                        .serviceType(serviceType)
                        .build());

        return onEvent(context, bean);
    }

    /**
     * 执行该方法，传递给事件监听器{@code Listenner}实例上分发卡片事件
     *
     * @param context 上下文
     * @param bean    卡片数据
     * @return 是否有监听器处理了该卡片事件
     */
    public boolean onEvent(Context context, BaseCardBean bean) {

        // get the id
        String detailId = bean.getDetailId_();
        // Callers of onEvent must pass a non-null bean with a non-null detailId; unlike dispatch,
        // this method checks neither.
        int index = detailId.indexOf('|');
        String id = index != -1 ? SafeString.substring(detailId, 0, index) : detailId;

        // get event listenner according to the id, then dispatch the event to it
        Listenner dispatcher = DISPATCHER_LISTENNER.get(id);
        // An id-keyed listener takes precedence, and only one listener ever receives the event.
        if (dispatcher != null) {
            dispatcher.onEvent(context, bean);
            return true;
        } else {
            // While a legacy listener is set, every unmatched id goes to it, so this method then
            // always returns true.
            if (mLegacyDefaultDispatcher != null) {
                // 兼容只有注册单个监听器实现的情况
                mLegacyDefaultDispatcher.onEvent(context, bean);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 卡片事件监听器
     */
    public interface Listenner {
        void onEvent(Context context, BaseCardBean bean);
    }
}
