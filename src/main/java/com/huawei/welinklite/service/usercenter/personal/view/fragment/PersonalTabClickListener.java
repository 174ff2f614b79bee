/*
 * A click listener for one column icon in the personal header strip. On a single click it
 * publishes its column as the shared TabViewModel's defaultTab through the fragment's
 * package-private model.
 */
package com.huawei.welinklite.service.usercenter.personal.view.fragment;

import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appmarket.support.widget.SingleClickListener;

class PersonalTabClickListener extends SingleClickListener {

    final BasePersonalFragment personalFragment;

    final ColumnTabItem tabItem;

    PersonalTabClickListener(BasePersonalFragment personalFragment, ColumnTabItem column) {
        this.personalFragment = personalFragment;
        this.tabItem = column;
    }

    @Override
    public void onSingleClick(View view) {
        // The model is set in onCreateView, before the tabList observer creates these listeners.
        personalFragment.model.defaultTab.setValue(tabItem);
    }
}
