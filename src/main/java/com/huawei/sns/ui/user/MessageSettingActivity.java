/*
 * Shows the message notification settings screen and keeps it in step with UserPreferences: each
 * switch or row click writes a boolean key, the ringtone row opens the system ringtone picker, and
 * the no-disturb rows open a time picker that stores start and end as minutes of the day. Slower
 * work, such as reading the picked ringtone's title or re-checking the ringtone after media store
 * changes, runs on TaskExecutor2. Its results reach the UI only through MessageHandler, whose
 * codes 1, 2 and 3 refresh the ringtone name, start time and end time. onCreate relies on its
 * order: views are found and stored states loaded into the switches before any listener is
 * attached, so loading never writes preferences back. The media observer registered in onCreate is
 * removed in onDestroy.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ContentChangeObserver;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RingtoneUtil;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ShareFinishListener;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;

/**
 * Implements OnTimeChangedListener so the custom time picker dialog can report each change into
 * pickedHour and pickedMinute.
 */
public class MessageSettingActivity extends SNSBaseActivity implements View.OnClickListener, TimePicker.OnTimeChangedListener {

    private static final String TAG = "MessageSettingActivity";

    /**
     * Delay in milliseconds before each refresh message is handled; every sendEmptyMessageDelayed
     * call here uses it.
     */
    private static final long UI_UPDATE_DELAY = 20L;

    /**
     * switch of show push notification
     */
    private Switch switchMessage = null;

    /**
     * switch of show push notification detail
     */
    private Switch switchShowMsgDetail;

    /**
     * hwswitch of show sound
     */
    private HwSwitch switchSound;

    /**
     * hwswitch of show shake
     */
    private HwSwitch switchShake = null;

    /**
     * hwswitch of no disturb setting
     */
    private HwSwitch switchNoDisturb = null;

    /**
     * the layout show of layout_follow_system
     */
    private View layoutFollowSystem;

    /**
     * the view of layout_start_time
     */
    private View layoutStartTime;

    /**
     * the view of layout_end_time
     */
    private View layoutEndTime;

    /**
     * the view show of layout_show_message_detail
     */
    private View layoutShowMessageDetail;

    /**
     * the view img_layout_show_message_detail
     */
    private ImageView imgShowMessageDetail;

    /**
     * the view show of layout_sound
     */
    private View layoutSound;

    /**
     * the view show of layout_shake
     */
    private View layoutShake;

    /**
     * the view show of layout_no_disturb
     */
    private View layoutNoDisturb;

    /**
     * the start time name
     */
    private TextView textStartTimeName;

    /**
     * the end time name
     */
    private TextView textEndTimeName;

    /**
     * img_receive_new_message
     */
    private ImageView imgReceiveNewMessage;

    /**
     * whether show push notification
     */
    private boolean showPushNotification = true;

    /**
     * whether show push notification detail
     */
    private boolean showMsgDetail = true;

    /**
     * lock for updating switches and button is updating
     */
    private boolean suppressListeners = false;

    /**
     * Built while the activity is constructed, so its messages are handled on that thread;
     * background tasks use it to bring refreshes back to the UI.
     */
    private final Handler handler = new MessageHandler(this);

    /**
     * Hour and minute of the time being edited: showDisturbTimePicker seeds them from the stored
     * value, onTimeChanged updates them, and the custom dialog's onConfirm reads them back.
     */
    private int pickedHour = 0;
    private int pickedMinute = 0;

    /**
     * notification setting detail layout
     */
    private View layoutNotificationSetDetail;

    /**
     * no disturb time setting layout
     */
    private View layoutTimeSetDetail;

    /**
     * ringtone name
     */
    private TextView textRingName = null;

    /**
     * Kept so onDestroy can unregister it; stays null until registerRingtoneObserver runs.
     */
    private ContentChangeObserver contentObserver = null;

    /**
     * Called by contentObserver when the external audio media store changes; starts a background
     * ringtone re-check.
     */
    private final ShareFinishListener finishListener = () -> dispatchRingtoneUpdate();

    private View layoutReceiveNewMessage;

    /**
     * Passes the application context rather than the activity to the background task.
     */
    private void dispatchRingtoneUpdate() {
        TaskExecutor2.getInstance().execute(createUpdateRingtoneTask(handler, getApplicationContext()));
    }

