package com.huawei.onlinecourse.impl.service.section.repository;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.appgallery.foundation.ui.framework.uikit.ActivityDelegate;
import com.huawei.appgallery.quicknotekit.CourseRequestManager;
import com.huawei.appgallery.quicknotekit.CreateOrEditSectionViewModel;
import com.huawei.onlinecourse.impl.edu.courselist.api.GetSchoolInfoRequest;
import com.huawei.onlinecourse.impl.mvvm.base.CallbackRegistry;
import com.huawei.onlinecourse.impl.service.section.api.CreateSectionRequestV2;
import com.huawei.onlinecourse.impl.service.section.api.UpdateSectionRequest;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;

/**
 * Entry point for section create and edit requests; provider, observer and owner
 * are inherited from CallbackRegistry.
 */
public class SectionRepository extends CallbackRegistry {
    public CreateOrEditSectionProtocol getProtocol(ActivityDelegate activityDelegate) {
        return (CreateOrEditSectionProtocol) provider.resolve(activityDelegate);
    }

    /**
     * Delegates to observer with the given owner and view model.
     */
    public void requestWithLifecycle(LifecycleOwner owner, CreateOrEditSectionViewModel createOrEditSectionViewModel) {
        observer.bind(owner, createOrEditSectionViewModel);
    }

    /**
     * Each request method casts owner to CourseRequestManager, so it must hold that type
     * before these are called or a ClassCastException is thrown.
     */
    public void getSchoolInfo(GetSchoolInfoRequest request, CreateOrEditSectionViewModel callback) {
        ((CourseRequestManager) this.owner)
                .requestSchoolInfo(request, callback);
    }

    public void createSection(CreateSectionRequestV2 request, CreateOrEditSectionViewModel callback) {
        ((CourseRequestManager) this.owner)
                .createSection(request, callback);
    }

    public void updateSection(UpdateSectionRequest request, CreateOrEditSectionViewModel callback) {
        ((CourseRequestManager) this.owner)
                .updateSection(request, callback);
    }
}
