/*
 * Shows the current live-course filter and lets the user pick another one from a popup menu.
 * setData reads a FilterHeaderCardBean, shows its selected label, and wires the header tap to
 * showFilterMenu, which builds the menu once from the bean's filter labels. Picking an item maps
 * its label back to that filter's int value and posts the prefixed string on the update_course_url
 * channel. A true value on the close_pop_menu channel dismisses the open menu.
 */
package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.filtercard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.support.ui.CoursePanelMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class FilterHeaderCard extends BaseCard {
    /**
     * Prepended to the chosen filter value; for example, value 3 gives "liveentrance|3".
     */
    private String urlPrefix = "liveentrance|";

    private HwTextView filterNameView;

    private Context hostContext;

    private FilterHeaderCardBean filterHeaderBean;

    private MenuPopWindow filterPopWindow;

    private LinearLayout filterLayout;

    /**
     * Registered on the first setData only, so rebinding the same card does not add a second
     * observer.
     */
    private Observer<Boolean> closeMenuObserver;

    public FilterHeaderCard(Context context) {
        super(context);
        hostContext = context;
    }

    @Override
    public BaseCard bindCard(View view) {
        filterLayout = view.findViewById(CourseIdRes.filter_layout);
        filterNameView = view.findViewById(CourseIdRes.filter_name);
        HwImageView imageView = view.findViewById(CourseIdRes.filter_image);

        setContainer(view);

        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // Other bean types are ignored after the base class stores them, leaving the previous text
        // and listener in place.
        if (!(cardBean instanceof FilterHeaderCardBean)) {
            return;
        }

        filterHeaderBean = (FilterHeaderCardBean)cardBean;
        // Writes to filterNameView from bindCard, so bindCard must come first.
        filterNameView.setText(filterHeaderBean.getSelectContent());
        filterLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showFilterMenu();
            }
        });

        if (closeMenuObserver == null) {
            closeMenuObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean && filterPopWindow != null) {
                        filterPopWindow.dismiss();
                    }
                }
            };
            // The cast requires the host context to be a LifecycleOwner; LiveData then stops
            // delivering to this observer once that owner is destroyed.
            LiveDataEventBus.getTypedChannel("close_pop_menu", boolean.class).observe((LifecycleOwner)hostContext, closeMenuObserver);
        }
    }

    private void showFilterMenu() {
        // The menu is built on the first tap from the bean present at that moment and reused
        // afterwards, so later setData calls do not rebuild its items.
        if (filterPopWindow == null) {
            CoursePanelMenuFactory coursePanelMenuFactory = new CoursePanelMenuFactory();
            final ArrayList<PopupMenuItem> menuItems = coursePanelMenuFactory.buildMenuItemsFromStrings(getFilterContents());
            filterPopWindow = new MenuPopWindow(hostContext, menuItems, new MenuPopWindow.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int index) {
                    onFilterItemSelected(menuItems, index);
                }
            });
            filterPopWindow.build();
        }

        filterPopWindow.showAtAnchor(filterLayout);
    }

    private void onFilterItemSelected(ArrayList<PopupMenuItem> menuItems, int index) {
        // The index comes from the menu built by getFilterContents, so the label lookup normally
        // finds a match; when it does not, getFilterValue gives 0 and the URL ends in "|0".
        String url = urlPrefix + getFilterValue(menuItems.get(index).getMenuName());
        LiveDataEventBus.getChannel("update_course_url").postValue(url);
    }

    /**
     * Collects each filter's display label in list order; a null or empty list gives an empty
     * menu.
     */
    private List<String> getFilterContents() {
        List<String> contents = new ArrayList<>();
        List<FilterList> filterList = filterHeaderBean.getFilterList();
        if (filterList != null && filterList.size() > 0) {
            for (int i = 0; i < filterList.size(); i++) {
                contents.add(filterList.get(i).getContent());
            }
        }

        return contents;
    }

    /**
     * Returns the value of the first filter whose label equals content, so duplicate labels all
     * map to the first one's value; no match or no list returns 0.
     */
    private int getFilterValue(String content) {
        List<FilterList> filterList = filterHeaderBean.getFilterList();
        if (filterList != null && filterList.size() > 0) {
            for (int i = 0; i < filterList.size(); i++) {
                if (content.equals(filterList.get(i).getContent())) {
                    return filterList.get(i).getValue();
                }
            }
        }

        return 0;
    }
}
