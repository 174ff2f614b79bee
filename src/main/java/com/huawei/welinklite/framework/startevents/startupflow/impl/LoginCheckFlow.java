/*
 * Puts a login-check fragment over the activity content and waits for a click before handing off
 * to LoginFlow. process pauses the flow, tells a StartEventListener activity to dismiss, and then
 * either reuses a fragment already tagged "LoginCheckFlow" or adds a new one, registering this
 * flow as its click listener. onClick removes that fragment, signals onError to the listener
 * activity, and continues with a new LoginFlow. startLoginFlow starts a LoginFlow directly with
 * the message key "MainActivity", skipping this check.
 */
package com.huawei.welinklite.framework.startevents.startupflow.impl;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.GlobalStartFlow;
import com.huawei.welinklite.framework.startevents.control.StartEventListener;

public class LoginCheckFlow extends GlobalStartFlow<Void, Void> implements View.OnClickListener {
    public LoginCheckFlow(FragmentActivity mainAct) {
        super(mainAct);
    }

    public static void startLoginFlow(FragmentActivity fragmentActivity) {
        AppStoreLogger.trace("GLOBAL_START_FLOW", " startLoginFlow...");
        LoginFlow loginFlow = new LoginFlow(fragmentActivity);
        loginFlow.setMsgKey("MainActivity");
        loginFlow.start(null);
    }

    @Override
    protected Void process(Void ignored) {
        // Paused first so that returning null does not advance the flow; it advances only through
        // onClick.
        pause();
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag("LoginCheckFlow");
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity instanceof StartEventListener) {
            ((StartEventListener) fragmentActivity).onDismiss();
        }
        // A fragment with this tag may already exist, for example after the activity is recreated.
        // Reusing it and rebinding the listener avoids adding a second copy.
        if (fragment instanceof LoginCheckFragment) {
            ((LoginCheckFragment) fragment).setClickListener(this);
        } else {
            LoginCheckFragment loginCheckFragment = new LoginCheckFragment();
            loginCheckFragment.setClickListener(this);
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.add(android.R.id.content, loginCheckFragment, "LoginCheckFlow");
            // commitAllowingStateLoss lets the add go through even if the activity has already
            // saved its state.
            beginTransaction.commitAllowingStateLoss();
        }
        return null;
    }

    @Override
    protected String getFlowName() {
        return "LoginCheckFlow";
    }

    @Override
    public void onClick(View view) {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag("LoginCheckFlow");
        // When no fragment is found, removal is skipped, but the flow still continues to LoginFlow
        // below.
        if (fragment != null) {
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.remove(fragment);
            beginTransaction.commit();
        }
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity instanceof StartEventListener) {
            ((StartEventListener) fragmentActivity).onError();
        }
        setNextFlow(new LoginFlow(this.activity));
        goNext(null);
    }

    @Override
    protected void continueFlow() {
    }
}
