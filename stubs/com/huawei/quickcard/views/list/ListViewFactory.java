// Stands in for the quick-card engine's ListViewFactory (not served): the "list" component, a vertical
// QRecyclerView whose scroll events go to the actions the card binds.
package com.huawei.quickcard.views.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.quickcard.framework.ui.ViewGroupComponent;

public class ListViewFactory extends ViewGroupComponent<QRecyclerView> {
    public ListViewFactory() {
        registerAction("scroll", new ScrollAttr());
        registerAction("scrolltop", new ScrollTopAttr());
        registerAction("scrollbottom", new ScrollBottomAttr());
        registerAction("scrollend", new ScrollEndAttr());
        registerAction("scrolltouchup", new ScrollTouchUpAttr());
    }

    @Override
    public String getTagName() {
        return "list";
    }

    @Override
    protected QRecyclerView createViewInstance(Context context) {
        QRecyclerView listView = new QRecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new QListAdapter(listView));
        return listView;
    }
}
