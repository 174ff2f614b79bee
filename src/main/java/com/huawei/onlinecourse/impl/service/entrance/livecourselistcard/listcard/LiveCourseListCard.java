/*
 * Renders one live course series: its title, a line with either the class name or the display id,
 * and a vertical list of its sections. setData reads a LiveCourseListCardBean, fills the text
 * views, builds a fresh layout manager and adapter for the section list, and makes the whole item
 * open the series detail screen. The detail screen gets the series id parsed from the bean's
 * string id; an unparseable id only logs an error.
 */
package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.im.ui.face.StringUtil;
import com.huawei.onlinecourse.impl.service.series.protocol.CourseSeriesDetailActivityProtocol;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class LiveCourseListCard extends BaseCard {
    private Context hostContext;

    /**
     * Set by setData and read by gotoDetailPage, so a tap before any valid bean is bound only
     * logs.
     */
    private LiveCourseListCardBean bean;

    private HwRecyclerView recyclerView;

    private HwTextView titleView;

    private HwTextView classOrIdView;

    private RelativeLayout itemLayout;

    public LiveCourseListCard(Context context) {
        super(context);
        hostContext = context;
    }

    @Override
    public BaseCard bindCard(View view) {
        recyclerView = view.findViewById(CourseIdRes.recycler_view);
        itemLayout = view.findViewById(CourseIdRes.course_item_layout);
        titleView = view.findViewById(CourseIdRes.course_title);
        classOrIdView = view.findViewById(CourseIdRes.course_class_or_id);
        setContainer(view);

        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (!(cardBean instanceof LiveCourseListCardBean)) {
            return;
        }

        bean = (LiveCourseListCardBean)cardBean;
        titleView.setText(bean.getSeriesName());
        // Posted false each time a bean of this type is bound, before any of its fields are
        // checked.
        LiveDataEventBus.getChannel("EMPTY_COURSE_TAB_LIST_ACTIVITY").postValue(false);

        // A non-blank display id takes priority over the class name: displayId "1024" shows the
        // course-id text with that id, while a blank displayId with className "A" shows the
        // class-name text, and both blank hides the line.
        if (StringUtil.isEmpty(bean.getDisplayId(), true)) {
            // The text is set even when the class name is blank; the visibility check below then
            // hides it.
            classOrIdView.setText(ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_list_class_name, bean.getClassName()));

            if (StringUtil.isEmpty(bean.getClassName(), true)) {
                classOrIdView.setVisibility(View.GONE);
            } else {
                classOrIdView.setVisibility(View.VISIBLE);
            }
        } else {
            classOrIdView.setText(ApplicationWrapper.getInstance().getContext().getResources().getString(CourseStringRes.course_id_des, bean.getDisplayId()));
            classOrIdView.setVisibility(View.VISIBLE);
        }

        List<SectionInfoList> sectionInfoLists = bean.getSectionInfoList();
        // A null or empty section list hides the recycler; otherwise a new vertical
        // LinearLayoutManager and adapter replace whatever an earlier bind set.
        if (sectionInfoLists != null && sectionInfoLists.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            // The adapter receives the whole bean as well as its sections.
            LiveCourseListRecyclerAdapter adapter = new LiveCourseListRecyclerAdapter(hostContext, sectionInfoLists, bean);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Set on every bind; it reads the bean field at tap time, so it always opens the most
        // recently bound series.
        itemLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                CourseLog.LOG.error("LiveCourseListCard", "go to detail page");
                gotoDetailPage();
            }
        });
    }

    private void gotoDetailPage() {
        if (bean == null) {
            CourseLog.LOG.error("LiveCourseListCard", "gotoDetailPage bean is null");
            return;
        }

        // Long.parseLong throws NumberFormatException for a null, empty or non-numeric seriesId
        // such as "abc", which is caught so that no screen opens; "42" becomes 42L.
        try {
            CourseSeriesDetailActivityProtocol courseSeriesDetailActivityProtocol = new CourseSeriesDetailActivityProtocol();
            CourseSeriesDetailActivityProtocol.Request request = new CourseSeriesDetailActivityProtocol.Request();
            request.setSeriesId(Long.parseLong(bean.getSeriesId()));
            courseSeriesDetailActivityProtocol.setRequest(request);
            ActivityUtil.startActivity("course.series.detail.activity", hostContext, courseSeriesDetailActivityProtocol);
        } catch (NumberFormatException e) {
            CourseLog.LOG.error("LiveCourseListCard", "gotoDetailPage NumberFormatException");
        }
    }
}
