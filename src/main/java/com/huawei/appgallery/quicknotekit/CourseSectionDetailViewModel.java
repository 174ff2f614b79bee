/*
 * Keeps the observable state of a course section detail screen (loading and refreshing flags, page
 * index, section detail) and a homework list that a repository fills in asynchronously. The
 * setters use setValue, which LiveData allows only on the main thread, while loadHomeWorkList
 * delivers its result through postValue, which may be called from any thread. Every LiveData field
 * starts with a value except sectionDetail, which starts empty.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.onlinecourse.impl.homework.bean.request.CourseSectionHomeWorkListRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.repository.SectionDetailPageDataSource;
import com.huawei.onlinecourse.impl.service.section.repository.SectionDetailPageRepositoryImpl;

import java.util.ArrayList;

public class CourseSectionDetailViewModel extends androidx.lifecycle.AndroidViewModel {
    public MutableLiveData<Boolean> loading;

    public MutableLiveData<Integer> pageIndex;

    public MutableLiveData<Boolean> refreshing;

    public MutableLiveData<SectionDetailInfo> sectionDetail;

    private MutableLiveData<ArrayList<HomeWorkListResponse.HomeWorkItemBean>> homeWorkList;

    private SectionDetailPageDataSource repository;

    public interface ResultCallback {
        void onResult(Object result);
    }

    public CourseSectionDetailViewModel(Application app) {
        super(app);
        loading = new MutableLiveData<>(false);
        pageIndex = new MutableLiveData<>(0);
        refreshing = new MutableLiveData<>(false);
        sectionDetail = new MutableLiveData<>();
        homeWorkList = new MutableLiveData<>(new ArrayList<HomeWorkListResponse.HomeWorkItemBean>());
        // The repository is built from the Application rather than an Activity context, so it can
        // live as long as the ViewModel.
        repository = new SectionDetailPageRepositoryImpl(app);
    }

    public androidx.lifecycle.MutableLiveData<SectionDetailInfo> getSectionDetail() {
        // sectionDetail is public and can be reassigned from outside, so the getter recreates it
        // if it was set to null.
        if(sectionDetail == null) {
            sectionDetail = new androidx.lifecycle.MutableLiveData<>();
        }
        return sectionDetail;
    }

    public void setSectionDetail(SectionDetailInfo value) {
        sectionDetail.setValue(value);
    }

    public MutableLiveData<ArrayList<HomeWorkListResponse.HomeWorkItemBean>> getHomeWorkList() {
        return homeWorkList;
    }

    public void loadHomeWorkList(Context context, long courseId, long sectionId, int pageIndex) {
        try {
            CourseSectionHomeWorkListRequest reques = new CourseSectionHomeWorkListRequest();
            reques.setPageIndex(pageIndex);
            // The page size is fixed at 50. The pageIndex parameter shadows the pageIndex LiveData
            // field, so the request uses the caller's value and the field is neither read nor
            // updated here.
            reques.setPageSize(50);
            reques.setRole("all");
            reques.setMethod("client.instanceList");
            reques.setType("all");
            reques.setSectionId(sectionId);
            reques.setCourseId(courseId);
            // The callback result is cast to a raw ArrayList without a check, and the new list
            // replaces the previous value rather than being appended to it.
            repository.loadHomeWorkList(context, reques, o -> homeWorkList.postValue((ArrayList) o));
        } catch (Exception e) {
            CourseLog.LOG.error("CourseSectionDetailViewModel", "getHomeWorkList is exception");
        }
    }

    public void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }

    public LiveData<Boolean> getLoading(){
        return loading;
    }

    public void setPageIndex(int value){
        pageIndex.setValue(value);
    }

    public void setRefreshing(boolean isRefreshing) {
        refreshing.setValue(isRefreshing);
    }
}
