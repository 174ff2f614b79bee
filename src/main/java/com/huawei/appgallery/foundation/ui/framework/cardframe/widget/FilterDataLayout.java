/*
 * Shows a titled switch for one data filter and keeps the filter's value, a locally cached copy
 * and a listener in step with the user's toggles. setFilterData stores the bean and redraws the
 * layout. The layout is hidden unless the bean is present and valid, and the switch state comes
 * from comparing the bean's current value with its on-value. A toggle goes through
 * WeakFilterListener, which flips the switch back for rapid or offline toggles. Otherwise it
 * writes the on-value or off-value into the same bean, caches the bean as JSON under a fixed key
 * and tells the DataFilterListener. The static getCacheFilterSwitch reads that cache back into a
 * new bean.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse.DataFilterSwitch;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DataFilterListener;
import com.huawei.appgallery.quicknotekit.DataFilterView;
import com.huawei.appgallery.quicknotekit.FilterDataCallback;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.CommonUtil4;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;
import com.huawei.welinknow.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据过滤开关布局
 *
 */
public class FilterDataLayout extends LinearLayout implements DataFilterView, FilterDataCallback {
    private static final String TAG = "FilterDataLayout";
    /**
     * Store key shared by saveFilterValue and getCacheFilterString, so only one filter selection
     * is cached at a time and each save overwrites the previous one.
     */
    private static final String FILTER_KEY = "filterValue_key";
    private LayoutInflater inflater;
    // 数据过滤开关布局
    private View contentView;
    // 数据过滤的标题
    private TextView titleView;
    // 数据过滤的开关
    private HwSwitch filterSwitch;
    /**
     * May stay null; then toggles still move the switch, but the bean is not updated, nothing is
     * cached and no one is notified.
     */
    private DataFilterListener dataFilterListener;
    /**
     * Last bean given to setFilterData; a toggle writes the new value into this same object before
     * it is cached and passed on.
     */
    private DataFilterSwitch dataFilterSwitch;

    public FilterDataLayout(Context context) {
        super(context);
        initView(context);
    }

    public FilterDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterDataLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The contentView check keeps inflation to once per instance. The layout is inflated without a
     * parent and then added as this view's child, and the switch gets its listener before any data
     * arrives.
     */
    private void initView(Context context) {
        if (contentView == null) {
            inflater = LayoutInflater.from(getContext());
            contentView = inflater.inflate(R.layout.pt, null);
            ScreenUiHelper.applyPaddingInsets(contentView);
            titleView = (TextView) contentView.findViewById(R.id.agy);
            filterSwitch = (HwSwitch) contentView.findViewById(R.id.agx);
            filterSwitch.setOnCheckedChangeListener(new WeakFilterListener(this));
            addView(contentView);
        }
    }

    @Override
    public void setFilterData(DataFilterSwitch dataFilterSwitch) {
        this.dataFilterSwitch = dataFilterSwitch;
        updateView(dataFilterSwitch);
    }

    /**
     * 更新视图
     *
     */
    private void updateView(DataFilterSwitch dataFilterSwitch) {
        // A missing view, a null bean or a bean that fails isValid hides the whole layout instead
        // of showing stale data.
        if (titleView == null || filterSwitch == null || dataFilterSwitch == null
                || !dataFilterSwitch.isValid()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            titleView.setText(dataFilterSwitch.getName_());
            // The listener is detached while the switch is set from data, so this programmatic
            // change does not run onCheckedChanged, which would rewrite the value, cache it and
            // notify the listener.
            filterSwitch.setOnCheckedChangeListener(null);
            // Checked only when the current value equals the on-value; any other value, including
            // the off-value, shows the switch off.
            filterSwitch.setChecked(dataFilterSwitch.getOnvalue_().equals(dataFilterSwitch.getValue_()));
            filterSwitch.setOnCheckedChangeListener(new WeakFilterListener(this));
        }
    }

