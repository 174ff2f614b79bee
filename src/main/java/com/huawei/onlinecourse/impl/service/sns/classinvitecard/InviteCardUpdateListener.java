/*
 * Single-method callback that ClassInviteActivity implements to reload its notification list.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

public interface InviteCardUpdateListener {


    public void onInviteUpdate();


}
