/*
 * Shows a conference's QR code screen and lets the user save it or join the conference from it.
 * onCreate binds the views and registers with EventBus. A sticky ConferenceInfoEvent delivered on
 * the main thread stores confInfo and fills in times, dates, meeting ID and duration.
 * updateConferenceViews then sets the topic and type icon and asks the room handler, on a network
 * thread, to build the QR image; the result comes back through showQrBitmap or showQrError. Saving
 * captures the whole QR layout into a picture file, asking for storage permission first when it is
 * missing.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.ConfDrawableResources;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.PluralRes;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ConfUiApiImpl;
import com.huawei.appgallery.quicknotekit.ListCallback;
import com.huawei.appgallery.quicknotekit.TransferCallback;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceOperation;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Conference QR code Activity
 *
 */
public class ConferenceQrCodeActivity extends UConfBaseActivity implements View.OnLongClickListener,
        View.OnClickListener {
    private static final String TAG = "ConferenceQrCodeActivity";

    private ImageView qrCodeImage;

    /**
     * Set only by showQrBitmap; saveQrCodeToAlbum refuses to save while it is still null, so
     * saving is blocked until a QR image has arrived.
     */
    private Bitmap qrBitmap;

    /**
     * Written by receiveConferenceInfo and read by the view update, QR request and join paths.
     */
    private ConferenceInfo confInfo;

    /**
     * At most one error dialog is kept; showErrorDialog dismisses the previous one before
     * replacing it, and onDestroy dismisses whatever is left.
     */
    private HwDialog dialog;

    private ImageView typeIcon;

    private HwTextView startTimeView;
    private HwTextView endTimeView;
    private HwTextView durationView;
    private LinearLayout qrCodeLayout;
    private HwButton saveButton;

    /**
     * Despite the name, this only checks the network. When it is unavailable, a tip is shown, the
     * QR image is cleared and false is returned, so updateConferenceViews stops before filling
     * anything in.
     */
    private boolean checkDeniedPermissions() {
        if (!NetworkDialogManager.checkNetworkOrShowTip(this)) {
            qrCodeImage.setImageDrawable(null);
            return false;
        }
        return true;
    }

    private void requestStoragePermission() {
        // When permission is granted, onComplete re-enters saveQrCodeToAlbum, which checks the
        // permission again and then saves. A denial only shows a toast.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new ListCallback() {
                @Override
                public void onComplete() {
                    saveQrCodeToAlbum();
                }

                @Override
                public void onResult(List<String> deniedPermissions) {
                    ToastUtil.showShortToastRes(ConferenceQrCodeActivity.this,
                        ConfStringRes.uconference_permission_tips);
                }
            });
    }

    /**
     * Must run after confInfo is set. onCreate calls it right after EventBus registration, which
     * delivers an already-posted sticky event on the main thread before register returns.
     */
    private void updateConferenceViews() {
        if (!checkDeniedPermissions()) {
            return;
        }
        if (confInfo == null) {
            Logger.e(TAG, "confInfo is null");
            return;
        }

        setTextById(QuickNoteViewIds.tv_meeting_subject, confInfo.getTopic());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((TextView) findViewById(QuickNoteViewIds.tv_meeting_subject))
                    .setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        // add flag to prevent screen shot when set chairman code.
        if (!TextUtils.isEmpty(confInfo.getChairmanCode())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Media type 1 shows the voice icon and 0 shows the video icon. Any other value leaves the
        // icon from the layout unchanged.
        int type = confInfo.getMediaType();
        if (type == 1) {
            typeIcon.setImageResource(ConfDrawableResources.ic_conference_type_voice);
        } else if (type == 0) {
            typeIcon.setImageResource(ConfDrawableResources.ic_conference_type_video);
        }

        generateQrCode(confInfo);
    }

    /**
     * Joins directly when the session is already marked ringing. Otherwise it requires a network
     * and shows the pay tips first. Only onResult joins, and onResult marks the session ringing
     * when needTransfer is true. onDone just logs the refusal.
     */
    private void joinConference() {
        Logger.d(TAG, "joinConf");
        if (ConferenceSession.getInstance().isRinging()) {
            ConfUiApiImpl.getInstance().joinByConferenceId(this, false, confInfo.getConferenceId(), null);
        } else {
            if (NetworkDialogManager.checkNetworkOrShowTip(this)) {
                NetworkDialogManager.showPayTips(this, new TransferCallback() {
                    @Override
                    public void onDone() {
                        Logger.w(TAG, "user refused use mobile network");
                    }

                    @Override
                    public void onResult(boolean needTransfer) {
                        if (needTransfer) {
                            ConferenceSession.getInstance().setRinging(true);
                        }
                        ConfUiApiImpl.getInstance().joinByConferenceId(ConferenceQrCodeActivity.this,
                            false, confInfo.getConferenceId(), null);
                    }
                });
            }
        }
    }

    /**
     * Reached from the save button, a long press, or the permission callback. Each failure case
     * only logs a message, so the user sees no feedback when saving fails.
     */
    private void saveQrCodeToAlbum() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
            return;
        }

        String msg = "";
        if (qrBitmap == null) {
            msg = "mBitmap is null";
        } else if (qrCodeLayout == null) {
            msg = "qrCodeLayout is null";
        } else {
            // Captures the full qrCodeLayout, including the texts around the QR image, rather than
            // qrBitmap alone. The cache is turned off again only on the path where a capture
            // bitmap was obtained.
            qrCodeLayout.setDrawingCacheEnabled(true);
            qrCodeLayout.buildDrawingCache();
            Bitmap screenBitmap = qrCodeLayout.getDrawingCache();

            if (screenBitmap != null) {
                boolean saved = saveBitmap(screenBitmap);

                qrCodeLayout.setDrawingCacheEnabled(false);
                if (!saved) {
                    Logger.d(TAG, "saveBitmap failed");
                    return;
                }
                getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://")));

                // After a successful save, both the clickable container and the button are
                // disabled, so the same screen can be saved only once.
                if (saveButton != null) {
                    saveButton.setText(ConfStringRes.conf_save_to_photo_success);
                    findViewById(QuickNoteViewIds.cl_save_button).setEnabled(false);
                    saveButton.setEnabled(false);
                    ToastUtil.showShortToastRes(this, ConfStringRes.conf_save_to_photo_success);
                }
                return;
            } else {
                msg = "screenBitmap is null";
            }
        }

        Logger.d(TAG, msg);
    }

    /**
     * The pixel size is read on the calling thread before the network task starts. With no room
     * handler, nothing is requested and no error dialog appears, so the image stays as laid out.
     */
    private void generateQrCode(ConferenceInfo conferenceInfo) {
        ConferenceOperation operation = ConferenceUiManager.getInstance().getRoomHandler();
        if (operation != null) {
            int size = getResources().getDimensionPixelSize(DimenRes.uconferenceui_qr_size);
            AsyncExec.executeNetwork(() -> {
                QrCodeCallback callback = new QrCodeCallback(ConferenceQrCodeActivity.this);
                operation.requestOperation(conferenceInfo, size, callback);
            });
        }
    }

    /**
     * Returns false only when the directory is unavailable or the file cannot be written. A failed
     * MediaStore insert is logged but still counts as success.
     */
    private boolean saveBitmap(Bitmap bmp) {
        File appDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so nothing can be
        // written.
        if (appDir == null) {
            return false;
        }
        if (!appDir.exists()) {
            // mkdir creates only the last path level; its result is just logged, and a failure
            // surfaces later as FileNotFoundException.
            boolean result = appDir.mkdir();
            Logger.d(TAG, "appDir is create " + result);
        }

        // The current time in milliseconds keeps names distinct between saves. Two saves in the
        // same millisecond would overwrite the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            Logger.d(TAG, "FileNotFoundException " + e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.d(TAG, "IOException " + e.getMessage());
            return false;
        }
        try {
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), file.getAbsolutePath(),
                fileName, null);
        } catch (FileNotFoundException e) {
            Logger.d(TAG, "FileNotFoundException " + e.getMessage());
        }
        return true;
    }

    /**
     * The duration is whole minutes, using integer division of the millisecond difference. A
     * result of 0, meaning start and end fall within the same minute, is shown as 30 minutes. For
     * example, 90 minutes gives hours 1 and minutes 30, and both plural strings are joined with a
     * space. 120 gives hours 2 and minutes 0, so only the hours string is shown. 45 gives the
     * minutes string alone.
     */
    private void showDuration(ConferenceInfo confInfo) {
        int hours = 0;
        int minutes;
        long duration = (confInfo.getEndTime() - confInfo.getStartTime()) / (1000 * 60);
        if (duration == 0) {
            minutes = 30;
        } else if (duration >= 60) {
            hours = (int) Math.floor(duration / (60 * 1.0f));
            minutes = (int) duration % 60;
        } else {
            minutes = (int) duration;
        }

        if (hours == 0) {
            durationView.setText(
                getResources().getQuantityString(PluralRes.conf_duration_format_two, minutes, minutes));
        } else if (minutes == 0) {
            durationView.setText(
                getResources().getQuantityString(PluralRes.conf_duration_format_three, hours, hours));
        } else {
            durationView.setText(getResources()
                .getQuantityString(PluralRes.conf_duration_format_three, hours, hours)
                + " " + getResources().getQuantityString(PluralRes.conf_duration_format_two, minutes, minutes));
        }
    }

    /**
     * Display QR code bitmap
     *
     * @param bitmap QR bitmap
     */
    final void showQrBitmap(Bitmap bitmap) {
        // Runs on the UI thread so any thread may call it. The finishing and destroyed check drops
        // results that arrive after the screen has gone.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Replaces the CENTER_INSIDE set in initView so the generated bitmap is scaled to fill
            // the image view.
            qrCodeImage.setScaleType(ScaleType.FIT_CENTER);
            qrCodeImage.setImageBitmap(bitmap);
            qrBitmap = bitmap;
        });
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(QuickNoteViewIds.title_text);
        typeIcon = (ImageView) findViewById(QuickNoteViewIds.iv_conf_type);
        titleTextView.setText(getResources().getString(ConfStringRes.conf_conference_QR_code));
        View titleBackLayout = findViewById(QuickNoteViewIds.hiappbase_arrow_layout);
        titleBackLayout.setOnClickListener(this);

        qrCodeImage = (ImageView) findViewById(QuickNoteViewIds.qr_code_image);
        qrCodeImage.setScaleType(ScaleType.CENTER_INSIDE);
        qrCodeImage.setOnLongClickListener(this);

        View buttonLayout = findViewById(QuickNoteViewIds.cl_save_button);
        buttonLayout.setOnClickListener(this);

        // Caps the QR view at half the screen height, square. For example, a 2000 px screen gives
        // a 1000 px cap, so a 1200 px layout height becomes 1000 x 1000. Special negative sizes
        // such as MATCH_PARENT never exceed the cap.
        ViewGroup.LayoutParams p = qrCodeImage.getLayoutParams();
        int screenMaxLength = ScreenUtils.getScreenHeight(this) / 2;
        if (p.height > screenMaxLength) {
            Logger.e(TAG, "layoutParams.height  = " + p.height);
            Logger.e(TAG, "getScreenHeight  = " + screenMaxLength);
            p.width = screenMaxLength;
            p.height = screenMaxLength;
            qrCodeImage.setLayoutParams(p);
        }

        startTimeView = (HwTextView) findViewById(QuickNoteViewIds.start_time);
        endTimeView = (HwTextView) findViewById(QuickNoteViewIds.end_time);
        durationView = (HwTextView) findViewById(QuickNoteViewIds.duration_time);
        qrCodeLayout = (LinearLayout) findViewById(QuickNoteViewIds.qrcode_layout);
        saveButton = (HwButton) findViewById(QuickNoteViewIds.save_bt);
    }

    /**
     * Measures the label plus the ID with the label's paint, once. Before each draw, that width is
     * compared with the row width minus 24 dp.
     */
    private void adjustMeetingIdLayout(String id) {
        TextView mTvMeetingId = (TextView) findViewById(QuickNoteViewIds.meeting_id);
        TextView idPre = (TextView) findViewById(QuickNoteViewIds.tv_ID_pre);
        Paint idPaint = idPre.getPaint();
        final float len = idPaint.measureText(getResources().getString(ConfStringRes.conf_conference_id) + " :  " + id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            idPre.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        LinearLayout idLayout = (LinearLayout) findViewById(QuickNoteViewIds.id_layout);

        // The listener is never removed, so the check reruns before every draw. Returning true
        // lets each draw proceed.
        idLayout.getViewTreeObserver().addOnPreDrawListener(
                new OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int parentWidth = idLayout.getWidth();
                        LinearLayout.LayoutParams idParam = (LinearLayout.LayoutParams) findViewById(
                                QuickNoteViewIds.meeting_id).getLayoutParams();
                        LinearLayout.LayoutParams preParam = (LinearLayout.LayoutParams) findViewById(
                                QuickNoteViewIds.tv_ID_pre).getLayoutParams();

                        // For example, with a measured length of 300 px, a 320 px row and 24 dp
                        // equal to 48 px, 300 is greater than 272, so the label and ID are stacked
                        // vertically and the ID is centred. Otherwise the row stays horizontal.
                        if (len > parentWidth - DensityUtil.dp2px(ConferenceQrCodeActivity.this, 24.0F)) {
                            idLayout.setOrientation(LinearLayout.VERTICAL);
                            idParam.gravity = Gravity.CENTER_HORIZONTAL;
                            // The extra auto-size and full-width adjustments apply only on API 26
                            // and later. Older versions get just the vertical stacking and centre
                            // gravity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                TextView preTv = (TextView) findViewById(QuickNoteViewIds.tv_ID_pre);
                                preTv.setLayoutParams(preParam);
                                preTv.setText(getResources().getString(ConfStringRes.conf_conference_id) + " :  ");
                                preTv.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                                idParam.width = parentWidth;
                                mTvMeetingId.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                                mTvMeetingId.setGravity(Gravity.CENTER_HORIZONTAL);
                            }
                        } else {
                            idLayout.setOrientation(LinearLayout.HORIZONTAL);
                        }
                        mTvMeetingId.setLayoutParams(idParam);
                        return true;
                    }
                });
    }

    /**
     * Show QR code failed tip dialog
     *
     * @param errorCode error code
     */
    final void showQrError(int errorCode) {
        // Posts to the UI thread and ignores a finishing or destroyed activity, like showQrBitmap.
        // Error code 0 shows the no-network tip; any other code shows the generation-failed
        // message.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            showErrorDialog(errorCode != 0 ? ConfStringRes.conf_gernerate_qrcode_fail : ConfStringRes.conf_no_network_tip);
        });
    }

    private void showErrorDialog(int msg) {
        if (isFinishing()) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        // Non-cancelable, so the only way out is the confirm button, which also finishes the
        // activity. A QR error therefore always ends this screen.
        dialog = new HwDialog.Builder(this)
                .setMessageRes(msg)
                .setCancelable(false)
                .setPositiveButton(ConfStringRes.conf_text_got_it, (d, v) -> {
                    d.dismiss();
                    finish();
                }).create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == QuickNoteViewIds.hiappbase_arrow_layout) {
            finish();
        } else if (id == QuickNoteViewIds.cl_save_button) {
            // Returns early when isRepeatedClick(1000) reports a repeat, which stops quick double
            // taps from saving twice.
            if (isRepeatedClick(1000)) {
                return;
            }
            saveQrCodeToAlbum();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes3.overseasconference_conference_qrcode);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        ScreenUiHelper.applyPaddingInsets(findViewById(QuickNoteViewIds.fl_conf_qr));
        initView();
        // Registration must come before updateConferenceViews so that a pending sticky
        // ConferenceInfoEvent fills confInfo first; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(QuickNoteViewIds.tv_ID_pre))
                .setText(getResources().getString(ConfStringRes.conf_conference_id) + " :  ");
        updateConferenceViews();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Closes dialogs that the join and network helpers may have opened from this activity, so
        // none outlive it.
        ConfUiApiImpl.getInstance().dismissDialogs();
        NetworkDialogManager.dismissDialogs();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on the QR image both saves it and starts joining. Returning true consumes
        // the event, even when the press is dropped as a repeat.
        if (isRepeatedClick(1000)) {
            return true;
        }
        saveQrCodeToAlbum();
        joinConference();

        return true;
    }

    /**
     * Sticky delivery means an event posted before this activity existed is still received on
     * registration. MAIN mode runs it on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveConferenceInfo(ConferenceInfoEvent event) {
        // A null info also clears any earlier confInfo but leaves the texts it produced on screen.
        this.confInfo = event.info;
        if (confInfo == null) {
            Logger.d(TAG, "confInfo is null");
            return;
        }
        String startTime = DateUtils.formatDateTime(this, confInfo.getStartTime(), DateUtils.FORMAT_SHOW_TIME);
        String endTime = DateUtils.formatDateTime(this, confInfo.getEndTime(), DateUtils.FORMAT_SHOW_TIME);
        if (startTimeView != null && !TextUtils.isEmpty(startTime)) {
            startTimeView.setText(startTime);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Auto-size runs from 10 to 16 dp in 2 dp steps so long localized times fit. It
                // applies only on API 26 and later.
                startTimeView.setAutoSizeTextTypeUniformWithConfiguration(10,
                        16, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        }
        if (endTimeView != null && !TextUtils.isEmpty(endTime)) {
            endTimeView.setText(endTime);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                endTimeView.setAutoSizeTextTypeUniformWithConfiguration(10,
                        16, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        }

        setTextById(QuickNoteViewIds.meeting_id, confInfo.getConferenceId());
        // Registers the pre-draw width check for the ID row; each new event adds one more
        // listener.
        adjustMeetingIdLayout(confInfo.getConferenceId());
        // Dates include the weekday, while the start and end views above show only the time of
        // day.
        setTextById(QuickNoteViewIds.start_date,
            DateUtils.formatDateTime(this, confInfo.getStartTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        setTextById(QuickNoteViewIds.end_date,
            DateUtils.formatDateTime(this, confInfo.getEndTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        showDuration(confInfo);
    }

    /**
     * Carries the conference info to receiveConferenceInfo. The outer class reads the private info
     * field directly because the class is nested.
     */
    public static class ConferenceInfoEvent {
        private ConferenceInfo info;

        public ConferenceInfoEvent(ConferenceInfo confInfo) {
            info = confInfo;
        }
    }
}
