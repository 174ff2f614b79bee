/*
 * Header card above a schedule or series section list. It shows a title and the current filter
 * choice, and opens a popup menu of filter options when the filter area is tapped. The constructor
 * hands the card to the hosting activity when that is a series or class detail activity. bindCard
 * must run before setData, because setData writes to the views that bindCard finds. The popup is
 * built from the bean's filter list on the first tap and then reused; picking an item updates the
 * label and posts the chosen value on an event-bus channel chosen by the card type.
 */
package com.huawei.onlinecourse.impl.service.classdetail.card.classschedulecard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.service.classdetail.CourseClassDetailActivity;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.filtercard.FilterList;
import com.huawei.onlinecourse.impl.service.series.CourseSeriesDetailActivity;
import com.huawei.onlinecourse.impl.support.ui.CoursePanelMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFilterHeaderCard extends BaseCard {
    private LinearLayout filterLayout;
    private HwTextView scheduleName;
    private HwTextView filterName;
    private RelativeLayout scheduleLayout;
    private ScheduleFilterHeaderCardBean headerBean;
    /**
     * Put in front of the selected value before it is posted as a string: value 3 is sent as "|3".
     */
    private String filterSeparator = "|";
    /**
     * Display texts of the filter options, in the same order as filterList, so one menu index
     * selects both the label and the value.
     */
    private ArrayList<String> filterNames = new ArrayList<>();
    /**
     * 系列课popupWindow
     */
    private MenuPopWindow filterPopup;
    /**
     * 弹窗外边距
     */
    private int popupMargin;
    /**
     * Taken from the bean when the popup is first built; its indexes line up with filterNames.
     */
    private List<FilterList> filterList;
    /**
     * 卡片Context
     */
    private Context cardContext;

    /**
     * 构造方法
     *
     * @param context context
     */
    public ScheduleFilterHeaderCard(Context context) {
        super(context);
        cardContext = context;
        HwColumnSystem hwColumnSystem = new HwColumnSystem(cardContext);
        hwColumnSystem.setColumnType(10);
        // Horizontal offset of the popup from the screen edge: the column system margin minus 8dp
        // converted to pixels.
        popupMargin = hwColumnSystem.getMargin() - DensityConverter.dpToPx(cardContext, 8.0f);
        // Passes this card to whichever of the two detail activities hosts it; any other context
        // keeps no reference.
        if (context instanceof CourseSeriesDetailActivity) {
            ((CourseSeriesDetailActivity) context).setHeaderCard(this);
        } else if (context instanceof CourseClassDetailActivity) {
            ((CourseClassDetailActivity) context).setFilterHeaderCard(this);
        }
    }

    /**
     * 系列课详情课筛选item点击回调
     *
     * @param index 列表的索引
     */
    private void onFilterSelected(int index) {
        AppLogs.LOG.debug("doMenuClickCallBack", "click:" + index);

        if (cardContext == null) {
            return;
        }

        // The index comes from the menu built from filterNames, so it is in range for both lists.
        if (filterNames != null && !filterNames.isEmpty()) {
            String text = filterNames.get(index);
            filterName.setText(text);
        }

        // Falls back to 0 when there is no filter list.
        int result = 0;
        if (filterList != null && !filterList.isEmpty()) {
            result = filterList.get(index).getValue();
        }
        // headerBean is non-null here, because the popup is only built after a bean with filter
        // options has been stored. The time-table type posts the "|value" string; the live-course
        // type posts the plain integer.
        String filterValue = filterSeparator + result;
        if ("ListHeaderType_time_table".equals(headerBean.getCardType())) {
            LiveDataEventBus.getChannel("update_schedule_url").postValue(filterValue);
        } else if ("ListHeaderType_live_course".equals(headerBean.getCardType())) {
            LiveDataEventBus.getChannel("REFRESH_SERIES_SECTION_TYPE").postValue(result);
        }
    }

    /**
     * 显示弹窗
     */
    private void showFilterPopup() {
        // Built once. Later taps reuse the menu with the options read on the first successful
        // build.
        if (filterPopup == null) {
            filterNames.clear();
            if (headerBean != null && headerBean.getFilterList() != null) {
                filterList = headerBean.getFilterList();
                for (FilterList item : headerBean.getFilterList()) {
                    filterNames.add(item.getContent());
                }
            }

            // No options means no popup, and filterPopup stays null, so the next tap tries to
            // build it again.
            if (filterNames.isEmpty()) {
                AppLogs.LOG.warn("ScheduleFilterHeaderCard", "initFilterPopupMenu data is empty");
                return;
            }

            CoursePanelMenuFactory coursePanelMenuFactory = new CoursePanelMenuFactory();
            ArrayList popUpMenuItems = coursePanelMenuFactory.buildMenuItemsFromStrings(filterNames);
            filterPopup = new MenuPopWindow(cardContext, popUpMenuItems, index -> onFilterSelected(index));

            // 构建popupWindow
            filterPopup.build();
        }

        int[] location = new int[2];
        filterLayout.getLocationOnScreen(location);
        // The popup's top sits at the bottom edge of the filter area: a screen top of 400 with a
        // height of 60 gives y = 460.
        int y = location[1] + filterLayout.getHeight();
        if (ActivityUtil.isContextAvailable(cardContext)) {
            // In right-to-left layouts the popup is anchored to the left edge, otherwise to the
            // right edge; popupMargin is the inset in both cases.
            if (LayoutUtils.isLayoutRtl(cardContext)) {
                filterPopup.showAtLocation(filterLayout, Gravity.LEFT | Gravity.TOP, popupMargin, y);
            } else {
                filterPopup.showAtLocation(filterLayout, Gravity.RIGHT | Gravity.TOP, popupMargin, y);
            }
        }
    }

    @Override
    public BaseCard bindCard(View view) {
        // Caches the views that setData and showFilterPopup write to, so it must be called before
        // either of them.
        scheduleLayout = view.findViewById(ViewIds8.schedule_layout);
        filterLayout = view.findViewById(ViewIds8.filter_layout);
        scheduleName = view.findViewById(ViewIds8.schedule_name);
        filterName = view.findViewById(ViewIds8.filter_name);
        HwImageView filterImage = view.findViewById(ViewIds8.filter_image);
        setContainer(view);
        return this;
    }

    /**
     * 关闭弹窗
     */
    public void dismissFilterPopup() {
        // Does nothing if the popup was never built or is already hidden.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // Any other bean type, or a missing context, leaves the views unchanged.
        if (!(cardBean instanceof ScheduleFilterHeaderCardBean)) {
            return;
        }

        if (cardContext == null) {
            return;
        }

        headerBean = (ScheduleFilterHeaderCardBean) cardBean;
        // The live-course type shows the total inserted into a count text, and the time-table type
        // shows the title. Other types leave the schedule name as it was.
        if ("ListHeaderType_live_course".equals(headerBean.getCardType())) {
            scheduleName
                .setText(String
                    .format(cardContext.getResources().getString(StringRes2.course_series_live_count_tips_new),
                        headerBean.getTotal()));
        } else if ("ListHeaderType_time_table".equals(headerBean.getCardType())) {
            scheduleName.setText(headerBean.getTitle());
        }
        filterName.setText(headerBean.getSelectContent());
        // The listener is replaced on every setData; SingleClickListener handles the tap and opens
        // the popup.
        filterLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                AppLogs.LOG.info("ScheduleFilterHeaderCard", "filterLayout click");
                showFilterPopup();
            }
        });
        scheduleLayout.setOnClickListener(view -> AppLogs.LOG.info("ScheduleFilterHeaderCard", "scheduleLayout click"));
    }

}
