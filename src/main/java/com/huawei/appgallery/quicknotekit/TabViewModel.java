/*
 * Shares tab state through LiveData. selectTab wraps an index in an IntValueHolder and posts it to
 * tabInfo, which getTabInfo returns. selectedTab, tabList and defaultTab are public fields that
 * this class never sets.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;

import java.util.List;

public class TabViewModel extends AndroidViewModel {
    public final androidx.lifecycle.MutableLiveData<IntValueHolder> tabInfo = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<ColumnTabItem> selectedTab = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<List<ColumnTabItem>> tabList = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<ColumnTabItem> defaultTab = new androidx.lifecycle.MutableLiveData<>();

    public TabViewModel(Application application) {
        super(application);
    }

    public void selectTab(Context context, int index) {
        IntValueHolder valueHolder = new IntValueHolder();
        valueHolder.setValue(index);
        // postValue may be called from any thread and delivers later on the main thread; if
        // several indices are posted before delivery, observers see only the last.
        tabInfo.postValue(valueHolder);
    }

    public androidx.lifecycle.MutableLiveData<IntValueHolder> getTabInfo() {
        return tabInfo;
    }
}
