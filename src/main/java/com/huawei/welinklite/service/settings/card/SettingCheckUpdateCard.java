/*
 * Settings card that starts an app update check on tap and shows a progress bar in place of the
 * check icon until hide() is called. It also shows a dot when a newer version is available. The
 * canCheck flag links the two halves: startUpdateCheck clears it and hide() sets it back, so taps
 * during a running check are ignored.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.PreferenceStore;
import com.huawei.appgallery.quicknotekit.ShowHideListener;
import com.huawei.appgallery.quicknotekit.VersionChecker;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.huawei.welinknow.R;

import com.huawei.appgallery.quicknotekit.AppUpdateChecker;

public class SettingCheckUpdateCard extends BaseSettingCard
        implements View.OnClickListener, ShowHideListener {
    private static final String TAG = "SettingCheckUpdateCard";

    private ImageView checkIcon;
    private TextView titleView;
    private HwProgressBar progressBar;
    private ImageView updateDot;
    /**
     * False while a check is running; onClick returns early until hide() restores it.
     */
    private boolean canCheck = true;

    private AppUpdateChecker updateChecker = new AppUpdateChecker();

    private Context cardContext;

    public SettingCheckUpdateCard(Context context) {
        super(context);
        cardContext = context;
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setUpdateDotVisible(boolean visible) {
        if (updateDot != null) {
            updateDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void onBeforeCheck() {
    }

    @Override
    public void show() {
        // Called from setData on each bind; the dot is visible only when VersionChecker reports a
        // newer version.
        boolean available = VersionChecker.isNewerVersionAvailable();
        setUpdateDotVisible(available);
    }

    @Override
    public void hide() {
        AppLogger2.info(TAG, "onCheckedFinish");
        // 结束动画
        setViewVisibility(progressBar, View.GONE);
        setViewVisibility(checkIcon, View.VISIBLE);
        canCheck = true;
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        titleView = (TextView) view.findViewById(R.id.c2d);
        checkIcon = (ImageView) view.findViewById(R.id.g9);
        progressBar = (HwProgressBar) view.findViewById(R.id.bs3);
        updateDot = (ImageView) view.findViewById(R.id.axt);

        setContainer(view);
        return this;
    }

    /**
     * INVISIBLE keeps the icon's layout space while the progress bar shows. This card is passed to
     * the checker as its ShowHideListener, and hide() ends the animation. The stored
     * lastShowUpdate value is reset to 0 each time a check starts.
     */
    protected void startUpdateCheck() {
        // 开始动画
        setViewVisibility(checkIcon, View.INVISIBLE);
        setViewVisibility(progressBar, View.VISIBLE);
        canCheck = false;

        updateChecker.checkAppUpdate(cardContext, this);
        PreferenceStore.getInstance().putLong("lastShowUpdate", 0);
    }

    @Override
    public void onClick(View v) {
        if (!canCheck) {
            return;
        }
        onBeforeCheck();
        startUpdateCheck();
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (titleView != null) {
            titleView.setText(R.string.b8i);
        }
        if (container != null) {
            // SingleClickProxy forwards taps to onClick, where the canCheck gate applies.
            container.setOnClickListener(new SingleClickProxy(this));
        }
        show();
    }
}
