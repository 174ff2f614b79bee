/*
 * Hosts the anchor's side of a live cast. Start flag 1 opens the create-live screen for the group
 * id in the intent. Otherwise the livecastId extra either restores the running live cast or starts
 * playback with link-mic switched on. Once the live cast begins, instantiateAnchorFragment swaps
 * the create fragment for an AnchorFragment fed with the session's info and start time.
 * createLiveFragment and the inherited currentFragment together tell which screen is showing.
 */
package com.huawei.appgallery.liveservice.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.liveservice.api.LiveCastCreateCallback;
import com.huawei.appgallery.liveservice.ui.fragment.AnchorFragment;
import com.huawei.appgallery.liveservice.ui.fragment.CreateLiveFragment;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.CreateLiveCastPresenter;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.secure.android.common.intent.SafeIntent;

public class AnchorActivity extends LivecastActivity<LiveCastCreateCallback, CreateLiveCastPresenter> {

    /**
     * Non-null only after initCreatedLiveFragment ran, and it stays set after the anchor fragment
     * replaces it.
     */
    private CreateLiveFragment createLiveFragment;

    private void initCreatedLiveFragment(SafeIntent safeIntent) {
        long relatedId;
        // GROUP_ID arrives as a string; Long.parseLong throws NumberFormatException for both a
        // missing and a non-numeric value, and either case closes the activity.
        try {
            relatedId = Long.parseLong(safeIntent.getStringExtra("GROUP_ID"));
        } catch (NumberFormatException e) {
            AppLogger.error("AnchorActivity", "initCreatedLiveFragment NumberFormatException");
            this.finish();
            return;
        }
        createLiveFragment = CreateLiveFragment.newInstance(relatedId);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(ViewIdConstants.content, createLiveFragment);
        // commitAllowingStateLoss lets the swap go through even after state was saved, at the cost
        // of that change not being restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected CreateLiveCastPresenter createPresenter() {
        return new CreateLiveCastPresenter();
    }

    @Override
    public boolean isAnchor() {
        return true;
    }

    /**
     * Requires the session manager to hold live cast info, since both the log line and the
     * fragment read it.
     */
    public void instantiateAnchorFragment(long beginLiveTime) {
        LiveCastSessionManager mgr = LiveCastSessionManager.getInstance();
        AppLogger.debug("AnchorActivity", "instantiateAnchorFragment > beginPlay LiveroomId："
                + mgr.getLiveCastInfoService().getLivecastId());
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        if (createLiveFragment != null) {
            ft.remove(createLiveFragment);
        }
        currentFragment = new AnchorFragment();
        ft.replace(ViewIdConstants.content, currentFragment);
        // The info and the beginTime argument are set before the commit, so the fragment has them
        // when it is created.
        currentFragment.setLiveCastInfo(mgr.getLiveCastInfoService());
        Bundle bundle = new Bundle();
        bundle.putLong("beginTime", beginLiveTime);
        currentFragment.setArguments(bundle);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // A null currentFragment means the anchor fragment was never shown, so only the create
        // screen's preview is running and needs stopping.
        if (currentFragment == null && createLiveFragment != null) {
            createLiveFragment.stopPreview();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.debug("AnchorActivity", "onCreate enter.");
        super.onCreate(savedInstanceState);
        SafeIntent safeIntent = new SafeIntent(getIntent());
        int startActivityFlag = safeIntent.getIntExtra("startActivityFlag", 0);
        if (startActivityFlag == 1) {
            initCreatedLiveFragment(safeIntent);
        } else {
            String liveCastId = safeIntent.getStringExtra("livecastId");
            if (liveCastId == null) {
                this.finish();
                return;
            }
            // Reopening the live cast already in progress, for example from the notification,
            // restores it instead of starting it again.
            if (this.isCurrentLivecast(liveCastId)) {
                this.restoreLivecast();
            } else {
                LiveCastSessionManager.getInstance().setLinkMicSwitch(true);
                this.beginPlay();
            }
        }
    }
}
