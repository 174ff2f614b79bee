/*
 * Background-effect picker that offers reset, blur and each background image URL from the
 * conference profile in a one-row horizontal list, tracks the pending choice, and on confirm
 * applies it through confController and saves it to IsFlagStore. Construction runs initData, which
 * loads the saved flags, builds the item list and calls initLayout; initLayout inflates the
 * portrait or landscape layout and initOptions wires the adapter and buttons. Configuration
 * changes rebuild the layout but keep the same adapter and choice state. Cancel and confirm both
 * end by calling the FinishListener set through setCallback.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ConferenceBackgroundAdapter;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BackImageBean;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ConfBgOptionControllerUI extends BaseControllerUI {

    private static final String LOG_TAG = ConfBgOptionControllerUI.class.getSimpleName();

    private HwRecyclerView    recyclerView;
    private ConferenceBackgroundAdapter adapter;
    private ConfBgOptionControllerUI.FinishListener finishListener;

    /**
     * Keys shown by the adapter, in order: the reset key, the blur key, then one URL per profile
     * background; initData clears and rebuilds it.
     */
    private List<String> bgItems = new ArrayList<>();

    private Context context;
    private View    optionView;
    private View    confirmView;
    private View    cancelView;
    /**
     * Pending choice flags edited by item clicks; a click sets at most one of them, though
     * loadSettings can set both from stored values.
     */
    private boolean blurEnabled;
    private boolean replaceEnabled;
    /**
     * Whether blur was the last effect in force; seeded from the saved blur flag, updated when
     * confirm applies blur or replacement, and used to decide which effect a reset confirm turns
     * off.
     */
    private boolean blurWasEnabled;
    /**
     * Chosen background URL; it stays set after switching to blur or reset so it can be passed
     * when replacement is turned off.
     */
    private String  replaceBgPath;

    public ConfBgOptionControllerUI(Context context) {
        this(context, null);
        this.context = context;
        initData();
    }

    public ConfBgOptionControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initData();
    }

    public ConfBgOptionControllerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData();
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * Removes any earlier option view first so a rebuild after a configuration change leaves only
     * one attached, then looks up the list and buttons in the new view before initOptions rebinds
     * them.
     */
    private void initLayout(Configuration newConfig) {
        if (optionView != null) {
            removeView(optionView);
        }
        boolean isMultiWindow = false;
        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            // isInMultiWindowMode exists only from API 24, hence the version guard; on older
            // versions or with a non-Activity context the screen counts as full-screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                isMultiWindow = true;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // the horizontal layout is only used in full-screen landscape
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT && !isMultiWindow) {
            Logger.d(LOG_TAG, "ORIENTATION_LANDSCAPE");
            optionView = inflater.inflate(LayoutRes2.uconf_controller_bg_option_h, this, false);
            recyclerView = optionView.findViewById(QuickNoteViewIds2.bg_replace_pic);
            confirmView = optionView.findViewById(QuickNoteViewIds2.confirm);
            cancelView = optionView.findViewById(QuickNoteViewIds2.cancel);
        } else {
            Logger.d(LOG_TAG, "ORIENTATION_PORTRAIT");
            optionView = inflater.inflate(LayoutRes2.uconf_controller_bg_option, this, false);
            recyclerView = optionView.findViewById(QuickNoteViewIds2.bg_replace_pic);
            confirmView = optionView.findViewById(QuickNoteViewIds2.confirm);
            cancelView = optionView.findViewById(QuickNoteViewIds2.cancel);
        }
        addView(optionView);
        initOptions(bgItems);
    }

    /**
     * Selected key priority is blur, then the replacement path, else reset; e.g. saved blur true
     * with a saved path selects the blur key. The adapter is created only once, so on later
     * rebuilds it keeps its own selection and this computed key is not passed to it.
     */
    private void initOptions(List<String> bgItems) {
        String selectedKey = "KEY_BG_RESET";
        if (blurEnabled) {
            selectedKey = "KEY_BG_BLUR";
        }
        else if (replaceEnabled) {
            selectedKey = replaceBgPath;
        }
        if (adapter == null) {
            adapter = new ConferenceBackgroundAdapter(context, bgItems, selectedKey);
        }
        // Clicks only change the pending flags and the highlight; nothing reaches confController
        // until confirm.
        adapter.setOnBackgroundClickListener(key -> {
            if ("KEY_BG_RESET".equals(key)) {
                blurEnabled = replaceEnabled = false;
            } else if ("KEY_BG_BLUR".equals(key)) {
                blurEnabled = true;
                replaceEnabled = false;
            } else {
                blurEnabled = false;
                replaceEnabled = true;
                replaceBgPath = key;
            }
            adapter.setSelectedKey(key);
            adapter.notifyDataSetChanged();
        });
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        }
        if (cancelView != null && confirmView != null) {
            // Cancel makes no controller call and saves nothing; the pending flags stay as edited
            // in this instance.
            cancelView.setOnClickListener(view -> {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            });

            confirmView.setOnClickListener(view -> {
                Logger.d(LOG_TAG,"enableBlur:" + blurEnabled + " enableBgReplace:" + replaceEnabled);
                // Blur alone turns blur on, and replacement alone applies the chosen path.
                // Anything else counts as a reset, which turns off blur if blur was last in force
                // and otherwise turns off replacement with the last path. When both flags are
                // true, which loaded settings can produce, no controller call is made.
                if (blurEnabled && !replaceEnabled) {
                    confController.enableBackgroundBlur(true);
                    blurWasEnabled = true;
                    Logger.d(LOG_TAG,"setBgSet enableBlur");
                }
                else if (!blurEnabled && replaceEnabled) {
                    confController.applyBackgroundReplace(true, replaceBgPath);
                    blurWasEnabled = false;
                    Logger.d(LOG_TAG,"setBgSet enableBgReplace");
                }
                else {
                    if (!blurEnabled) {
                        if (blurWasEnabled) {
                            confController.enableBackgroundBlur(false);
                            Logger.d(LOG_TAG,"setBgSet disableBgBlur");
                        }
                        else {
                            confController.applyBackgroundReplace(false, replaceBgPath);
                            Logger.d(LOG_TAG,"setBgSet disableBgReplace");
                        }
                    }
                }
                // Persists the confirmed choice so the next loadSettings restores it.
                applySpeakerUi();
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            });
        }
    }

    /**
     * With two profile backgrounds A and B the list becomes reset, blur, A, B; a missing profile,
     * video settings, image bean or background list leaves just the two fixed keys.
     */
    private void initData() {
        loadSettings();
        ConfProfileInfo profileInfo = ConferenceDataManager.getInstance().getProfileInfo();
        bgItems.clear();
        bgItems.add("KEY_BG_RESET");
        bgItems.add("KEY_BG_BLUR");
        if (profileInfo != null
                && profileInfo.getConferenceVideo() != null
                && profileInfo.getConferenceVideo().getBackImageBean() != null
                && profileInfo.getConferenceVideo().getBackImageBean().getBackGround() != null) {
             for (BackImageBean.BackGroundBean backGroundBean : profileInfo.getConferenceVideo().getBackImageBean().getBackGround()) {
                 bgItems.add(backGroundBean.getUrl());
            }
        }
        initLayout(context.getResources().getConfiguration());
    }

    /**
     * An empty stored path means replacement is off; e.g. a stored "" gives replaceEnabled false.
     */
    private void loadSettings() {
        blurEnabled = IsFlagStore.getInstance().getBoolean("KEY_BG_BLUR", false);
        replaceBgPath = IsFlagStore.getInstance().getString("KEY_BG_REPLACE", "");
        replaceEnabled = !TextUtils.isEmpty(replaceBgPath);
        blurWasEnabled = blurEnabled;
    }

    private void applySpeakerUi() {
        IsFlagStore.getInstance().putBoolean("KEY_BG_BLUR", blurEnabled);
        // Replacement off is stored as an empty path, which loadSettings reads back as disabled.
        IsFlagStore.getInstance().putString("KEY_BG_REPLACE", replaceEnabled ? replaceBgPath : "");
    }

    @Override
    public void hide() {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initLayout(newConfig);
    }

    public void setCallback(ConfBgOptionControllerUI.FinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
