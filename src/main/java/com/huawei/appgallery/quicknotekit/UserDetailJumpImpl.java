/*
 * Service implementation, bound to IUserDetailJumpService by @ApiBinding, that opens
 * UserDetailActivity for a user id, launching it from whatever activity is current.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.welink.organization.api.IUserDetailJumpService;

@ApiBinding(uri = IUserDetailJumpService.class)
public class UserDetailJumpImpl implements IUserDetailJumpService {
    @Override
    public void jump2UserDetail(long userId) {
        Activity activity = AppStateUtils.getCurrentActivity();
        Intent intent = new Intent(activity, UserDetailActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if UserDetailActivity is already in the task, the activities
        // above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putLong("bundleKeyUserId", userId);
        // These two extra keys, including the lowercase "src", must match what UserDetailActivity
        // reads.
        bundle.putInt("bundleKeysrcType", 10);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(activity, intent);
    }
}
