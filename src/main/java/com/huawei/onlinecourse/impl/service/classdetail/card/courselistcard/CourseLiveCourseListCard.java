/*
 * Card for one live course series. It shows the series name, a course ID or class-name line and,
 * when sections exist, a vertical list of sections. Tapping the item opens the series detail page.
 * bindCard finds the views and setData fills them from a CourseLiveCourseListCardBean, so bindCard
 * must come first. setData also posts false on the "EMPTY_CLASS_DETAIL_ACTIVITY" channel whenever
 * a matching bean arrives. The click handler parses the bean's series ID and starts the series
 * detail activity with it.
 */
package com.huawei.onlinecourse.impl.service.classdetail.card.courselistcard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.im.ui.face.StringUtil;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard.LiveCourseListCardBean;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard.SectionInfoList;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard.LiveCourseListRecyclerAdapter;
import com.huawei.onlinecourse.impl.service.series.protocol.CourseSeriesDetailActivityProtocol;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class CourseLiveCourseListCard extends BaseCard {
    private static final String TAG = "LiveCourseListCard";

    private RelativeLayout itemLayout;

    private HwRecyclerView sectionList;

    private HwTextView titleText;

    private HwTextView classOrIdText;

    private Context cardContext;

    /**
     * Stays null until setData receives a matching bean; gotoDetailPage checks this.
     */
    private LiveCourseListCardBean courseBean;

    /**
     * 构造方法
     *
     * @param context context
     */
    public CourseLiveCourseListCard(Context context) {
        super(context);
        cardContext = context;
    }

    // 跳转到系列课详情页面
    private void gotoDetailPage() {
        if (courseBean == null) {
            AppLogs.LOG.info(TAG, "gotoDetailPage bean is null");
            return;
        }
        try {
            CourseSeriesDetailActivityProtocol protocol = new CourseSeriesDetailActivityProtocol();
            CourseSeriesDetailActivityProtocol.Request request = new CourseSeriesDetailActivityProtocol.Request();
            // The series ID is kept as a string and parsed to a long here. A non-numeric value
            // such as "12a", or null, throws NumberFormatException, which is logged, and no page
            // is opened.
            request.setSeriesId(Long.parseLong(courseBean.getSeriesId()));
            protocol.setRequest(request);
            ActivityUtil.startActivity("course.series.detail.activity", cardContext, protocol);
        } catch (NumberFormatException e) {
            AppLogs.LOG.info(TAG, "gotoDetailPage NumberFormatException");
        }

    }

    @Override
    public BaseCard bindCard(View view) {
        sectionList = view.findViewById(ViewIds8.recycler_view);
        itemLayout = view.findViewById(ViewIds8.course_item_layout);
        titleText = view.findViewById(ViewIds8.course_title);
        classOrIdText = view.findViewById(ViewIds8.course_class_or_id);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // 检查cardBean对象类型，不为目标类型则直接return
        if (!(cardBean instanceof CourseLiveCourseListCardBean)) {
            return;
        }
        LiveDataEventBus.getChannel("EMPTY_CLASS_DETAIL_ACTIVITY").postValue(false);
        courseBean = (CourseLiveCourseListCardBean) cardBean;
        // 课程名称
        titleText.setText(courseBean.getSeriesName());
        // The display ID takes priority. Otherwise the class-name text is set, and the line is
        // hidden when the class name is empty.
        if (!StringUtil.isEmpty(courseBean.getDisplayId(), true)) {
            classOrIdText.setText(
                ApplicationWrapper.getInstance().getContext().getResources().getString(StringRes2.course_id_des,
                    courseBean.getDisplayId()));
            classOrIdText.setVisibility(View.VISIBLE);
        } else {
            classOrIdText.setText(
                ApplicationWrapper.getInstance().getContext().getResources().getString(StringRes2.course_list_class_name,
                    courseBean.getClassName()));
            if (StringUtil.isEmpty(courseBean.getClassName(), true)) {
                classOrIdText.setVisibility(View.GONE);
            } else {
                classOrIdText.setVisibility(View.VISIBLE);
            }
        }

        List<SectionInfoList> sectionInfoList = courseBean.getSectionInfoList();
        // With sections, a new layout manager and adapter are created on each call. The ID or
        // class line is made INVISIBLE, overriding the choice above while keeping its space. A
        // null or empty list hides the recycler instead.
        if (sectionInfoList != null && sectionInfoList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cardContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            sectionList.setLayoutManager(linearLayoutManager);
            LiveCourseListRecyclerAdapter recyclerAdapter =
                new LiveCourseListRecyclerAdapter(cardContext, sectionInfoList, courseBean);
            sectionList.setVisibility(View.VISIBLE);
            sectionList.setAdapter(recyclerAdapter);
            classOrIdText.setVisibility(View.INVISIBLE);
        } else {
            sectionList.setVisibility(View.GONE);
        }

        // Re-registered on every setData, so the tap always uses the latest bean.
        itemLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                AppLogs.LOG.info(TAG, "go to detail page");
                gotoDetailPage();
            }
        });
    }
}
