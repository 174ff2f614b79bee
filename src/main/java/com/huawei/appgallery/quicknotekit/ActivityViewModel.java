/*
 * Keeps one activity's start-up state in an AndroidViewModel: loading and shown flags, a target
 * flow class and name, a start-event router, and start and end times. Its Factory builds one from
 * the Application, and create returns an ActivityViewModel whatever class is asked for, so use the
 * factory only for this type.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.welinklite.framework.startevents.control.StartEventManager;

public class ActivityViewModel extends AndroidViewModel {
    public boolean isLoading;
    public Class<? extends GlobalStartFlow> mTargetClass;
    public StartEventManager mRouter = new StartEventManager();
    public String mTargetName;
    public boolean mFlag = false;
    /**
     * Both times stay 0 until a caller records them.
     */
    public long mStartTime = 0;
    public long mEndTime = 0;
    public boolean mHasShown = false;
    public boolean mHasLoaded = false;

    public ActivityViewModel(Application application) {
        super(application);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private Application mApplication;

        public Factory(Application application) {
            this.mApplication = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            return (T) new ActivityViewModel(this.mApplication);
        }
    }
}