    private void loadPushSettings() {
        // Set before setChecked so that saveShowPushNotification ignores the change this load
        // causes and does not rewrite the stored value.
        suppressListeners = true;
        showPushNotification = UserPreferences.getInstance().getBoolean("isShowPushNotification", true);
        // The switch and its icon come from initViews, so this method must run after it.
        if (switchMessage != null && imgReceiveNewMessage != null) {
            switchMessage.setChecked(showPushNotification);
            if (switchMessage.isChecked()) {
                imgReceiveNewMessage.setVisibility(View.VISIBLE);
            } else {
                imgReceiveNewMessage.setVisibility(View.GONE);
            }
            suppressListeners = false;
        }
    }

    /**
     * Runs from initViews before bindListeners, so these setChecked calls fire no preference
     * listeners. When nothing is stored, sound, shake and message detail default to on and
     * no-disturb to off.
     */
    private void loadSwitchStates() {
        switchSound.setChecked(UserPreferences.getInstance().getBoolean("ring_setting", true));
        switchShake.setChecked(UserPreferences.getInstance().getBoolean("shake_setting", true));
        switchShowMsgDetail.setChecked(UserPreferences.getInstance().getBoolean("isShowMsgDetail", true));
        switchNoDisturb.setChecked(UserPreferences.getInstance().getBoolean("no_disturb_setting", false));
        // Syncs the time section with the no-disturb switch by hand, because no listener is bound
        // yet.
        updateNoDisturbVisibility(switchNoDisturb.isChecked());
    }

    private void refreshLabels() {
        refreshRingtoneName();
        refreshDisturbTimes();
    }

    private void initViews() {
        layoutFollowSystem = findViewById(ResourceIds27.layout_follow_system);
        layoutStartTime = findViewById(ResourceIds27.layout_start_time);
        layoutEndTime = findViewById(ResourceIds27.layout_end_time);
        layoutNotificationSetDetail = findViewById(ResourceIds27.layout_notification_set_detail);
        layoutTimeSetDetail = findViewById(ResourceIds27.layout_time_set_detail);
        switchMessage = (Switch) findViewById(ResourceIds27.switch_message);
        imgReceiveNewMessage = (ImageView) findViewById(ResourceIds27.img_receive_new_message);
        switchShowMsgDetail = (Switch) findViewById(ResourceIds27.switch_show_msg_detail);
        switchSound = (HwSwitch) findViewById(ResourceIds27.switch_sound);
        switchShake = (HwSwitch) findViewById(ResourceIds27.switch_shake);
        switchNoDisturb = (HwSwitch) findViewById(ResourceIds27.switch_no_disturb);
        textRingName = (TextView) findViewById(ResourceIds27.text_ring_name);
        textStartTimeName = (TextView) findViewById(ResourceIds27.text_start_time_name);
        textEndTimeName = (TextView) findViewById(ResourceIds27.text_end_time_name);
        layoutReceiveNewMessage = findViewById(ResourceIds27.layout_receive_new_message);
        layoutShowMessageDetail = findViewById(ResourceIds27.layout_show_message_detail);
        imgShowMessageDetail = (ImageView) findViewById(ResourceIds27.img_layout_show_message_detail);
        layoutSound = findViewById(ResourceIds27.layout_sound);
        layoutShake = findViewById(ResourceIds27.layout_shake);
        layoutNoDisturb = findViewById(ResourceIds27.layout_no_disturb);
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        loadSwitchStates();
        refreshLabels();
        // On API 26 and later the sound, shake, no-disturb and notification-parameter rows and the
        // detail icon are hidden; their switches are still loaded and bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutNoDisturb.setVisibility(View.GONE);
            layoutShake.setVisibility(View.GONE);
            layoutSound.setVisibility(View.GONE);
            findViewById(ResourceIds27.layout_notifi_params).setVisibility(View.GONE);
            imgShowMessageDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when no follow-notification flag is stored and a ringtone name
     * other than the follow-system label has been saved.
     *
     * @return follow system state
     */
    private boolean isFollowSystemRingtone() {
        // Only the presence of the key is tested, not its value. For example, with no
        // isFollowNotification key and ring_file_name holding a tone title, the result is true;
        // once a picker result has been saved the key exists, so the result is false whatever the
        // name.
        boolean isFollow = UserPreferences.getInstance().contains("isFollowNotification");
        String followSystem = getResources().getString(SnsResource.sns_follow_system);
        String ringFileName = UserPreferences.getInstance().getString("ring_file_name", "");
        if (!isFollow && !TextUtils.isEmpty(ringFileName) && !followSystem.equals(ringFileName)) {
            return true;
        }
        return false;
    }

    /**
     * Watches the external audio media store so the ringtone name can be refreshed
     */
    private void registerRingtoneObserver() {
        // The handler is passed along with finishListener. A change anywhere under the external
        // audio URI, including descendants because of the true flag, leads to
        // dispatchRingtoneUpdate.
        contentObserver = new ContentChangeObserver(handler, finishListener);
        this.getContentResolver().
            registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            true, contentObserver);
    }

