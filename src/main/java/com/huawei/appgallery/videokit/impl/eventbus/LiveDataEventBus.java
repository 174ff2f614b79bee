package com.huawei.appgallery.videokit.impl.eventbus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个使用LiveData实现的消息总线
 */
public class LiveDataEventBus {

    public enum ObserverType {
        /* 同一个事件可以注册多个观察者 */
        NORMAL,
        /* 同一注册标识只保留一个观察者，重复注册会移除之前的观察者 */
        SINGLE
    }

    private static class SingletonHolder {
        private static final LiveDataEventBus INSTANCE = new LiveDataEventBus();
    }

    /**
     * One EventLiveData per channel name, shared by all callers. Entries are never removed.
     */
    private final Map<String, EventLiveData<Object>> channels;

    private LiveDataEventBus() {
        this.channels = new ConcurrentHashMap<>();
    }

    public static MutableLiveData<Object> getChannel(String key) {
        return getInstance().getOrCreateChannel(key, Object.class, false, ObserverType.NORMAL);
    }

    /**
     * type only sets the generic return type. It is not checked against values already sent on the
     * same channel name.
     */
    public static <T> MutableLiveData<T> getTypedChannel(String key, Class<T> type) {
        return getInstance().getOrCreateChannel(key, type, false, ObserverType.NORMAL);
    }

    @SuppressWarnings("unchecked")
    private <T> MutableLiveData<T> getOrCreateChannel(String channelName, Class<T> clazz, boolean sticky, ObserverType observerType) {
        if (!channels.containsKey(channelName)) {
            channels.putIfAbsent(channelName, new EventLiveData<>(channelName, observerType));
        }
        EventLiveData<Object> liveData = channels.get(channelName);
        // Every lookup overwrites sticky, so the last caller's flag applies to the whole channel.
        // Both public getters pass false.
        liveData.sticky = sticky;
        // SINGLE is one-way: once any caller asks for it, the channel stays SINGLE even when later
        // callers pass NORMAL.
        if (observerType == ObserverType.SINGLE || liveData.observerType == ObserverType.SINGLE) {
            liveData.observerType = ObserverType.SINGLE;
        } else {
            liveData.observerType = observerType;
        }
        // Unchecked cast: every channel is stored as Object, so a type mismatch is not detected
        // here.
        return (MutableLiveData<T>) channels.get(channelName);
    }

    private static LiveDataEventBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class EventLiveData<T> extends MutableLiveData<T> {
        private ObserverType observerType;
        private String channelName;
        private boolean sticky;
        /**
         * One wrapper per channelKey. A second registration under the same key replaces the entry
         * in this map.
         */
        private final Map<String, ObserverWrapper<? super T>> observers = new HashMap<>();
        /**
         * Gate read by ObserverWrapper.onChanged. The postValue and setValue overrides set it, and creating
         * any wrapper resets it to sticky.
         */
        private boolean valueSet = false;

        private EventLiveData(String channelName, ObserverType observerType) {
            this.channelName = channelName;
            this.observerType = observerType;
        }

        /**
         * Throws if the key already holds a wrapper of a different ObserverType. In SINGLE mode
         * the old wrapper is first unregistered via removeObserver. In NORMAL mode the old wrapper stays
         * registered but drops out of the map.
         */
        private void addObserver(String channelKey, ObserverWrapper<? super T> observer) {
            // 按 channelKey 记录观察者
            if (observers.containsKey(channelKey)) {
                ObserverWrapper<? super T> sameObserver = observers.get(channelKey);
                if (sameObserver != null) {
                    if (sameObserver.observerType != observer.observerType) {
                        // 同一 channelKey 只能注册相同ObserverType的观察者
                        throw new IllegalArgumentException("Cannot add the same observer with different observerType");
                    } else if (observerType == ObserverType.SINGLE) {
                        // SINGLE 模式下移除之前的观察者
                        removeObserver(sameObserver);
                    }
                }
            }
            // 保存新的wrapper
            observers.put(channelKey, observer);
        }

        // LifecycleOwner 生命周期感知的监听器
        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            // 封装 Observer
            String channelKey = channelName + owner.toString();
            // The key is channelName plus owner.toString(), so each owner has its own slot. SINGLE
            // replaces only an earlier observer of the same owner.
            ObserverWrapper<? super T> wrapper = new ObserverWrapper<>(observer, channelKey, this, observerType);
            // 记录观察者，SINGLE 模式下先移除已经注册过的
            addObserver(channelKey, wrapper);
            super.observe(owner, wrapper);
        }

        // 普通 Observer
        @Override
        public void observeForever(Observer<? super T> observer) {
            // All observers added without an owner share the key channelName, so in SINGLE mode
            // each new registration removes the previous one.
            String channelKey = channelName;
            ObserverWrapper<? super T> wrapper = new ObserverWrapper<>(observer, channelKey, this, observerType);
            // 记录观察者，SINGLE 模式下先移除已经注册过的
            addObserver(channelKey, wrapper);
            super.observeForever(wrapper);
        }

        @Override
        public void postValue(T value) {
            // Set before delivery so every existing wrapper passes the gate.
            this.valueSet = true;
            super.postValue(value);
        }

        @Override
        public void removeObserver(Observer<? super T> observer) {
            // Unregisters in the superclass first, then drops the map entry. Only a wrapper
            // carries a key; any other observer is matched against the wrappers in the map.
            super.removeObserver(observer);
            // 最后清理掉对应的 Observer
            if (observer instanceof ObserverWrapper) {
                observers.remove(((ObserverWrapper<? super T>) observer).channelKey);
            } else {
                for (ObserverWrapper<? super T> wrapper : new ArrayList<>(observers.values())) {
                    if ((Object) wrapper.observer == observer) {
                        removeObserver(wrapper);
                    }
                }
            }
        }

        @Override
        public void setValue(T value) {
            this.valueSet = true;
            super.setValue(value);
        }

    }

    private static class ObserverWrapper<T> implements Observer<T> {
        private Observer<? super T> observer;
        private volatile ObserverType observerType;
        private EventLiveData<T> liveData;
        private String channelKey;

        private ObserverWrapper(Observer<? super T> observer, String channelKey, EventLiveData<T> liveData, ObserverType observerType) {
            this.observer = observer;
            this.liveData = liveData;
            // Resets the channel-wide gate. With sticky false, every wrapper on the channel drops
            // values until the next postValue or setValue call.
            this.liveData.valueSet = this.liveData.sticky;
            this.observerType = observerType;
            this.channelKey = channelKey;
        }

        @Override
        public void onChanged(T t) {
            // Values that arrive while valueSet is false are dropped, not queued.
            if (liveData.valueSet) {
                // 如果 observer 存在
                if (this.observer != null) {
                    this.observer.onChanged(t);
                }
            }
        }
    }

}
