/*
 * Registers five Course services with the ModuleRegistry base class, each under a string key and
 * with a null third argument. Only LiveEntranceCardProvider is keyed by its own class name.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.quicknotekit.EndCourseDialogService;
import com.huawei.appgallery.quicknotekit.JoinDialogShower;
import com.huawei.appgallery.quicknotekit.LogicClassService;
import com.huawei.appgallery.quicknotekit.ModuleRegistry;
import com.huawei.appgallery.quicknotekit.ShareDialogController;
import com.huawei.onlinecourse.impl.LiveEntranceCardProvider;

public final class CourseRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "Course";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    registerModule("LiveEntranceCardProvider", LiveEntranceCardProvider.class, null);
    // From here on the keys name roles, not classes: ICourseManager maps to LogicClassService,
    // IJoinCourseManager to JoinDialogShower, IShareCourseManager to ShareDialogController and
    // IEndCourseDialog to EndCourseDialogService.
    registerModule("ICourseManager", LogicClassService.class, null);
    registerModule("IJoinCourseManager", JoinDialogShower.class, null);
    registerModule("IShareCourseManager", ShareDialogController.class, null);
    registerModule("IEndCourseDialog", EndCourseDialogService.class, null);
  }

}
