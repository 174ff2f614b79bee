/*
 * Presenter type for ClassInviteActivity that implements Protocol and declares no members.
 */
package com.huawei.onlinecourse.impl.service.sns.classinviteui;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class ClassInvitePresenter implements Protocol {



}
