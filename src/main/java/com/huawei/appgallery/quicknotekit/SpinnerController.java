/*
 * Drives a title-bar spinner from the spinner info in a SpinnerTitleBean. createSpinner must run
 * first: it fills the adapter with item names and installs the selection listener and the
 * extend-click handler. Selections are ignored until onExtendClick clears the initializing flag;
 * after that, each selection passes the matching SpinnerItem to the DetailPageView listener.
 * refresh swaps in a new bean and rebuilds the adapter's items in place.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appmarket.framework.widget.spinner.SpinnerAdapter;
import com.huawei.appmarket.support.widget.title.spinner.bean.SpinnerTitleBean;
import com.huawei.welinklite.framework.titleframe.title.TitleSpinner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SpinnerController implements ExtendClickListener {


    private static final String TAG = "SpinnerCtrl";

    private TitleSpinner spinner;

    private Activity activity;

    private ArrayAdapter<String> adapter;

    private DetailPageView listener;

    /**
     * Updated from the bean's spinner name in createSpinner and refresh, and sent as "name" on
     * extend clicks.
     */
    private String selectedName = "";

    private SpinnerTitleBean titleBean;

    // 初始化时的选中回调不处理，直到扩展点击之后
    private boolean initializing = true;

    public SpinnerController(Activity activity, TitleSpinner spinner, SpinnerTitleBean titleBean) {
        this.activity = activity;
        this.spinner = spinner;
        this.titleBean = titleBean;
    }

    /**
     * Only logs a problem item; the caller still passes it on to the listener.
     */
    private void validateItem(int position, SpinnerItem spinnerItem) {
        if (null == spinnerItem || null == spinnerItem.getName_() || null == spinnerItem.getPara_()) {
            AppLogger.error("SpinnerCtrl", "ItemBI: spinnerItem is null or empty");
        }
    }

    private boolean isInfoEmpty(SpinnerInfo spinnerInfo) {
        return null == spinnerInfo || ListUtils.isListEmpty(spinnerInfo.getSpinnerList());
    }

    @Override
    public void onExtendClick() {
        // Cleared before the emptiness check, so selections are handled after any extend click,
        // even one that returns early.
        initializing = false;
        LinkedHashMap<String, String> unionMap = new LinkedHashMap<>();
        unionMap.put("name", selectedName);
        if (isInfoEmpty(titleBean.getSpinnerInfo())) {
            AppLogger.error("SpinnerCtrl", "extendsBI: the spinner info is null or empty!");
            return;
        }
        // Always takes the first item's para, whatever item is selected.
        unionMap.put("para", titleBean.getSpinnerInfo().getSpinnerList().get(0).getPara_());
        unionMap.put("service_type", Integer.valueOf(ActivityServiceTypes.getServiceType(activity)).toString());
        // Only the entry count is logged, not the collected values.
        AppLogger.info("SpinnerCtrl", "spinner extends click BI :" + unionMap.size());
    }

    public void setListener(DetailPageView listener) {
        this.listener = listener;
    }

    public void refresh(final SpinnerTitleBean titleBean) {
        // Does nothing before createSpinner has built the adapter.
        if (null == adapter) {
            return;
        }
        // The new bean is checked before it is stored, so a rejected refresh keeps the old bean
        // and items.
        if (isInfoEmpty(titleBean.getSpinnerInfo())) {
            AppLogger.error("SpinnerCtrl", "refreshAdapter: the spinner info is null or empty!");
            return;
        }
        this.titleBean = titleBean;
        selectedName = titleBean.getSpinnerInfo().getSpinnerName();

        List<SpinnerItem> list = titleBean.getSpinnerInfo().getSpinnerList();

        // Clears and refills the existing adapter so the spinner keeps the same adapter instance.
        adapter.clear();
        for (SpinnerItem spinnerItem : list) {
            adapter.add(spinnerItem.getName_());
        }
        adapter.notifyDataSetChanged();
    }

    public boolean createSpinner() {

        // Returns false without creating an adapter, so any later refresh call is ignored.
        if (isInfoEmpty(titleBean.getSpinnerInfo())) {
            AppLogger.error("SpinnerCtrl", "createSpinner: the spinnerR info is null or empty!");
            return false;
        }

        selectedName = titleBean.getSpinnerInfo().getSpinnerName();
        final List<SpinnerItem> items = titleBean.getSpinnerInfo().getSpinnerList();
        List<String> data = new ArrayList<>();
        for (SpinnerItem item : items) {
            data.add(item.getName_());
        }

        // Adapter entries follow the list order, so an adapter position is also an index into the
        // spinner list.
        adapter = new SpinnerAdapter(activity, data);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {

                if (null == listener) {
                    AppLogger.error(TAG, "iTitleDataChangedListener is null, illegal");
                } else {
                    // Selections fired while the adapter is first set, or before any extend click,
                    // are only logged.
                    if (initializing) {
                        AppLogger.debug(TAG, "spinner initialization click");
                    } else {
                        // Reads the current titleBean field, which refresh may have replaced, at
                        // the selected position.
                        SpinnerItem item = titleBean.getSpinnerInfo().getSpinnerList().get(position);
                        validateItem(position, item);
                        listener.showSpinner(item);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Routes the spinner's extend click to onExtendClick, which enables selection handling.
        spinner.setExtendClick(this);
        return true;
    }
}
