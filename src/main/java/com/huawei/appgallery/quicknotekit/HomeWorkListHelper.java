/*
 * Fills a RecyclerView with homework items as a list and opens a job detail screen when an item is
 * tapped. Each click parses the item's id as a long, picks a teacher or student detail type from
 * the item's role, and hands both to openJobDetail, which builds the Course module's job detail
 * protocol and launches it.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UIModule;
import com.huawei.onlinecourse.api.view.IJobDetailActivityProtocol;
import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;

import java.util.ArrayList;

public class HomeWorkListHelper {
    private static final String TAG = "";

    /**
     * detailType is 1 for teacher pages and 0 for student pages, as passed by the click handler;
     * the protocol is filled before startActivity so the launched screen receives both id and
     * type.
     */
    private static void openJobDetail(Context context, long jobId, int detailType) {
        UIModule uiModule = ServiceManager.getManager().lookup("Course").createUIModule("jobDetailActivity");
        IJobDetailActivityProtocol iJobDetailActivityProtocol = (IJobDetailActivityProtocol) uiModule.createProtocol();
        iJobDetailActivityProtocol.setDetailType(detailType);
        iJobDetailActivityProtocol.setJobId(jobId);
        Launcher.getLauncher().startActivity(context, uiModule);
    }

    public static void setupJobList(final RecyclerView recyclerView, ArrayList<HomeWorkListResponse.HomeWorkItemBean> arrayList) {
        recyclerView.setAdapter(new CourseHomeworkAdapter(recyclerView.getContext(), arrayList, new CourseHomeworkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, HomeWorkListResponse.HomeWorkItemBean homeWorkItemBean) {
                try {
                    // A non-numeric or null id throws NumberFormatException here, so the tap is
                    // only logged and nothing opens; an id of "42" opens job 42.
                    long parseLong = Long.parseLong(homeWorkItemBean.getId());
                    AppLogs.LOG.info(HomeWorkListHelper.TAG, "jobId:" + parseLong);
                    // Comparing from the constant side means a null role falls through to the
                    // student page.
                    if ("teacher".equals(homeWorkItemBean.getRole())) {
                        AppLogs.LOG.info(HomeWorkListHelper.TAG, "go teacher job page");
                        HomeWorkListHelper.openJobDetail(recyclerView.getContext(), parseLong, 1);
                        return;
                    }
                    AppLogs.LOG.info(HomeWorkListHelper.TAG, "go student job page");
                    HomeWorkListHelper.openJobDetail(recyclerView.getContext(), parseLong, 0);
                } catch (NumberFormatException e) {
                    AppLogs.LOG.error(HomeWorkListHelper.TAG, "go student job page, NumberFormatException");
                }
            }
        }));
        // LinearLayoutManager lays items out vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }
}
