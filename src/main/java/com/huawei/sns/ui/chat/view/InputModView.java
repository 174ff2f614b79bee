/*
 * Implements the chat input bar: a length-limited text box with a send or add button, plus one
 * shared panel area that shows a face picker, a paged attachment and service grid, or a
 * hold-to-talk voice recorder in place of the soft keyboard. `initView` must run once after
 * construction, before any other method, because it looks up every child view the other methods
 * use. The int `panelType` records which of these is up, and `inputMod` records which bars are
 * visible. Switching from the keyboard to a panel locks the host's main size, hides the keyboard,
 * then shows the panel 100 ms later on `handler`. Results leave through the static `cListener`,
 * and `handler` takes face, backspace, refresh and warning messages posted under registry key 10.
 */
package com.huawei.sns.ui.chat.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AudioPlayManager;
import com.huawei.appgallery.quicknotekit.AudioRecorder;
import com.huawei.appgallery.quicknotekit.AudioRecordPresenter;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DimensionRes;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.LengthLimitFilter;
import com.huawei.appgallery.quicknotekit.LocaleInfo;
import com.huawei.appgallery.quicknotekit.MediaSessionManager2;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.PlaybackListener;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.audiorecord.view.LineWaveVoiceView;
import com.huawei.sns.ui.chat.audiorecord.view.RecordAudioButton;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.face.FacesLinerLayout;
import com.huawei.sns.ui.face.RecentFaceCache;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.AssistantMenuView;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.ui.widget.ListenPasteEditText;
import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InputModView extends InputLayout implements View.OnTouchListener, View.OnClickListener {
    public static final String TAG = InputModView.class.getSimpleName();
    /**
     * Static, so every instance shares the one listener set through `setCListener`. It receives
     * recorded voice file paths, denied permission names and send-button clicks.
     */
    private static OnInputActionListener cListener;
    /**
     * Field initializers run after the super constructor, so this holds the constructor's context.
     * Several methods cast it to `Activity`, so the view must be inflated with an Activity
     * context.
     */
    private Context context = getContext();
    /**
     * Holds this view only weakly, so delayed runnables and messages registered under key 10 do
     * not keep a detached view alive.
     */
    private Handler handler = new WeakHandler(this);
    private LinearLayout menuLayout;
    private LinearLayout bottomInputLayout;
    private ImageView addButton;
    private ImageView sendButton;
    private View keyboardUpLayout;
    private ImageView assistantLine;
    private ImageView voiceLine;
    private ListenPasteEditText inputEdit;
    private TextView textNum;
    /**
     * Wraps the edit box; `setTextNumWarning` swaps its background between the normal and the
     * error drawable.
     */
    private ChatScrollView sv;
    public FacesLinerLayout facesLayout;

    private RelativeLayout attachmentLayout;
    private RelativeLayout voiceLayout;

    private RelativeLayout voiceEnterButtonContainer;

    private ImageView voiceEnterButton;

    private ImageView voiceKeyboardEnterButton;

    /**
     * Set to 0 by `refreshMenu` and updated by `MPageChangeListener` whenever the attachment pager
     * settles on a page.
     */
    public int currentPageIndex = 0;
    private List<View> pagerViews;
    private List<LinearLayout> gridLayouts;
    private List<GridView> gridViews;
    /**
     * Filled only by `addTeamServiceItem` calls with a non-zero item type; `refreshMenu` appends
     * these as type 1 grid entries after the built-in ones.
     */
    public List<TeamServiceInfoBean> teamServiceInfos = new ArrayList<>();

    /**
     * Rebuilt from `allServiceItemListeners` on every `refreshMenu` and pruned in step with
     * removed menu rows, so that index i matches grid item i in `getServiceItemListener`.
     */
    private List<ServiceItemClickListener> serviceItemListeners = new ArrayList<ServiceItemClickListener>();
    /**
     * Keeps every listener ever added, so rows removed from one menu build can come back in the
     * next.
     */
    private List<ServiceItemClickListener> allServiceItemListeners = new ArrayList<ServiceItemClickListener>();
    private ImageView faceEnterButton;
    private ImageView keyboardEnterButton;
    private HwViewPager viewPager;
    private HwDotsPageIndicator dotsIndicator;
    /**
     * `imageIds` and `textResIds` are parallel lists filled by `addMenuItem`. `selectedImageIds`
     * gets an entry only for icons found in `defaultImageIds`, and the dark-theme menu uses it
     * instead.
     */
    private List<Integer> imageIds = new ArrayList<Integer>();
    private List<Integer> defaultImageIds = new ArrayList<Integer>();
    private List<Integer> alternateImageIds = new ArrayList<Integer>();
    private List<Integer> selectedImageIds = new ArrayList<Integer>();
    private List<Integer> textResIds = new ArrayList<Integer>();
    private GridView attachmentGridView;
    private View chatPanel;
    // Panel types: 1 attachments, 2 faces, 3 soft keyboard, 4 none, 5 voice
    private int panelType = 4;
    private OnInputModStatueChangeListener statueChangeListener;
    private InputMod inputMod = null;
    private LockMainSizeListener lockMainSizeListener;
    private PanelTypeListener panelTypeListener;
    /**
     * Set true by `showSoftKeyboard` and by outside callers through `setImeShowingInPortrait`.
     * `hideSoftKeyboard` does not clear it.
     */
    private boolean imeShowingInPortrait = false;
    private MPageChangeListener pageChangeListener;
    private View keyboardDownLayout;
    /**
     * Loaded from shared preferences in the constructor and 0 when nothing was stored. The face
     * and voice panels resize only when it is above 0.
     */
    public int softKeyboardHeight;
    /**
     * Returning true makes the input connection drop the IME's own delete. `sendBackspaceKey` then
     * runs the DEL key through the edit box instead.
     */
    private InterceptingInputConnection.DeleteListener backspaceListener = new InterceptingInputConnection.DeleteListener() {
        @Override public boolean onDelete() {
            sendBackspaceKey();
            return true;
        }
    };
    /**
     * `voiceTimerHandler` compares its counter with this value. The counter gains 2 every 200 ms,
     * so 600 ends the ticks after about 60 seconds.
     */
    private int maxInputLength = 600;
    /**
     * Replaced by `setInputText`; `insertFace` and `clampInputLength` read its maximum length.
     */
    private LengthLimitFilter lengthFilter;
    RecordAudioButton voiceButton;
    private TextView voiceDuration;
    private TextView voiceTagEnter;
    private TextView voiceHint;
    private TextView voiceTimeoutHint;

    /**
     * Copies the grid's measured height onto the attachment container. It does nothing while the
     * grid height is 0, that is, before layout has measured it. It reads `attachmentGridView`, so
     * `initView` must have run.
     */
    public void syncAttachmentHeight() {
        if (null != attachmentLayout && attachmentGridView.getHeight() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) attachmentLayout.getLayoutParams();
            layoutParams.height = attachmentGridView.getHeight();
            attachmentLayout.setLayoutParams(layoutParams);
        }
    }

    private LineWaveVoiceView lineWaveView;
    private AudioRecorder voiceRecorder;
    /**
     * Counts in tenths of a second: `voiceTimerHandler` adds 2 every 200 ms, and the duration
     * label shows this value divided by 10.
     */
    private int voiceSeconds;

    private RelativeLayout voiceHintLayout;
    private RelativeLayout sendButtonContainer;

    /**
     * Inflates the layout into this view but looks up no children; `initView` does that. The
     * stored keyboard height lets the face panel match the keyboard on first use.
     */
    public InputModView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(SnsLayoutRes.sns_input_mod_view, this);
        softKeyboardHeight =
                this.context.getSharedPreferences("com.huawei.sns.data", Context.MODE_PRIVATE).getInt("softKeyboardHeight",
                        0);
    }
    /**
     * Writes the window attributes only when the mode actually changes and the activity is not
     * finishing. This avoids a needless relayout on every panel switch.
     */
    public static void setWindowSoftInputMode(Activity act, int softInputMode) {
        if(!act.isFinishing()) {
            WindowManager.LayoutParams attr = act.getWindow().getAttributes();
            if (attr.softInputMode != softInputMode) {
                attr.softInputMode = softInputMode;
                act.getWindow().setAttributes(attr);
            }
        }
    }

    public interface ServiceItemClickListener {
        public void onItemClick(Context context, TeamServiceInfoBean teamServiceInfoBean);
    }

    /**
     * Runs before `initPanels`, but the callbacks only use the voice views when they fire, by
     * which time `initView` has looked them up. `voiceRecorder.init()` comes last, after both
     * listeners are wired.
     */
    private void initVoiceRecord() {
        voiceButton = (RecordAudioButton) findViewById(ResourceIds27.btnVoice);
        PlaybackListener listener = new PlaybackListener() {
            // Shows the "talking too short" toast.
            @Override public void onCompletion() {
                ToastUtils2.showToastRes(context, SnsResource.sns_voice_talking_too_short);
            }

            // The two single quotes appended after the count act as the seconds mark on the label.
            @Override public void onProgress(int mSeconds) {
                voiceDuration.setText(CountFormatter.format(String.valueOf(mSeconds)) + "''");
            }

            // The Uri parameter is named `mSeconds`. A missing file is only logged. If the
            // canonical path throws, the list stays empty and is still passed on with the size.
            // The recording layout is restored before the listener runs.
            @Override public void onSourceChanged(Uri mSeconds, int fileSize) {
                File source = new File(mSeconds.getPath());
                if (!source.exists()) {
                    HwsnsLogger.error(TAG, "file is not exists");
                }
                setVoiceMode(false);
                ArrayList<String> real = new ArrayList<>();
                try {
                    real.add(source.getCanonicalPath());
                } catch (IOException e) {
                    HwsnsLogger.info(TAG, "onFinish start IOException");
                }
                if (cListener == null) {
                    HwsnsLogger.error(TAG, "listener is null");
                } else {
                    cListener.onItemsSelected(real, fileSize);
                }
            }

            // Swaps the live duration, hint and wave for the timeout hint. The count is both the
            // plural quantity and the format argument of that string.
            @Override public void onError(int mSeconds) {
                voiceDuration.setVisibility(GONE);
                voiceHint.setVisibility(GONE);
                lineWaveView.setVisibility(GONE);
                voiceTimeoutHint.setVisibility(VISIBLE);
                voiceTimeoutHint.setText(
                        context.getResources().getQuantityString(SnsStringResIds.sns_voice_timeout_hint, mSeconds,
                                Integer.valueOf(mSeconds)));
            }

            @Override public void onStateChanged(int soundState) {
                lineWaveView.setLineWidth(soundState);
            }
        };
        voiceRecorder = new AudioRecordPresenter(context, listener);
        voiceButton.setOnVoiceButtonCallBack(new RecordAudioButton.VoiceButtonCallBack() {
            @Override public void onSlideInside() {
                voiceRecorder.onSlideInside();
            }

            // The hint moves up with the finger: margin = 30 dp minus the slide distance. At 3x
            // density 30 dp is 90 px, so a 40 px slide leaves a 50 px margin with the normal hint.
            // A 100 px slide gives -10, which pins the margin at 0 and shows the cancel warning.
            @Override public void onSlideDistance(float distancePxY) {
                RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) voiceHintLayout.getLayoutParams();
                int topMargin = (int) (DensityUtil.dp2px(context, 30) - distancePxY);
                if (topMargin > 0) {
                    hintParams.setMargins(0, topMargin, 0, 0);
                    setVoiceCancelHint(true);
                } else {
                    hintParams.setMargins(0, 0, 0, 0);
                    setVoiceCancelHint(false);
                }
                voiceHintLayout.setLayoutParams(hintParams);
            }

            @Override public void onSlideOutside() {
                voiceRecorder.onSlideOutside();
            }

            // From Marshmallow on, a denied RECORD_AUDIO permission sends the denied names to
            // `cListener` and starts no recording. The normal hint style is applied whether
            // recording started or not.
            @Override public void onPressStart() {
                if (VersionInfo.isMarshmallow()) {
                    String[] needPermissions = { "android.permission.RECORD_AUDIO" };
                    List<String> deniedPermissions =
                            PermissionsUtil2.findDeniedPermissions(context, needPermissions);
                    if (deniedPermissions.size() > 0) {
                        cListener.onStringsSelected(deniedPermissions.toArray(new String[deniedPermissions.size()]));
                    } else {
                        startVoiceRecord();
                    }
                } else {
                    startVoiceRecord();
                }
                setVoiceCancelHint(true);
            }

            // Resets the counter and label, stops the recorder and the wave, and drops pending
            // timer ticks (what 0). It moves the hint back to its 30 dp resting margin and tells a
            // hosting `ChatActivity` that recording finished.
            @Override public void onPressEnd() {
                voiceSeconds = 0;
                voiceDuration.setText(CountFormatter.format(String.valueOf(voiceSeconds)) + "''");
                setVoiceMode(false);
                voiceRecorder.stopRecord();
                lineWaveView.stop();
                voiceTimerHandler.removeMessages(0);
                setVoiceCancelHint(true);
                RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) voiceHintLayout.getLayoutParams();
                int topMargin = DensityUtil.dp2px(context, 30);
                hintParams.setMargins(0, topMargin, 0, 0);
                voiceHintLayout.setLayoutParams(hintParams);
                if (context instanceof ChatActivity) {
                    ((ChatActivity) context).voiceRecordFinished = true;
                }
            }
        });
        voiceRecorder.init();
    }

    /**
     * Fills each list only while it is empty, so calling it again adds no duplicates.
     * `addMenuItem` maps an icon from the first list to the second by index, so both lists must
     * keep the same order.
     */
    private void initMenuIcons() {
        if (defaultImageIds.size() == 0) {
            defaultImageIds.add(DrawableResources7.sns_ic_photo_filled);
            defaultImageIds.add(DrawableResources7.sns_ic_camera_filled);
            defaultImageIds.add(DrawableResources7.sns_ic_phonecall_filled);
            defaultImageIds.add(DrawableResources7.sns_ic_video_filled);
            defaultImageIds.add(DrawableResources7.sns_ic_business_card);
            defaultImageIds.add(DrawableResources7.sns_ic_open_file_manage);
        }
        if (alternateImageIds.size() == 0) {
            alternateImageIds.add(DrawableResources7.sns_ic_photo_filled);
            alternateImageIds.add(DrawableResources7.sns_ic_camera_filled);
            alternateImageIds.add(DrawableResources7.sns_ic_phonecall_filled);
            alternateImageIds.add(DrawableResources7.sns_ic_video_filled);
            alternateImageIds.add(DrawableResources7.sns_ic_business_card);
            alternateImageIds.add(DrawableResources7.sns_ic_open_file_manage);
        }
    }

    /**
     * Must run first in `initView`: it sets `bottomInputLayout` and `keyboardDownLayout`, which
     * `initMenuBar` and `setVoiceMode` read.
     */
    private void initInputBar() {
        initBottomLayout();
        sendButtonContainer = (RelativeLayout) bottomInputLayout.findViewById(ResourceIds27.chat_send_button_container);
        sendButton = (ImageView) bottomInputLayout.findViewById(ResourceIds27.chat_send_button);
        addButton = (ImageView) bottomInputLayout.findViewById(ResourceIds27.chat_add_button);
        voiceEnterButtonContainer = (RelativeLayout) bottomInputLayout.findViewById(ResourceIds27.voice_enter_button_container);
        voiceEnterButton = (ImageView) bottomInputLayout.findViewById(ResourceIds27.voice_enter_button);
        voiceKeyboardEnterButton = (ImageView) bottomInputLayout.findViewById(ResourceIds27.voice_keyboard_enter_button);
        voiceEnterButtonContainer.setOnClickListener(this);
        LinearLayout inputLayout = (LinearLayout) bottomInputLayout.findViewById(ResourceIds27.text_keyboard_layout);
        keyboardDownLayout = bottomInputLayout.findViewById(ResourceIds27.keyboard_down_layout);
        inputEdit = (ListenPasteEditText) bottomInputLayout.findViewById(ResourceIds27.text_input);
        textNum = (TextView) bottomInputLayout.findViewById(ResourceIds27.text_num);
        sv = (ChatScrollView) bottomInputLayout.findViewById(ResourceIds27.sns_chat_edittext);
        if (EmuiHelper.isNovaTheme(context)) {
            sv.setBackgroundResource(DrawableResources7.sns_bg_chat_nova_edittext);
        } else {
            sv.setBackgroundResource(DrawableResources7.sns_bg_chat_edittext);
        }
        RelativeLayout faceEnterButtonContainer =
                (RelativeLayout) bottomInputLayout.findViewById(ResourceIds27.face_enter_button_container);
        faceEnterButton = (ImageView) bottomInputLayout.findViewById(ResourceIds27.face_enter_button);
        keyboardEnterButton = (ImageView) bottomInputLayout.findViewById(ResourceIds27.keyboard_enter_button);
        RelativeLayout addButtonContainer = (RelativeLayout) bottomInputLayout.findViewById(ResourceIds27.chat_add_button_container);
        faceEnterButtonContainer.setOnClickListener(this);
        addButtonContainer.setOnClickListener(this);
        sendButtonContainer.setOnClickListener(this);
        inputEdit.setOnTouchListener(this);
        // A limit of 0 or less from `ParamManager` falls back to 600. The same value drives both
        // the counter watcher and the input filter.
        int textLength = ParamManager.getInstance().getLimit();
        textLength = textLength > 0 ? textLength : 600;
        inputEdit.setHintTextColor(getResources().getColor(ColorRes3.sns_black_20_percent));
        // Transparent, so the background drawable of the scroll wrapper shows through the edit
        // box.
        inputEdit.setBackgroundColor(0x00000000);
        inputEdit.addTextChangedListener(new TextLimitWatcher(textLength, textNum, addButton, sendButton));
        lengthFilter = new LengthLimitFilter(textLength);
        InputFilter[] filters = { lengthFilter };
        inputEdit.setFilters(filters);

        // Text already in the box at setup shows the send button instead of the add button.
        if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
            addButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        }
        inputEdit.setBackSpaceLisetener(backspaceListener);
    }

    /**
     * Reads `keyboardDownLayout`, so it must follow `initInputBar`.
     */
    private void initMenuBar() {
        keyboardUpLayout = findViewById(ResourceIds27.layout_menu_container);
        assistantLine = (ImageView) findViewById(ResourceIds27.sns_assistant_line);
        menuLayout = (LinearLayout) keyboardUpLayout.findViewById(ResourceIds27.chat_menu_layout);
        keyboardUpLayout.findViewById(ResourceIds27.keyboard_up_layout).setOnClickListener(this);
        keyboardDownLayout.setOnClickListener(this);
        if (EmuiHelper.isNovaTheme(context)) {
            assistantLine.setVisibility(VISIBLE);
        } else {
            assistantLine.setVisibility(GONE);
        }
        if (EmuiHelper.isEmui10OrLater()) {
            keyboardUpLayout.setBackgroundColor(getResources().getColor(ColorRes3.sns_input_emui10_bg_color_solid));
        } else {
            keyboardUpLayout.setBackgroundColor(getResources().getColor(ColorRes3.sns_input_bg_color));
        }
    }

    /**
     * `attachmentGridView` comes from its own inflation of the more-items layout and is separate
     * from the per-page grids that `setAttachmentItems` inflates.
     */
    private void initPanels() {
        chatPanel = findViewById(ResourceIds27.chat_panel);
        facesLayout = (FacesLinerLayout) findViewById(ResourceIds27.faces_linerlayout);
        attachmentLayout = (RelativeLayout) findViewById(ResourceIds27.attachment_layout);
        voiceLayout = (RelativeLayout) findViewById(ResourceIds27.voice_layout);
        voiceHintLayout = (RelativeLayout) findViewById(ResourceIds27.voice_hint_layout);
        voiceLine = (ImageView) findViewById(ResourceIds27.voice_line);
        voiceTagEnter = (TextView) findViewById(ResourceIds27.voice_tag_enter);
        voiceDuration = (TextView) findViewById(ResourceIds27.voice_duration);
        lineWaveView = (LineWaveVoiceView) findViewById(ResourceIds27.lineWaveView);
        voiceHint = (TextView) findViewById(ResourceIds27.voice_hint);
        voiceTimeoutHint = (TextView) findViewById(ResourceIds27.voice_timeout_hint);

        LinearLayout linearLayout = (LinearLayout) LinearLayout.inflate(context, SnsLayoutRes.sns_chat_more, null);
        attachmentGridView = (GridView) linearLayout.findViewById(ResourceIds27.attachment_grid_view);
        attachmentGridView.setVerticalSpacing(8);
        viewPager = (HwViewPager) findViewById(ResourceIds27.attachment_viewpager);
        dotsIndicator = (HwDotsPageIndicator) findViewById(ResourceIds27.more_hwindicator);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) attachmentLayout.getLayoutParams();
        LocaleInfo localeInfo = new LocaleInfo();
        // Locale tags containing "bo-" get a dedicated container height from the dimension
        // resources.
        if (localeInfo.getLocaleTag().contains("bo-")) {
            layoutParams.height = context.getResources().getDimensionPixelSize(DimensionRes.sns_input_mod_gridview_parent_height_special);
            attachmentLayout.setLayoutParams(layoutParams);
        }
        if (EmuiHelper.isEmui10OrLater()) {
            chatPanel.setBackgroundColor(getResources().getColor(ColorRes3.sns_input_emui10_bg_color_solid));
        } else {
            chatPanel.setBackgroundColor(getResources().getColor(ColorRes3.sns_input_bg_color));
        }
        attachmentGridView.setBackgroundColor(getResources().getColor(ColorRes3.sns_input_emui10_bg_color_solid));
    }

    /**
     * Despite the name, this toggles the attachment panel. Type 1 (attachments up) switches back
     * to the keyboard, and type 2 (faces) swaps straight to attachments. Otherwise the type is set
     * to 1 first, the keyboard is hidden under a size lock, and 100 ms later the lock is released
     * and attachments are shown.
     */
    private void toggleFacePanel() {
        if (1 == this.panelType) {
            switchToTextInput();
        } else if (2 == this.panelType) {
            showAttachmentPanel();
        } else {
            setCurrentPanelType(1);
            if (isImeShowingInPortrait()) {
                lockMainSizeListener.onLockMainSize();
                hideSoftKeyboard();
            }
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    lockMainSizeListener.onUnlockMainSize();
                    showAttachmentPanel();
                }
            }, 100);
        }
        setFaceButton(true);
    }

    private void initBottomLayout() {
        bottomInputLayout = (LinearLayout) findViewById(ResourceIds27.chat_bottom_input_layout);
        if (EmuiHelper.isEmui10OrLater()) {
            bottomInputLayout.setFitsSystemWindows(true);
        }
        if (EmuiHelper.isEmui10OrLater()) {
            bottomInputLayout.setBackgroundColor(getResources().getColor(ColorRes3.sns_input_emui10_bg_color_solid));
        } else {
            bottomInputLayout.setBackgroundColor(getResources().getColor(ColorRes3.sns_input_bg_color));
        }
    }

    /**
     * Same pattern as the attachment toggle. A second press while faces are up hides all panels.
     * Coming from attachments shows faces at once without refreshing them. From the keyboard or
     * nothing, faces appear 100 ms later with a refresh.
     */
    protected void switchToFacePanel() {
        if (2 == this.panelType) {
            hideAllPanels();
        } else if (1 == this.panelType) {
            showFacePanel(false);
        } else {
            setCurrentPanelType(2);
            if (isImeShowingInPortrait()) {
                lockMainSizeListener.onLockMainSize();
                hideSoftKeyboard();
            }
            // The delay gives the keyboard time to go away while the main size is locked, so the
            // chat area does not jump before the panel appears.
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    lockMainSizeListener.onUnlockMainSize();
                    showFacePanel(true);
                }
            }, 100);
        }
    }

    /**
     * Shows the shared panel area with only the attachment container in it.
     */
    private void showChatPanel() {
        facesLayout.setVisibility(GONE);
        voiceLayout.setVisibility(GONE);
        chatPanel.setVisibility(VISIBLE);
        attachmentLayout.setVisibility(VISIBLE);
    }

    /**
     * Visibility flips at once; only `to` animates, sliding up from 50 dp below over 300 ms after
     * a 100 ms offset. Each animation phase is reported with the current `inputMod`.
     */
    protected void animateSwitch(View to, final View from) {
        int translateDis = DensityUtil.dp2px(context, 50.0F);
        Animation animation = new TranslateAnimation(0, 0, translateDis, 0);
        animation.setDuration(300);
        animation.setStartOffset(100);
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                if (null != statueChangeListener) {
                    statueChangeListener.onAnimateStatusChanged(inputMod, OnInputModStatueChangeListener.AnimateStatue.START);
                }
            }

            @Override public void onAnimationEnd(Animation animation) {
                if (null != statueChangeListener) {
                    statueChangeListener.onAnimateStatusChanged(inputMod, OnInputModStatueChangeListener.AnimateStatue.END);
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {
                if (null != statueChangeListener) {
                    statueChangeListener.onAnimateStatusChanged(inputMod, OnInputModStatueChangeListener.AnimateStatue.REPEAT);
                }
            }
        });
        to.startAnimation(animation);
    }

    /**
     * The showing flag is set right after the request, whether or not the IME actually appears.
     */
    private void showSoftKeyboard() {
        if (null != inputEdit) {
            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(inputEdit, 0);
            setImeShowingInPortrait(true);
        }
    }

    /**
     * Records only when `MediaSessionManager2` reports no session. Otherwise nothing starts, and
     * no timer ticks run. Any audio playback is stopped after recording begins.
     */
    private void startVoiceRecord() {
        if (MediaSessionManager2.getInstance().getSessionCount() <= 0) {
            setVoiceMode(true);
            voiceRecorder.startRecord();
            lineWaveView.start();
            voiceTimerHandler.sendEmptyMessage(0);
            AudioPlayManager.getInstance().stopPlay();
        }
    }

    /**
     * Each tick queues a UI update, then adds 2 before that update runs, so the runnable sees the
     * new value. Ticks read 2, 4, 6, 8, 10, and at 10 the label shows 1. Rescheduling stops once
     * the counter passes 600: 598 becomes 600 and reschedules, and the next tick reaches 602 and
     * stops.
     */
    private Handler voiceTimerHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            post(new Runnable() {
                @Override public void run() {
                    if (voiceSeconds % 10 == 0) {
                        voiceDuration.setText(CountFormatter.format(String.valueOf(voiceSeconds / 10)) + "''");
                    }
                    voiceButton.setProgress(voiceSeconds);
                }
            });
            voiceSeconds += 2;
            if (voiceSeconds <= maxInputLength) {
                voiceTimerHandler.sendEmptyMessageDelayed(0, 200L);
            }
        }
    };

    /**
     * Only built-in icons listed in `defaultImageIds` gain a dark-theme icon in
     * `selectedImageIds`. The icon and its label resource are always appended.
     */
    private void addMenuItem(final int resId, final int operation) {
        for (int i = 0; i < defaultImageIds.size(); i++) {
            if (defaultImageIds.get(i) == resId) {
                selectedImageIds.add(alternateImageIds.get(i));
                break;
            }
        }
        imageIds.add(resId);
        textResIds.add(operation);
    }

    /**
     * Rebuilds the menu pages on every show, sizes the container to the grid, and lets the window
     * resize for this panel.
     */
    private void showAttachmentPanel() {
        setCurrentPanelType(1);
        addButton.setImageResource(DrawableResources7.sns_add_selector);
        refreshMenu();
        showChatPanel();
        syncAttachmentHeight();
        setWindowSoftInputMode((Activity) context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The length check counts the raw face text, not the formatted span. With a 600 limit, 598
     * chars and a 4-char face, the sum is 602, so nothing is inserted. The filter reports the
     * overflow, and message 2026 flashes the counter red. Otherwise the span goes in at the
     * cursor, and the cursor lands after it, clamped.
     */
    private void insertFace(String content) {
        int start = inputEdit.getSelectionStart();
        Editable beforeEdit = inputEdit.getText();
        Editable beforeSb = Editable.Factory.getInstance().newEditable(beforeEdit);
        CharSequence chatFaceDescriptorCs =
                FaceManager.getInstance().formatInputFaces(content, FaceManager.FaceType.CHAT_EDIT);

        int maxLen = lengthFilter.getMaxLength();
        if ((beforeSb.length() + content.length()) <= maxLen) {
            beforeSb.insert(start, chatFaceDescriptorCs);
            inputEdit.setText(beforeSb);
            int inputTextLen = start + content.length();
            inputEdit.setSelection(clampInputLength(inputTextLen));
            inputEdit.requestFocus();
        } else {
            lengthFilter.reportThrottled();
            HandlerRegistry.sendEmptyMessage(10, 2026);
        }
    }

    /**
     * Matches rows by their localized label and removes the listener at the same index, so
     * listener i still belongs to grid item i.
     */
    private void removeMenuItemByText(List<HashMap<String, Object>> menuData, final int operation) {
        if (menuData == null || context == null || serviceItemListeners == null) {
            return;
        }
        for (int i = 0; i < menuData.size(); i++) {
            if (context.getString(operation).equals(menuData.get(i).get("text"))) {
                if (serviceItemListeners.size() > i) {
                    serviceItemListeners.remove(i);
                }
                menuData.remove(i);
            }
        }
    }

    /**
     * Indexed by grid position. An index past the end is logged and returns null.
     */
    public ServiceItemClickListener getServiceItemListener(Integer key) {
        if (key < serviceItemListeners.size()) {
            return serviceItemListeners.get(key);
        } else {
            HwsnsLogger.error(TAG, "key is not exist.");
            return null;
        }
    }

    public void clearInputFocus() {
        if (null != inputEdit) {
            inputEdit.clearFocus();
        }
    }

    /**
     * Sets the face layout's height; the voice panel uses it too. A height of 0, or one equal to
     * the current height, is ignored.
     */
    public void setFacesHeight(int softKeyboardHeight) {
        if (null == facesLayout || facesLayout.getHeight() == softKeyboardHeight || softKeyboardHeight == 0) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) facesLayout.getLayoutParams();
        params.height = softKeyboardHeight;
        facesLayout.setLayoutParams(params);
    }

    /**
     * Keeps a cursor position within the filter limit: with a limit of 600, 605 becomes 600.
     */
    private int clampInputLength(int inputTextLen) {
        return Math.min(inputTextLen, lengthFilter.getMaxLength());
    }

    /**
     * Only a key-down is sent. The edit box handles it like a hardware delete, removing what lies
     * before the cursor.
     */
    private void sendBackspaceKey() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    private void hideAttachmentPanel() {
        attachmentLayout.setVisibility(GONE);
    }

    /**
     * INPUT_ONLY shows the text bar without the menu toggle, and INPUT_WITH_CHANGE adds the
     * toggle. MENU_WITH_CHANGE and ALL_GONE first close the keyboard and panels. MENU_WITH_CHANGE
     * returns early so the menu row stays visible; every other handled mode falls through to hide
     * it. An unmatched value, such as null, changes nothing.
     */
    private void applyInputMod(InputMod inputMod) {
        if (inputMod == InputMod.INPUT_ONLY) {
            bottomInputLayout.setVisibility(VISIBLE);
            keyboardDownLayout.setVisibility(GONE);
        } else if (inputMod == InputMod.INPUT_WITH_CHANGE) {
            bottomInputLayout.setVisibility(VISIBLE);
            keyboardDownLayout.setVisibility(VISIBLE);
        } else if (inputMod == InputMod.MENU_WITH_CHANGE) {
            hideSoftKeyboard();
            hideAllPanels();
            keyboardDownLayout.setVisibility(GONE);
            bottomInputLayout.setVisibility(GONE);
            keyboardUpLayout.setVisibility(VISIBLE);
            return;
        } else if (inputMod == InputMod.ALL_GONE) {
            hideSoftKeyboard();
            hideAllPanels();
            bottomInputLayout.setVisibility(GONE);
        } else {
            HwsnsLogger.debug(TAG, "No match.");
            return;
        }
        keyboardUpLayout.setVisibility(GONE);
    }

    /**
     * Recording uses a 307 dp panel with the live hint, wave and divider, and hides the text bar.
     * Idle uses 247 dp with the tag label and the text bar shown again.
     */
    private void setVoiceMode(boolean isVoiceMode) {
        if (isVoiceMode) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(context, 307);
            voiceLayout.setLayoutParams(layoutParams);
            voiceHintLayout.setVisibility(VISIBLE);
            voiceDuration.setVisibility(VISIBLE);
            voiceHint.setVisibility(VISIBLE);
            lineWaveView.setVisibility(VISIBLE);
            voiceTimeoutHint.setVisibility(GONE);
            voiceTagEnter.setVisibility(GONE);
            voiceLine.setVisibility(VISIBLE);
            bottomInputLayout.setVisibility(GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(context, 247);
            voiceLayout.setLayoutParams(layoutParams);
            voiceHintLayout.setVisibility(GONE);
            voiceTagEnter.setVisibility(VISIBLE);
            voiceLine.setVisibility(GONE);
            bottomInputLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * True shows the normal "release to send, slide up to cancel" styling; false shows the
     * error-coloured "release to cancel" warning. The hint text is refitted each time.
     */
    private void setVoiceCancelHint(boolean isCancelHint) {
        if (isCancelHint) {
            voiceHintLayout.setBackground(context.getDrawable(DrawableResources7.sns_voice_bg_normal));

            voiceDuration.setTextColor(context.getColor(ColorRes3.sns_button_text_nomal));
            voiceTimeoutHint.setTextColor(context.getColor(ColorRes3.sns_button_text_nomal));
            voiceHint.setTextColor(context.getColor(ColorRes3.sns_button_text_nomal));
            lineWaveView.setLineColor(context.getColor(ColorRes3.sns_button_text_nomal));
            UiUtil.fitTextViewsOnLayout(voiceHint, null, (Activity) context,
                    context.getString(SnsResource.sns_voice_release_send_upslide_cancel), 9);
        } else {
            voiceHintLayout.setBackground(context.getDrawable(DrawableResources7.sns_voice_bg_warning));
            voiceDuration.setTextColor(context.getColor(ColorRes3.sns_emui_color_error));
            voiceTimeoutHint.setTextColor(context.getColor(ColorRes3.sns_emui_color_error));
            voiceHint.setTextColor(context.getColor(ColorRes3.sns_emui_color_error));
            lineWaveView.setLineColor(context.getColor(ColorRes3.sns_emui_color_error));
            UiUtil.fitTextViewsOnLayout(null, voiceHint, (Activity) context,
                    context.getString(SnsResource.sns_voice_release_cancel_send), 9);
        }
    }

    /**
     * A button's container and its inner icons map to the same action. Any other id can only be
     * one of the two layout toggles. Unknown ids are logged and ignored.
     */
    @Override public void onClick(View view) {
        int id = view.getId();
        if (ResourceIds27.face_enter_button_container == id
                || ResourceIds27.face_enter_button == id
                || ResourceIds27.keyboard_enter_button == id) {
            onFaceButtonClick();
        } else if (id == ResourceIds27.chat_send_button_container
                || ResourceIds27.chat_add_button_container == id
                || ResourceIds27.chat_add_button == id) {
            onAddOrSendClick();
        } else if (ResourceIds27.voice_enter_button_container == id
                || ResourceIds27.voice_enter_button == id
                || ResourceIds27.voice_keyboard_enter_button == id) {
            onVoiceButtonClick();
        } else {
            InputMod inputMod = null;
            if (id == ResourceIds27.keyboard_up_layout) {
                inputMod = InputMod.INPUT_WITH_CHANGE;
            } else if (id == ResourceIds27.keyboard_down_layout) {
                inputMod = InputMod.MENU_WITH_CHANGE;
            } else {
                HwsnsLogger.info(TAG, "No match");
                return;
            }
            changeModWithAnimation(inputMod);
        }
    }

    /**
     * Applies and reports the mode even when it equals the current one; the log line does not stop
     * it.
     */
    public void setInputMod(InputMod newMod) {
        if (this.inputMod == newMod) {
            HwsnsLogger.debug(TAG, "changeMod, no need to change");
        }
        this.inputMod = newMod;
        applyInputMod(newMod);

        if (null != statueChangeListener) {
            statueChangeListener.onInputModChanged(newMod);
        }
    }

    public void addMenuView(AssistantMenuView rowView, LinearLayout.LayoutParams params) {
        if (null != menuLayout) {
            menuLayout.addView(rowView, params);
        }
    }

    /**
     * The listener is recorded for both item types. Type 0 becomes a built-in menu entry from icon
     * and label ids; any other type stores the service info for `refreshMenu` to append.
     */
    public void addTeamServiceItem(final Integer srcId, final Integer optId, int itemType, TeamServiceInfoBean info,
            final ServiceItemClickListener l) {
        allServiceItemListeners.add(l);
        serviceItemListeners.add(l);
        if (itemType == 0) {
            addMenuItem(srcId, optId);
        } else {
            teamServiceInfos.add(info);
        }
    }

    /**
     * Eight items per page, so pages = ceil(n / 8). With 11 items there are 2 pages and the dots
     * show; 8 items give 1 page and 0 give none, with the dots hidden. Each page adapter gets the
     * whole list plus its page index and page size.
     */
    public void setAttachmentItems(List<HashMap<String, Object>> list) {
        viewPager.removeAllViews();
        int pages = (int) Math.ceil(list.size() * 1.0 / 8.0);
        dotsIndicator.setVisibility(pages > 1 ? View.VISIBLE : View.GONE);
        pagerViews = new ArrayList<View>();
        // 建立分组数据
        gridLayouts = new ArrayList<LinearLayout>();
        gridViews = new ArrayList<GridView>();
        for (int i = 0; i < pages; i++) {
            LinearLayout linearLayout = (LinearLayout) LinearLayout.inflate(context, SnsLayoutRes.sns_chat_more, null);
            GridView gridView = (GridView) linearLayout.findViewById(ResourceIds27.attachment_grid_view);
            gridLayouts.add(linearLayout);
            gridViews.add(gridView);
            MoreGridViewAdpter adapter = new MoreGridViewAdpter(context, list, i, 8);
            adapter.setAttachmentLayout(attachmentLayout);
            gridView.setAdapter(adapter);
            pagerViews.add(linearLayout);
        }
        viewPager.setAdapter(new ChatPagerAdapter(pagerViews));
        // The page listener is replaced on every call, and its only job is to record the selected
        // page.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new MPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        dotsIndicator.setViewPager(viewPager);
        // Posts what 500 to registry entry 3 after the pager is rebuilt.
        HandlerRegistry.sendEmptyMessage(3, 500);
    }

    /**
     * True gives the counter red text and the scroll wrapper the error background for the current
     * theme; false restores both.
     */
    public void setTextNumWarning(boolean warning) {
        if (null != textNum && null != sv) {
            textNum.setTextColor(textNum.getContext().getResources().getColor(
                    warning ? ColorRes3.sns_input_num_red : ColorRes3.sns_color_text_primary));
            if (warning) {
                if (EmuiHelper.isNovaTheme(context)) {
                    sv.setBackgroundResource(DrawableResources7.sns_bg_chat_nova_error);
                } else {
                    sv.setBackgroundResource(DrawableResources7.sns_bg_chat_error);
                }
            } else {
                if (EmuiHelper.isNovaTheme(context)) {
                    sv.setBackgroundResource(DrawableResources7.sns_bg_chat_nova_edittext);
                } else {
                    sv.setBackgroundResource(DrawableResources7.sns_bg_chat_edittext);
                }
            }
        }
    }

    /**
     * Returns the live text, or a new empty Editable when setup has not run.
     */
    public Editable getInputEdit() {
        if (inputEdit != null) {
            return inputEdit.getText();
        }
        return Editable.Factory.getInstance().newEditable("");
    }

    public void setCustTextInputListener(TextWatcher listener) {
        if (null != inputEdit) {
            inputEdit.addTextChangedListener(listener);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return onInputTouch(v, event);
    }

    /**
     * A touch on the text box switches to keyboard input. It returns false so the edit box still
     * receives the touch and places the cursor. On the add button, non-blank text leaves the touch
     * alone. An open panel or keyboard is closed and the touch consumed.
     */
    protected boolean onInputTouch(View v, MotionEvent event) {
        int id = v.getId();
        event.getAction();
        if (id == ResourceIds27.chat_add_button) {
            if (!StringUtil2.isEmptyOrBlank(inputEdit.getText().toString(), false)) {
                return false;
            }
            if (chatPanel.getVisibility() == View.VISIBLE) {
                hideAllPanels();
                return true;
            }
            if (isImeShowingInPortrait()) {
                hideSoftKeyboard();
                return true;
            }
        } else if (id == ResourceIds27.text_input) {
            switchToTextInput();
            return false;
        }
        HwsnsLogger.debug(TAG, "No match.");
        return false;
    }

    public int getCurrentPanelType() {
        return panelType;
    }

    /**
     * Returns {0, 0} when there is no menu layout.
     */
    public int[] getMenuLocation() {
        int[] inputLocation = new int[2];
        if (null != menuLayout) {
            menuLayout.getLocationInWindow(inputLocation);
        }
        return inputLocation;
    }

    /**
     * Unlike `setInputMod`, this does not call `applyInputMod` and does not report
     * `onInputModChanged`. It only animates between the text bar and the menu row. Modes other
     * than the two toggles close panels and keyboard and return without animating.
     */
    public void changeModWithAnimation(InputModView.InputMod newMod) {
        if (this.inputMod == newMod) {
            HwsnsLogger.debug(TAG, "changeModWithAnimation, no need to change");
        }
        this.inputMod = newMod;
        View from = null;
        View to = null;
        if (newMod == InputModView.InputMod.INPUT_WITH_CHANGE) {
            to = bottomInputLayout;
            from = keyboardUpLayout;
        } else {
            hideAllPanels();
            hideSoftKeyboard();
            if (newMod != InputModView.InputMod.MENU_WITH_CHANGE) {
                HwsnsLogger.debug(TAG, "No match.");
                return;
            }
            to = keyboardUpLayout;
            from = bottomInputLayout;
        }
        animateSwitch(to, from);
        return;
    }

    /**
     * Cached face bitmaps are recycled before showing. The height is the larger of the minimum
     * face height and the remembered keyboard height, so the panel takes the keyboard's space.
     * Refresh happens only when requested, and the history row appears once there are 3 recent
     * faces. ADJUST_NOTHING keeps the window from resizing under the panel.
     */
    protected void showFacePanel(boolean showedLock) {
        setCurrentPanelType(2);
        FaceManager.getInstance().recycleBitmaps(FaceManager.FaceType.CHAT_EDIT);
        hideAttachmentPanel();
        voiceLayout.setVisibility(GONE);
        chatPanel.setVisibility(View.VISIBLE);
        facesLayout.setVisibility(View.VISIBLE);
        int height = context.getResources().getDimensionPixelSize(DimensionRes.sns_input_mod_view_min_face_height);
        if (softKeyboardHeight > 0) {
            setFacesHeight(Math.max(height, softKeyboardHeight));
        }

        addButton.setImageResource(DrawableResources7.sns_add_selector);
        setFaceButton(false);
        updateSendButton();
        if (showedLock) {
            facesLayout.refresh();
        }
        if (RecentFaceCache.getRecentFaces().size() >= 3) {
            facesLayout.showHistory();
        }
        setWindowSoftInputMode((Activity) context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Hides the whole panel area but leaves `panelType` unchanged.
     */
    public void hideFacePanelIfImeShowing() {
        if (imeShowingInPortrait) {
            chatPanel.setVisibility(GONE);
            setFaceButton(true);
        }
    }

    /**
     * True shows the microphone icon and false the keyboard icon; enabled state follows
     * visibility.
     */
    public void setVoiceButton(boolean isEnhanced) {
        voiceEnterButton.setEnabled(isEnhanced);
        voiceKeyboardEnterButton.setEnabled(!isEnhanced);
        if (isEnhanced) {
            voiceEnterButton.setVisibility(VISIBLE);
            voiceKeyboardEnterButton.setVisibility(GONE);
        } else {
            voiceEnterButton.setVisibility(GONE);
            voiceKeyboardEnterButton.setVisibility(VISIBLE);
        }
    }

    public void setFaceButton(boolean isEnhanced) {
        faceEnterButton.setEnabled(isEnhanced);
        keyboardEnterButton.setEnabled(!isEnhanced);
        if (isEnhanced) {
            faceEnterButton.setVisibility(VISIBLE);
            keyboardEnterButton.setVisibility(GONE);
        } else {
            faceEnterButton.setVisibility(GONE);
            keyboardEnterButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing when no panel is recorded. Type 3 (keyboard) is kept, so closing panels while
     * typing still reports the keyboard. All toggle buttons go back to their defaults.
     */
    public void hideAllPanels() {
        if (4 == this.panelType) {
            return;
        }
        if (3 != this.panelType) {
            setCurrentPanelType(4);
        }
        chatPanel.setVisibility(GONE);
        attachmentGridView.setVisibility(GONE);
        addButton.setImageResource(DrawableResources7.sns_add_selector);
        updateSendButton();
        setFaceButton(true);
        setVoiceButton(true);
        setWindowSoftInputMode((Activity) context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Only downgrades type 3 to 4; a panel type stays so the panel can still be swapped in.
     */
    public void hideSoftKeyboard() {
        if (3 == panelType) {
            setCurrentPanelType(4);
        }
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Order matters: the input bar supplies views for the voice mode and the menu bar. The panels
     * must exist before `setVoiceMode` runs. `applyInputMod` needs the menu row. Icons are loaded
     * last, so `addTeamServiceItem` must be called after this.
     */
    public void initView() {
        initInputBar();
        initVoiceRecord();
        initPanels();
        setVoiceMode(false);
        initMenuBar();
        setInputMod(InputMod.INPUT_ONLY);
        initMenuIcons();
    }

    public boolean isImeShowingInPortrait() {
        return imeShowingInPortrait;
    }

    public boolean hasInputFocus() {
        return null != inputEdit && inputEdit.isFocused();
    }

    /**
     * Builds a fresh filter from the current limit, falling back to 600, and replaces all existing
     * filters before setting the text.
     */
    public void setInputText(CharSequence value) {
        if (null != inputEdit) {
            int len = ParamManager.getInstance().getLimit();
            int textLen = len > 0 ? len : 600;
            lengthFilter = new LengthLimitFilter(textLen);
            InputFilter[] filters = { lengthFilter };
            inputEdit.setFilters(filters);
            inputEdit.setText(value);
        } else {
            HwsnsLogger.info(TAG, "setDraftText error, textInput is null");
        }
    }

    /**
     * Clamps only against the limit, not the current text length: with limit 600, index 750
     * becomes 600.
     */
    public void setInputSelection(int index) {
        if (null != inputEdit) {
            int length = ParamManager.getInstance().getLimit();
            length = length > 0 ? length : 600;
            int loc = index > length ? length : index;
            inputEdit.setSelection(loc);
        }
    }

    public boolean isChatPanelShown() {
        return null != chatPanel && chatPanel.getVisibility() == VISIBLE;
    }

    public void setSingleChat(boolean status) {
    }

    @Override
    public void setHeightChangeListener(OnPositionClickListener heightChangeListener) {
        super.setHeightChangeListener(heightChangeListener);
    }

    public void setKeyboardDownVisible(int visibility) {
        if (null != keyboardDownLayout) {
            keyboardDownLayout.setVisibility(visibility);
        }
    }

    /**
     * Rebuilds the listener list, then the built-in rows (dark-theme icons in a dark theme). In
     * the three change modes the business-card and file rows are removed, service rows are
     * appended as type 1, and the pager pages are rebuilt.
     */
    public void refreshMenu() {
        currentPageIndex = 0;
        serviceItemListeners = new ArrayList<ServiceItemClickListener>(allServiceItemListeners);
        List<HashMap<String, Object>> data_list = new ArrayList<>();
        if (EmuiHelper.isDarkTheme(getContext())) {
            for (int i = 0; i < selectedImageIds.size(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("image", selectedImageIds.get(i));
                map.put("text", context.getString(textResIds.get(i)));
                map.put("item", i);
                map.put("type", 0);
                data_list.add(map);
            }
        } else {
            for (int i = 0; i < imageIds.size(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("image", imageIds.get(i));
                map.put("text", context.getString(textResIds.get(i)));
                map.put("item", i);
                map.put("type", 0);
                data_list.add(map);
            }
        }
        if (inputMod == InputModView.InputMod.INPUT_WITH_CHANGE || inputMod == InputModView.InputMod
                .MENU_WITH_CHANGE || inputMod == InputModView.InputMod.ALL_GONE) {
            removeMenuItemByText(data_list, SnsResource.sns_chat_vcard);
            removeMenuItemByText(data_list, SnsResource.sns_chat_file);
            attachmentGridView.setNumColumns(data_list.size());
            LinearLayout.LayoutParams gridViewLayoutParams =
                    (LinearLayout.LayoutParams) attachmentGridView.getLayoutParams();
            if (gridViewLayoutParams != null) {
                gridViewLayoutParams.weight = 4.0F;
                attachmentGridView.setLayoutParams(gridViewLayoutParams);
            }
        }
        attachmentGridView.setNumColumns(4);
        for (int i = 0; i < teamServiceInfos.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("icon", teamServiceInfos.get(i).getIcon());
            map.put("name", teamServiceInfos.get(i).getName());
            data_list.add(map);
        }
        setAttachmentItems(data_list);
    }

    /**
     * Messages for key 10, sent by `insertFace` and by this view's own handler, reach this view
     * only while it is registered.
     */
    public void registerHandler() {
        if (null != handler) {
            HandlerRegistry.register(10, handler);
        }
    }

    /**
     * Same-value calls are ignored. The listener hears the new type before the field changes, so
     * `getCurrentPanelType` inside the callback still returns the old type.
     */
    public void setCurrentPanelType(int newType) {
        if (this.panelType == newType) {
            return;
        }
        if (panelTypeListener != null) {
            panelTypeListener.onPanelTypeChanged(newType);
        }

        this.panelType = newType;
    }

    public void setLockMainSizeListener(LockMainSizeListener listener) {
        this.lockMainSizeListener = listener;
    }

    public void setOnInputModStatueChangeListener(OnInputModStatueChangeListener l) {
        statueChangeListener = l;
    }

    public void setPanelTypeChangeListener(PanelTypeListener listener) {
        this.panelTypeListener = listener;
    }

    /**
     * Static: replaces the listener for every instance.
     */
    public static void setCListener(OnInputActionListener cListener) {
        InputModView.cListener = cListener;
    }

    public void setImeShowingInPortrait(boolean isShow) {
        imeShowingInPortrait = isShow;
    }

    /**
     * Applies only to grids that already exist. Pages built later by `setAttachmentItems` get new
     * grids, so this must be called again after a menu refresh.
     */
    public void setMoreItemListener(AdapterView.OnItemClickListener adpter) {
        if (null != attachmentGridView) {
            attachmentGridView.setOnItemClickListener(adpter);
        }
        if (null != gridViews) {
            for (int i = 0; i < gridViews.size(); i++) {
                gridViews.get(i).setOnItemClickListener(adpter);
            }
        }
    }

    public void setSoftKeyboardHeight(int softKeyboardHeight) {
        this.softKeyboardHeight = softKeyboardHeight;
    }

    public void unregisterHandler() {
        if (null != handler) {
            HandlerRegistry.unregister(10, handler);
        }
    }

    public void clearMenu() {
        if (null != menuLayout) {
            menuLayout.removeAllViews();
        }
    }

    /**
     * Blank text disables send and dims it to 40% opacity.
     */
    public void updateSendButton() {
        String text = inputEdit.getText().toString();
        sendButton.setEnabled(!StringUtil2.isEmptyOrBlank(text, true));
        sendButton.setAlpha(StringUtil2.isEmptyOrBlank(text, true) ? 0.4f : 1.0f);
    }

    public void requestInputFocus() {
        if (null != inputEdit) {
            inputEdit.requestFocus();
        }
    }

    /**
     * Locks the main size, focuses and shows the keyboard, and marks type 3. After 200 ms it
     * unlocks and closes panels; because the type is 3, `hideAllPanels` keeps the keyboard type
     * while hiding the panel area.
     */
    protected void switchToTextInput() {
        lockMainSizeListener.onLockMainSize();
        requestInputFocus();
        showSoftKeyboard();
        setCurrentPanelType(3);
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                lockMainSizeListener.onUnlockMainSize();
                hideAllPanels();
            }
        }, 200);
    }

    /**
     * Unlike `switchToTextInput`, this neither locks the main size nor closes any open panel.
     */
    public void showTextInput() {
        requestInputFocus();
        showSoftKeyboard();
        setCurrentPanelType(3);
    }

    /**
     * The add role toggles the attachment panel; the send role reports an enter click.
     */
    private void onAddOrSendClick() {
        if (addButton.isShown()) {
            toggleFacePanel();
        } else if (sendButton.isShown()) {
            if (null != cListener) {
                cListener.onEnterClick();
            } else {
                HwsnsLogger.info(TAG, "inputModViewCListener is null. ");
            }
        }
    }

    /**
     * Going to faces resets the voice button to its microphone icon; the keyboard icon returns to
     * text input.
     */
    private void onFaceButtonClick() {
        if (faceEnterButton.isShown()) {
            switchToFacePanel();
            voiceEnterButton.setVisibility(VISIBLE);
            voiceKeyboardEnterButton.setVisibility(GONE);
        } else if (keyboardEnterButton.isShown()) {
            switchToTextInput();
        }
    }

    /**
     * Going to voice resets the face button to its face icon; the keyboard icon returns to text
     * input.
     */
    private void onVoiceButtonClick() {
        if (voiceEnterButton.isShown()) {
            switchToVoicePanel();
            faceEnterButton.setVisibility(VISIBLE);
            keyboardEnterButton.setVisibility(GONE);
        } else if (voiceKeyboardEnterButton.isShown()) {
            switchToTextInput();
        }
    }

    /**
     * A second press while voice is up hides all panels. Otherwise the voice panel appears 100 ms
     * after the keyboard is hidden under a size lock.
     */
    protected void switchToVoicePanel() {
        if (5 == this.panelType) {
            hideAllPanels();
        } else {
            setCurrentPanelType(5);
            if (isImeShowingInPortrait()) {
                lockMainSizeListener.onLockMainSize();
                hideSoftKeyboard();
            }
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    lockMainSizeListener.onUnlockMainSize();
                    showVoicePanel();
                }
            }, 100);
        }
    }

    /**
     * Shows only the voice layout in the panel area, switches the voice button to its keyboard
     * icon, and stops the window from resizing. The height is applied through `setFacesHeight`, as
     * in `showFacePanel`.
     */
    protected void showVoicePanel() {
        setCurrentPanelType(5);
        chatPanel.setVisibility(View.VISIBLE);
        attachmentLayout.setVisibility(GONE);
        facesLayout.setVisibility(GONE);
        voiceLayout.setVisibility(VISIBLE);
        setVoiceButton(false);
        int height = context.getResources().getDimensionPixelSize(DimensionRes.sns_input_mod_view_min_face_height);
        if (softKeyboardHeight > 0) {
            setFacesHeight(Math.max(height, softKeyboardHeight));
        }
        setWindowSoftInputMode((Activity) context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Wraps an IME connection so that both a delete-surrounding-text call and a DEL key-down go to
     * the listener first. A true result consumes them; otherwise the wrapped connection handles
     * them.
     */
    public static class InterceptingInputConnection extends InputConnectionWrapper {
        private DeleteListener deleteListener;

        public InterceptingInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        public void setDeleteListener(DeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        @Override public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (null != deleteListener && deleteListener.onDelete()) {
                return true;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override public boolean sendKeyEvent(KeyEvent event) {
            if (KeyEvent.KEYCODE_DEL == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())
            {
                if (null != deleteListener && deleteListener.onDelete()) {
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        public interface DeleteListener {
            boolean onDelete();
        }
    }

    /**
     * The cursor start, or 0 before setup.
     */
    public int getInputIndex() {
        if (inputEdit != null) {
            return inputEdit.getSelectionStart();
        }
        return 0;
    }

    private static class WeakHandler extends Handler {
        private WeakReference<InputModView> reference = null;

        public WeakHandler(InputModView mdv) {
            reference = new WeakReference<InputModView>(mdv);
        }

        /**
         * What 20 inserts the message object's text as a face, and what 21 sends a backspace. What
         * 400 rebuilds the menu. What 2026 turns the counter red and schedules 2027 through the
         * registry 500 ms later, which clears it. Messages are dropped once the view has been
         * collected.
         */
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InputModView mdv = reference.get();
            if (mdv == null) {
                return;
            }
            switch (msg.what) {
                case 20:
                    Object inputObj = msg.obj;
                    if (null != inputObj) {
                        String faceFormat = inputObj.toString();
                        mdv.insertFace(faceFormat);
                    }
                    break;
                case 21:
                    mdv.sendBackspaceKey();
                    break;
                case 400:
                    mdv.refreshMenu();
                    break;
                case 2026:
                    mdv.setTextNumWarning(true);
                    HandlerRegistry.sendEmptyMessageDelayed(10, 2027, 500L);
                    break;
                case 2027:
                    mdv.setTextNumWarning(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only page selection matters; it records the page for `currentPageIndex`.
     */
    class MPageChangeListener implements HwViewPager.OnPageChangeListener {
        @Override public void onPageSelected(int position) {
            currentPageIndex = position;
        }

        @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Receives the new panel type before `panelType` changes.
     */
    public interface PanelTypeListener {
        void onPanelTypeChanged(int newType);
    }

    /**
     * Brackets keyboard-to-panel switches so the host can hold its layout size while the keyboard
     * leaves.
     */
    public interface LockMainSizeListener {
        void onLockMainSize();

        void onUnlockMainSize();
    }

    /**
     * Read by `applyInputMod`, which sets which bars are visible, and by `refreshMenu`, which
     * drops some rows in the three modes other than INPUT_ONLY.
     */
    public enum InputMod {
        ALL_GONE, INPUT_ONLY, INPUT_WITH_CHANGE, MENU_WITH_CHANGE
    }
}
