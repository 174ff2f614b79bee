/*
 * AndroidViewModel that asks a LogicClassRepository for class and series details and acts as that
 * repository's callback. The constructor creates and hooks up the repository, so the load methods
 * work right after construction. Successes go to onDataLoaded, which does nothing here and is for
 * subclasses to override. Errors go to handleError, which turns some status codes into messages
 * for the Callback2 set through setCallback.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.huawei.onlinecourse.impl.edu.courselist.api.LogicClassRepository;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;

import java.util.List;

public class CourseListViewModel<T> extends AndroidViewModel implements LogicClassRepository.Callback2<T> {
    protected Callback2 callback;
    private LogicClassRepository repository;

    public CourseListViewModel(Application application) {
        super(application);
        this.repository = new LogicClassRepository(application);
        this.repository.setCallback(this);
    }

    @Override
    public void onSuccess(T object) {
        onDataLoaded(object);
    }

    protected void onDataLoaded(T object) {
    }

    @Override
    public void onError(int statusCode) {
        handleError(statusCode);
    }

    /**
     * With no callback set, the error is dropped. Two codes give an empty message, one gives the
     * dismissed-member string and two give the no-rights string; every other code is passed raw to
     * onErrorCode.
     */
    protected void handleError(int errorCode) {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            if (errorCode == 1076166432 || errorCode == 1076105985) {
                this.callback.onErrorMessage("");
            } else if (errorCode == 1076166400) {
                this.callback.onErrorMessage(getApplication().getResources().getString(StringRes2.course_already_dismissed_member_error));
            } else if (errorCode == 1076166405 || errorCode == 1076101124) {
                this.callback.onErrorMessage(getApplication().getResources().getString(StringRes2.course_user_do_not_have_rights));
            } else {
                callback2.onErrorCode(errorCode);
            }
        }
    }

    public void loadClassDetail(long classID) {
        LogicClassRepository logicClassRepository = this.repository;
        if (logicClassRepository != null) {
            logicClassRepository.requestLogicClassByGroupId(classID);
        }
    }

    public void loadSeriesDetail(long seriesId, int scene) {
        LogicClassRepository logicClassRepository = this.repository;
        if (logicClassRepository != null) {
            logicClassRepository.requestLogicClassDetail(seriesId, scene);
        }
    }

    public void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }

    /**
     * Only onErrorMessage and onErrorCode are called in this class; the remaining methods are left
     * for subclasses to call.
     */
    public interface Callback2 {
        void onDetailLoaded(LogicDetailInfo logicDetailInfo);

        void onErrorCode(int errorCode);

        void onErrorMessage(String message);

        void onResult(long id, String result);

        void onSeriesLoaded(List<SeriesDetailInfoV2> list);

        void onLoadFinished();
    }
}