    private void bindListeners() {
        layoutFollowSystem.setOnClickListener(this);
        layoutStartTime.setOnClickListener(this);
        layoutEndTime.setOnClickListener(this);
        layoutReceiveNewMessage.setOnClickListener(this);
        layoutShowMessageDetail.setOnClickListener(this);
        layoutSound.setOnClickListener(this);
        layoutShake.setOnClickListener(this);
        layoutNoDisturb.setOnClickListener(this);
        // Visibility is updated even while suppressListeners is set; only the save step honours
        // that flag.
        switchMessage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updatePushVisibility(isChecked);
            saveShowPushNotification(isChecked);
        });
        switchShowMsgDetail.setOnCheckedChangeListener((buttonView, isChecked) -> saveShowMsgDetail(isChecked));
        // Sound and shake write their keys directly, with no suppressListeners check.
        switchSound.setOnCheckedChangeListener(createPreferenceListener("ring_setting"));
        switchShake.setOnCheckedChangeListener(createPreferenceListener("shake_setting"));
        switchNoDisturb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateNoDisturbVisibility(isChecked);
            UserPreferences.getInstance().putBoolean("no_disturb_setting", isChecked);
        });
    }

    /**
     * To refresh the end time
     */
    private void refreshEndTime() {
        // Unlike refreshDisturbTimes, no default is substituted; this runs from handler message 3
        // right after a time has been stored.
        Long endTime = UserPreferences.getInstance().getLong("no_disturb_end_time", -1L);
        textEndTimeName.setText(TimeFormatUtils.formatTimeOfDay(String.valueOf(endTime)));
    }

    /**
     * To refresh the start time
     */
    private void refreshStartTime() {
        // Counterpart of refreshEndTime for the start key, reached through handler message 2.
        Long startTime = UserPreferences.getInstance().getLong("no_disturb_start_time", -1L);
        textStartTimeName.setText(TimeFormatUtils.formatTimeOfDay(String.valueOf(startTime)));
    }

    /**
     * Refresh the status of ringtone selection
     */
    private void refreshRingtoneName() {
        // Picks one of three outcomes in order. A saved name with no follow flag stored is shown
        // as is. Otherwise a true or missing isFollowNotification shows the
        // follow-system-notification label. Otherwise an empty name means silent. For example,
        // after the picker returns is_follow_notification false and a null URI, the name is empty
        // and the silent label is shown.
        String ringFileName = UserPreferences.getInstance().getString("ring_file_name", "");
        boolean isFollowSystemRingtone = isFollowSystemRingtone();
        if (isFollowSystemRingtone) {
            textRingName.setText(ringFileName);
            return;
        }
        // Defaults to true, so with nothing stored the follow label is shown.
        boolean isFollow = UserPreferences.getInstance().getBoolean("isFollowNotification", true);
        if (isFollow) {
            textRingName.setText(SnsResource.sns_follow_system_notification);
            return;
        }
        if (TextUtils.isEmpty(ringFileName)) {
            textRingName.setText(SnsResource.sns_silent);
        } else {
            textRingName.setText(ringFileName);
        }
    }

    /**
     * refresh the no disturb start and end times
     */
    private void refreshDisturbTimes() {
        // Stored values are minutes of the day. When nothing is stored, the -1 default is replaced
        // by 22 * 60 = 1320 (22:00) for the start and 9 * 60 = 540 (09:00) for the end. These
        // defaults only affect the labels and are not written back.
        String startTime = String.valueOf(UserPreferences.getInstance().
            getLong("no_disturb_start_time", -1L));
        if (TextUtils.isEmpty(startTime) || TextUtils.equals(startTime, "-1")) {
            startTime = String.valueOf(22 * 60);
        }
        textStartTimeName.setText(TimeFormatUtils.formatTimeOfDay(startTime));
        String endTime = String.valueOf(UserPreferences.getInstance().
            getLong("no_disturb_end_time", -1L));
        if (TextUtils.isEmpty(endTime) || TextUtils.equals(endTime, "-1")) {
            endTime = String.valueOf(9 * 60);
        }
        textEndTimeName.setText(TimeFormatUtils.formatTimeOfDay(endTime));
    }

    /**
     * Opens the picker for notification tones, with default and silent entries; the result returns
     * to onActivityResult under request code 1002.
     */
    private void launchRingtonePicker() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
        boolean isFollowNotification = UserPreferences.getInstance().getBoolean("isFollowNotification", true);
        // A saved custom name with no follow flag overrides the default true, so the picker
        // receives false for is_follow_notification.
        if (isFollowSystemRingtone()) {
            isFollowNotification = false;
        }
        intent.putExtra("is_follow_notification", isFollowNotification);
        String ringUri = UserPreferences.getInstance().getString("ring_uri", "");
        // An empty stored URI is sent to the picker as a null existing URI.
        Uri existingUri = TextUtils.isEmpty(ringUri) ? null : Uri.parse(ringUri);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
        try {
            // When EmuiHelper reports a known version, the intent is pinned to a fixed package.
            // Intent.setPackage throws IllegalArgumentException if a selector is already set, and
            // the first catch logs that case.
            if (EmuiHelper.isEmuiVersionKnown()) {
                String packageName = "com.huawei.android.thememanager";
                intent.setPackage(packageName);
            }
            // If no activity can handle the intent, ActivityNotFoundException is logged and
            // nothing else happens.
            IntentUtils.safeStartActivityForResultStatic(this, intent, 1002);
        } catch (IllegalArgumentException ex) {
            HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
        } catch (ActivityNotFoundException ex) {
            HwsnsLogger.error(TAG, "showNotificationTone ActivityNotFoundException");
        }
    }

    /**
     * Runs on TaskExecutor2 and posts message 1 only when RingtoneUtil.updateRingtone reports
     * true, so the name label is refreshed only after an update. The Boolean it returns is always
     * false.
     */
    private static Transformer<Boolean> createUpdateRingtoneTask(Handler handleMsg, Context context) {
        return cancellable -> {
            if (RingtoneUtil.updateRingtone(context)) {
                handleMsg.sendEmptyMessageDelayed(1, UI_UPDATE_DELAY);
            }
            return false;
        };
    }

    /**
     * Stores the picker result off the UI thread, then posts message 1 so that refreshRingtoneName
     * reads the new values.
     */
    private static Transformer<Boolean> createPickResultTask(Handler handleMsg,
                                                             Intent data, Context context) {
        return cancellable -> {
            // Falls back to getData when the standard picked-URI extra is absent.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri == null) {
                uri = data.getData();
            }
            // isFollowNotification is written on every result, so from then on
            // isFollowSystemRingtone returns false, because it tests only whether the key exists.
            boolean isFollow = data.getBooleanExtra("is_follow_notification", false);
            UserPreferences.getInstance().putBoolean("isFollowNotification", isFollow);
            if (uri != null) {
                String ringUri = uri.toString();
                final String name = RingtoneUtil.getTitle(context, uri);
                UserPreferences.getInstance().putString("ring_file_name", name);
                UserPreferences.getInstance().putString("ring_uri", ringUri);
            } else {
                // A null URI, which is what the picker returns for the silent entry, clears both
                // name and URI. refreshRingtoneName then shows silent unless the follow flag is
                // true.
                UserPreferences.getInstance().putString("ring_file_name", "");
                UserPreferences.getInstance().putString("ring_uri", "");
            }
            handleMsg.sendEmptyMessageDelayed(1, UI_UPDATE_DELAY);
            return false;
        };
    }

    /**
     * data is the SafeIntent built in onActivityResult; its extras are read on the background
     * thread.
     */
    private void dispatchPickResult(Intent data) {
        TaskExecutor2.getInstance().execute(createPickResultTask(handler, data, getApplicationContext()));
    }

    /**
     * The null check covers a destroy that happens before registerRingtoneObserver has run.
     */
    private void unregisterRingtoneObserver() {
        if (contentObserver != null) {
            this.getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    /**
     * A static factory, so the listener captures only the key; used for the sound and shake
     * switches.
     */
    private static CompoundButton.OnCheckedChangeListener createPreferenceListener(String key) {
        return (buttonView, isChecked) -> UserPreferences.getInstance().putBoolean(key, isChecked);
    }

    /**
     * set the time.
     *
     * @param pickerType 1:start time,2:end time
     */
    private void showTimePickerDialog(int pickerType) {
        // Used only when EmuiHelper.isEmui17OrLater() is true. It inflates a custom TimePicker
        // inside a DialogHelper confirm/cancel dialog.
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(SnsLayoutRes.sns_timepicker_dialog, null);
        TimePicker timePicker = (TimePicker) view.findViewById(ResourceIds27.time_picker);
        // Seeds the picker from the fields set by showDisturbTimePicker. This activity's
        // onTimeChanged keeps them current, and onConfirm reads the fields rather than the picker.
        timePicker.setCurrentHour(pickedHour);
        timePicker.setCurrentMinute(pickedMinute);
        timePicker.setOnTimeChangedListener(this);
        DialogHelper.showCustomViewDialog(this, getString(SnsResource.sns_set_time), view,
            SnsResource.sns_cancel, SnsResource.sns_confirm,
            new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    String key = "";
                    int msgWhat = 0;
                    // pickerType 1 maps to message 2 and the start key; pickerType 2 maps to
                    // message 3 and the end key.
                    if (pickerType == 1) {
                        msgWhat = 2;
                        key = "no_disturb_start_time";
                    } else if (pickerType == 2) {
                        msgWhat = 3;
                        key = "no_disturb_end_time";
                    }
                    // For example, 07:45 gives 7 * 60 + 45 = 465.
                    int pickedTimeMinted = pickedHour * 60 + pickedMinute;
                    // time is stored as minutes of the day
                    Long time = (long) pickedTimeMinted;
                    UserPreferences.getInstance().putLong(key, time);
                    handler.sendEmptyMessageDelayed(msgWhat, UI_UPDATE_DELAY);
                }

                // Cancelling stores nothing. pickedHour and pickedMinute keep the edited values
                // until the next showDisturbTimePicker reseeds them.
                @Override
                public void performCancel() {

                }
            });
    }

    /**
     * Splits the stored minutes into hour and minute. With nothing stored, the start default 1320
     * gives hour 22 and minute 0, and the end default 540 gives 9 and 0.
     */
    private void showDisturbTimePicker(int pickerType) {
        if (pickerType == 1) {
            int hour = (int) UserPreferences.getInstance().getLong("no_disturb_start_time", 22 * 60L);
            pickedHour = hour / 60;
            pickedMinute = hour % 60;
        } else if (pickerType == 2) {
            int hour = (int) UserPreferences.getInstance().getLong("no_disturb_end_time", 9 * 60L);
            pickedHour = hour / 60;
            pickedMinute = hour % 60;
        }
        boolean isEmui17 = EmuiHelper.isEmui17OrLater();
        if (isEmui17) {
            showTimePickerDialog(pickerType);
        } else {
            // The other path uses the platform TimePickerDialog in 12-hour mode, and the chosen
            // time goes to DisturbTimeListener rather than onTimeChanged.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new DisturbTimeListener(handler, pickerType), pickedHour, pickedMinute, false);
            DialogHelper.setCutoutMode(timePickerDialog);
            timePickerDialog.show();
        }
    }

    /**
     * Static and holding only the handler, so the dialog callback keeps no reference to the
     * activity. It stores the same minutes-of-day value as the custom dialog's onConfirm.
     */
    private static class DisturbTimeListener implements TimePickerDialog.OnTimeSetListener {
        private final Handler handler;
        private final int pickerType;

        DisturbTimeListener(Handler handler, int pickerType) {
            this.handler = handler;
            this.pickerType = pickerType;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            int msgWhat = 0;
            String key = "";
            if (pickerType == 1) {
                msgWhat = 2;
                key = "no_disturb_start_time";
            } else if (pickerType == 2) {
                msgWhat = 3;
                key = "no_disturb_end_time";
            }
            // For example, 22:30 becomes 22 * 60 + 30 = 1350.
            long time = hourOfDay * 60 + minute;
            UserPreferences.getInstance().putLong(key, time);
            handler.sendEmptyMessageDelayed(msgWhat, UI_UPDATE_DELAY);
        }
    }

    /**
     * save the state of using push notification to share preference
     *
     * @param isChecked is show push notification
     */
    private void saveShowPushNotification(boolean isChecked) {
        // Skips the write while loadPushSettings is applying the stored value.
        if (suppressListeners) {
            return;
        }
        showPushNotification = isChecked;
        UserPreferences.getInstance().putBoolean("isShowPushNotification", showPushNotification);
    }

    /**
     * save the state of using push notification detail to share preference
     *
     * @param isChecked is show push notification detail
     */
    private void saveShowMsgDetail(boolean isChecked) {
        if (suppressListeners) {
            return;
        }
        showMsgDetail = isChecked;
        UserPreferences.getInstance().putBoolean("isShowMsgDetail", showMsgDetail);
    }

    /**
     * update view visibility
     *
     * @param isChecked is show push notification
     */
    private void updatePushVisibility(boolean isChecked) {
        // Hides both the notification detail section and the receive-message icon when
        // notifications are off.
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        this.layoutNotificationSetDetail.setVisibility(visibility);
        imgReceiveNewMessage.setVisibility(visibility);
    }

    private void updateNoDisturbVisibility(boolean isChecked) {
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        // Shows the time setting section only while no-disturb is on.
        this.layoutTimeSetDetail.setVisibility(visibility);
    }

    @Override
    protected void onContentReady() {
        // placeholderView is inherited from SNSBaseActivity and is set here to the content layout.
        placeholderView = findViewById(ResourceIds27.content_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1002) {
            // Wrapped in SafeIntent before its extras are read.
            SafeIntent safeIntent = new SafeIntent(data);
            dispatchPickResult(safeIntent);
        }
    }

    @Override
    public void onClick(View view) {
        // A click on a switch row flips that switch, which fires the checked-change listener from
        // bindListeners that saves the value.
        if (view.getId() == ResourceIds27.layout_show_message_detail) {
            switchShowMsgDetail.setChecked(!switchShowMsgDetail.isChecked());
        } else if (view.getId() == ResourceIds27.layout_receive_new_message) {
            switchMessage.setChecked(!switchMessage.isChecked());
        } else if (view.getId() == ResourceIds27.layout_follow_system) {
            launchRingtonePicker();
        } else if (view.getId() == ResourceIds27.layout_start_time) {
            showDisturbTimePicker(1);
        } else if (view.getId() == ResourceIds27.layout_end_time) {
            showDisturbTimePicker(2);
        } else if (view.getId() == ResourceIds27.layout_sound) {
            switchSound.setChecked(!switchSound.isChecked());
        } else if (view.getId() == ResourceIds27.layout_shake) {
            switchShake.setChecked(!switchShake.isChecked());
        } else if (view.getId() == ResourceIds27.layout_no_disturb) {
            switchNoDisturb.setChecked(!switchNoDisturb.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_push_message_settings);
        setContentInsetsListener();
        // initViews must run after setContentView and before loadPushSettings, which needs
        // switchMessage. bindListeners comes after both, so the initial setChecked calls write
        // nothing.
        initViews();
        loadPushSettings();
        bindListeners();
        // Applied by hand because the switchMessage listener was not yet bound when
        // loadPushSettings set the switch.
        updatePushVisibility(showPushNotification);
        registerRingtoneObserver();
    }

    @Override
    protected void onDestroy() {
        unregisterRingtoneObserver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the no-disturb labels each time the screen returns, showing the 22:00 and
        // 09:00 defaults when nothing is stored.
        refreshDisturbTimes();
    }

    private static class MessageHandler extends Handler {
        /**
         * A weak reference, so pending delayed messages do not keep a destroyed activity alive.
         */
        private final WeakReference<MessageSettingActivity> settingActivityRef;

        public MessageHandler(MessageSettingActivity settingActivity) {
            this.settingActivityRef = new WeakReference<>(settingActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            MessageSettingActivity settingActivity = settingActivityRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (settingActivity == null || settingActivity.isFinishing()) {
                return;
            }
            // 1 refreshes the ringtone name, 2 the start time and 3 the end time; any other code
            // is ignored.
            switch (message.what) {
                case 1:
                    settingActivity.refreshRingtoneName();
                    break;
                case 2:
                    settingActivity.refreshStartTime();
                    break;
                case 3:
                    settingActivity.refreshEndTime();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fired by the custom dialog's TimePicker on each change; the value is saved only when
     * onConfirm runs.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        pickedHour = hourOfDay;
        pickedMinute = minute;
    }
}
