package com.huawei.onlinecourse.impl.service.sns;

import com.google.gson.reflect.TypeToken;
import com.huawei.sns.welink.common.api.UserInfo;

import java.util.ArrayList;

// Captures the generic type ArrayList<UserInfo>.
public class UserInfoList extends TypeToken<ArrayList<UserInfo>> {}
