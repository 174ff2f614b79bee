package com.huawei.onlinecourse.impl.service.sns;

import com.huawei.appgallery.quicknotekit.TypeHolder;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;

// Captures the generic type ArrayList<UserInfo>.
public class UserInfoList extends TypeHolder<ArrayList<UserInfo>> {}