    @Override
    public void setDataFilterListener(DataFilterListener dataFilterListener) {
        this.dataFilterListener = dataFilterListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Skips the call when the visibility is unchanged, so repeated updateView calls with the
        // same outcome do not reapply it.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
        }
    }

    /**
     * 数据过滤开关的监听器,以弱引用持有布局
     *
     */
    public static class WeakFilterListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Only a weak reference to the layout is held, so this listener does not keep the layout
         * reachable on its own; once the reference is cleared, toggles are ignored.
         */
        private WeakReference<FilterDataLayout> layoutRef;

        public WeakFilterListener(FilterDataLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A toggle right after the last one is refused: the switch is set back and nothing is
            // cached or sent.
            if (CommonUtil4.isRapidClick()) {
                buttonView.setChecked(!isChecked);
                return;
            }
            if (layoutRef == null || layoutRef.get() == null) {
                return;
            }
            FilterDataLayout layout = layoutRef.get();
            if (layout == null) {
                AppLogger2.debug(TAG, "filterDataLayout == null");
                return;
            }
            Context context = layout.getContext();
            // 无网络时不响应开关切换,恢复原状态
            if (!NetworkUtil2.isNetworkConnected(context)) {
                if (context != null) {
                    ToastHelper.makeToast(context,
                            context.getString(R.string.no_available_network_prompt_toast),
                            Toast.LENGTH_SHORT).show();
                }
                buttonView.setChecked(!isChecked);
                return;
            }
            if (layout.filterSwitch == null) {
                AppLogger2.debug(TAG, "filterSwitch == null");
                return;
            }
            // 因为手动触发开关改变,故需要将监听事件移除,状态改变之后再加上
            layout.filterSwitch.setOnCheckedChangeListener(null);
            // 同步开关的选择状态
            buttonView.setChecked(isChecked);
            layout.filterSwitch.setOnCheckedChangeListener(this);
            if (layout.dataFilterListener != null) {
                // 开关改变,同步DataFilterSwitch中value_的值
                DataFilterSwitch flow = layout.dataFilterSwitch;
                if (flow != null) {
                    // Example: turning the switch on stores getOnvalue_() as value_, so a later
                    // updateView with this bean shows the switch on again.
                    flow.setValue_(isChecked ? flow.getOnvalue_() : flow.getOffvalue_());
                }
                // 缓存过滤开关的选择
                saveFilterValue(flow);
                // 通知过滤开关已切换
                layout.dataFilterListener.onFilterSwitched(flow);
            }
        }
    }

    /**
     * 缓存过滤开关数据
     *
     */
    private static void saveFilterValue(DataFilterSwitch dataFilterSwitch) {
        // Nothing is written for a null or invalid bean or an empty value, so an earlier cached
        // selection stays in place.
        if (dataFilterSwitch == null || !dataFilterSwitch.isValid()
                || TextUtils.isEmpty(dataFilterSwitch.getValue_())) {
            return;
        }
        try {
            // toJson may throw IllegalAccessException; it is logged and the write is skipped.
            IsFlagStore.getInstance().putString(getFilterKey(), dataFilterSwitch.toJson());
        } catch (IllegalAccessException e) {
            AppLogger2.debug(TAG, "saveFilterString, IllegalAccessException!");
        }
    }

    /**
     * 获得缓存的过滤开关字符串
     *
     */
    public static String getCacheFilterString() {
        // Returns the empty string when nothing has been saved under the key.
        return IsFlagStore.getInstance().getString(getFilterKey(), "");
    }

    /**
     * 从缓存中解析过滤开关,无缓存或数据无效时返回null
     *
     */
    public static DataFilterSwitch getCacheFilterSwitch() {
        String filterContent = getCacheFilterString();
        DataFilterSwitch dataFilterSwitch = null;
        // An empty cache gives null. Malformed JSON, a failed fromJson and a parsed bean that
        // fails isValid also give null, and each is only logged.
        if (TextUtils.isEmpty(filterContent)) {
            return dataFilterSwitch;
        }
        try {
            JSONObject jsonObject = new JSONObject(filterContent);
            DataFilterSwitch filter = new DataFilterSwitch();
            filter.fromJson(jsonObject);
            if (filter.isValid()) {
                dataFilterSwitch = filter;
            }
        } catch (JSONException e) {
            AppLogger2.debug(TAG, "getCacheFilterSwitch, JSONException!");
        } catch (InstantiationException e) {
            AppLogger2.debug(TAG, "getCacheFilterSwitch, InstantiationException!");
        } catch (ClassNotFoundException | IllegalAccessException e) {
            AppLogger2.debug(TAG, "getCacheFilterSwitch, ClassNotFoundException!");
        }
        return dataFilterSwitch;
    }

    private static String getFilterKey() {
        return FILTER_KEY;
    }
}
