/*
 * Full-screen camera preview where the user adjusts the beauty level before saving it. onCreate
 * loads a CameraController from MediaServiceFactory and finishes if none is returned. initViews
 * reads the stored level (a fraction, default 0.25), shows it on a ruler on a 0 to 20 scale, and
 * applies each ruler change to the camera right away. The confirm icon stores the level and posts
 * it as a ValueHolder2 event, while back leaves without saving. onResume starts the preview and
 * registers a media session, onPause stops the preview, and onDestroy stops it and removes the
 * session.
 */
package com.huawei.appgallery.mediacallui.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.appgallery.mediacallui.R;
import com.huawei.appgallery.mediacallui.widget.RulerSeekBar;
import com.huawei.appgallery.quicknotekit.ValueHolder2;
import com.huawei.appgallery.quicknotekit.MediaSessionManager3;
import com.huawei.appgallery.quicknotekit.MediaSessionStub;
import com.huawei.appgallery.quicknotekit.CameraController;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.secure.android.common.activity.SafeActivity;

import org.greenrobot.eventbus.EventBus;

public class MediaPreviewActivity extends SafeActivity {
    private SurfaceView previewView;

    private CameraController cameraController;

    /**
     * Created at most once per activity instance in onResume and removed in onDestroy. While it
     * exists, MediaSessionManager3 counts an active session.
     */
    protected MediaSessionStub previewSession;

    /**
     * Level on the ruler's 0 to 20 scale. It is divided by 20 wherever it is stored or applied.
     */
    private int beautyLevel;

    /**
     * Does nothing when no controller was loaded. The level goes into both the third and fourth
     * constructor arguments.
     */
    private void applyBeauty(float level) {
        if (cameraController != null) {
            AudioEnhancementConfig tmp = new AudioEnhancementConfig(1, 0.7f, level, level);
            cameraController.enableMedia(true, tmp);
        }
    }

    private void initViews() {
        // The cast truncates. The default 0.25 becomes 5, and a stored 0.33 becomes 6.6, which
        // truncates to 6.
        float value = IsFlagStore.getInstance().getFloat("mediaBeautyLevels", 0.25f);
        beautyLevel = (int) (value * 20);

        findViewById(R.id.media_preview_back_iv).setOnClickListener((v) -> {
            finish();
        });
        ((ImageView) findViewById(R.id.media_preview_title_iv)).
                setOnClickListener((v) -> {
                    // Converts back to a fraction, so ruler position 8 is saved as 0.4, while the
                    // event carries the raw 8 for the settings label.
                    float levels = beautyLevel / 20f;
                    IsFlagStore.getInstance().putFloat("mediaBeautyLevels", levels);
                    EventBus.getDefault().post(new ValueHolder2(beautyLevel));
                    finish();
                });
        // If the controller has no preview surface, the activity finishes before any view is
        // added. onResume then skips the preview, because previewView stays null.
        previewView = cameraController.getPreviewView();
        if (previewView == null) {
            finish();
            return;
        }
        final FrameLayout previewContainer = (FrameLayout) findViewById(R.id.media_preview_root_view);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the camera surface beneath the other children of the root layout.
        previewContainer.addView(previewView, 0,
                mLayoutParams);

        applyBeauty(value);
        final RulerSeekBar ruler = (RulerSeekBar) findViewById(R.id.media_preview_ruler);
        // Each drag applies the level immediately, for example 12 applies 0.6. It is stored only
        // when the confirm icon is tapped.
        ruler.setOnValueChangeListener((RulerSeekBar seekBar, int value1, boolean fromUser) -> {
            beautyLevel = value1;
            applyBeauty(value1 / 20f);
        });
        ruler.setValues(beautyLevel);
    }

    /**
     * Clears the light-status-bar bit, so the status bar icons are drawn light over the
     * translucent bar.
     */
    protected void updateSystemUiFlags() {
        final Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int flags = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(
                    flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            updateSystemUiFlags();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // A null controller ends the activity before the layout is set, so initViews never runs
        // with a null controller.
        cameraController = MediaServiceFactory.getInstance().loadRtcService(MediaPreviewActivity.this);
        if (cameraController == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_media_beauty_preview);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraController != null) {
            cameraController.stopPreview();
        }

        if (previewSession != null) {
            MediaSessionManager3.getInstance().removeSession(previewSession);
            previewSession = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (cameraController != null) {
            cameraController.stopPreview();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraController != null && previewView != null) {
            cameraController.startPreview(previewView);
            // The session is created only once and kept across pause and resume. Each resume only
            // restarts the preview.
            if (previewSession == null) {
                previewSession = MediaSessionManager3.getInstance()
                        .createSession("P2PVideo");
                previewSession.addFlags(4);
            }
        }
    }
}
