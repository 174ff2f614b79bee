/*
 * Contract for loading the course home page's logic-class list into a LiveData the caller
 * supplies, filtered by a status type. The list can be loaded as a first page, at an offset or as
 * a refresh, and a separate common-config load is also offered.
 */
package com.huawei.onlinecourse.impl.service.homepage.repository;

import androidx.lifecycle.MutableLiveData;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;

import java.util.List;

/**
 * 课程主页的业务指令
 */

public interface HomePageRepository {

    void loadFirstPage(MutableLiveData<List<LogicDetailInfo>> MutableLiveData, int type);

    void loadPage(MutableLiveData<List<LogicDetailInfo>> MutableLiveData, int offset, int type);

    void refreshFirstPage(MutableLiveData<List<LogicDetailInfo>> MutableLiveData, int type);

    void loadCommonConfig();
}
