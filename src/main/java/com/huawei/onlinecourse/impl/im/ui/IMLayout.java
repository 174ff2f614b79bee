/*
 * Builds the live-room chat panel: a vertical layout that inflates its views, shows messages in a
 * RecyclerView through MsgAdapter, and sends text, emoji and gifts through ImMessageDispatcher.
 * Incoming messages enter through onReceiveMsg, are filtered by sender and room, and are posted to
 * the UI thread, where postMessages, handlePraise or handleContent add rows or apply mute and
 * IM-enable commands that switch the input bar through disableSendMsg. Delivery reports come back
 * through onMsgReport, which marks sent rows as delivered or failed. While the view is attached, a
 * global layout listener moves the input bar above the soft keyboard and back, and a Timer uploads
 * sent, failed, received and delay counters once a minute; attach starts this work and detach
 * stops it.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.FlowState;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.TeacherLiveCastCallback;
import com.huawei.appgallery.quicknotekit.ImMsgListener;
import com.huawei.appgallery.quicknotekit.ImMessageDispatcher;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.onlinecourse.impl.im.IMBroadcast;
import com.huawei.onlinecourse.impl.im.NotificationUtil;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.AskQuestionContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.Attr;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.CommandContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.EnableIMContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MuteContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.PraiseContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.StudentSendGiftContent;
import com.huawei.onlinecourse.impl.im.ui.face.InputModView;
import com.huawei.onlinecourse.impl.im.ui.face.SoftKeyBordSharePreferences;
import com.huawei.onlinecourse.impl.im.ui.face.WindowManagerUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/*
 * 直播间聊天界面.
 */
public class IMLayout extends LinearLayout implements View.OnClickListener, Observer<Object>, ImMsgListener {
    /**
     * Event bus channel key: each String uid posted on this channel is shown as a praise row (see
     * init).
     */
    public static final String SHOW_PRAISE = "show_praise";

    private static final String TAG = "IMLayout";
    /**
     * Trimmed text longer than this many characters is not sent; the too-long broadcast is raised
     * instead.
     */
    private static final int MAX_MSG_LENGTH = 1000;
    /**
     * Milliseconds the gift button stays grey after a gift is sent, before the IMHandler message
     * re-enables it.
     */
    private static final int SEND_GIFT_INTERVAL = 3000;
    /**
     * If a sent packet ID is still in sendingMsg after this many milliseconds, a timeout report
     * with status -1 is sent.
     */
    private static final long MSG_DELAY = 3000L;
    /**
     * Milliseconds after the last finger lift on the list before automatic scrolling to new rows
     * resumes.
     */
    private static final long MSG_LIST_DELAY = 5000L;
    /**
     * Period of the statistics upload timer: 60,000 ms, one minute.
     */
    private static final int UPLOAD_PERIOD = 1000 * 60;
    /**
     * Delay in milliseconds before the emoji panel is made visible, after the soft keyboard hide
     * request.
     */
    private static final int EMOJI_SHOW_INTERVAL = 100;

    /**
     * Input and emoji panel supplied by addEmojiView; the send and emoji branches of onClick use
     * it directly, so it must be set before those buttons are pressed.
     */
    private InputModView mCourseInputMob;
    private ListenEditText etMsgContent;

    /**
     * Sent messages waiting for a delivery report, keyed by packet ID; entries are added on send
     * and removed on the UI thread when onMsgReport sees the ID.
     */
    private Map<String, ImMsgWrapper> sendingMsg;

    // imHandler更新礼物按钮显示,防频按钮
    private IMHandler imHandler;

    // 聊天列表
    private MsgAdapter adapter;
    private RecyclerView recyclerView;

    // IM埋点统计
    private Timer timerReport;
    private TimerTask timerTaskReport;
    /**
     * Counters for the current upload period; the timer task reads them on the UI thread, uploads
     * them and then zeroes them through reset().
     */
    private volatile AtomicInteger totalSend = new AtomicInteger(0);
    private volatile AtomicInteger totalFailed = new AtomicInteger(0);
    private volatile AtomicInteger totalReceived = new AtomicInteger(0);
    private volatile AtomicLong totalDelay = new AtomicLong(0);
    /**
     * List size seen by the previous getReceivedNum call, the baseline for the next received
     * count; init sets it to the row count including the tip row.
     */
    private int lastMsgCount = 1;

    /**
     * Overlay laid over the text box while a student is muted; teachers never see it.
     */
    private View shadowMsgContent;

    private RelativeLayout llInputContainer;
    private ImageView mImgMsgEmoji;
    private TextView tvSend;
    private HwCheckBox forbiddenWord;

    private View discussLayout;
    private HwTextView discussTitle;
    private ImageView ivSendGift;
    private View devider;

    private RelativeLayout giftForbidden;

    private FrameLayout bottomContainer;
    private Context context;

    // 按下时的x坐标
    private int startX;

    // 按下时的y坐标
    private int startY;
    /**
     * True while the user touches the list or lifted a finger less than 5 s ago; scrollToLast does
     * nothing then, so reading older rows is not interrupted.
     */
    private boolean msgListInTouch;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private UiModeChangeListener uiModeChangeListener;

    private int slop = ViewConfiguration.get(ApplicationWrapper.getInstance().getContext()).getScaledTouchSlop();

    /**
     * Number of finger lifts whose delayed reset is still pending; only when the last of them runs
     * is msgListInTouch cleared.
     */
    private int actionCount = 0;

    public IMLayout(Context context) {
        this(context, null);
    }

    public IMLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a LifecycleOwner, because init casts it to observe event bus channels,
     * and the layout listener needs it to be an Activity to move the input bar.
     */
    public IMLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Treats an Enter key from the custom input connection as a press of the send button and
     * always reports the key as handled, so no newline is typed.
     */
    private final EnterInputConnection.EnterListener enterListener = new EnterInputConnection.EnterListener() {
        @Override
        public boolean onEnter() {
            AppLogs.LOG.info(TAG, "onEnter");
            if (tvSend != null) {
                AppLogs.LOG.info(TAG, "do onEnter");
                tvSend.performClick();
            }

            return true;
        }
    };

    /**
     * 禁输功能
     *
     * @param disable 是否禁言（true为禁言）
     */
    private void disableSendMsg(boolean disable) {
        AppLogs.LOG.debug(TAG, "disableSendMsg" + disable);
        // Teachers are never blocked: the overlay stays hidden and only the mute-all box is synced
        // to the state, which can fire its change listener.
        if (EduIMData.isTeacher()) {
            shadowMsgContent.setVisibility(View.GONE);
            forbiddenWord.setChecked(disable);
            return;
        } else {
            if (disable) {
                if (mCourseInputMob != null) {
                    mCourseInputMob.hideKeyboard();
                }

                // For students the overlay covers the box, the box shows a fixed notice instead of
                // the draft, and send, emoji and gift are made unclickable.
                shadowMsgContent.setVisibility(View.VISIBLE);

                // 禁言后要清除原来的内容
                etMsgContent.setText(StringRes2.course_disable_send_msg);
                etMsgContent.clearFocus();
                tvSend.setClickable(false);

                // 禁输后，回复为深灰色
                mImgMsgEmoji.setImageResource(DrawableRes.course_face_svg_emoji_unshow_banning);
                mImgMsgEmoji.setClickable(false);
                updateSendGiftBtnStatus(false);
            } else {
                // Unmuting undoes each of those steps: hint, no ellipsis, a key listener, empty
                // text and an enabled box, then emoji and gift become clickable again.
                shadowMsgContent.setVisibility(View.GONE);
                tvSend.setClickable(true);
                etMsgContent.setHint(StringRes2.course_message_hint);
                etMsgContent.setEllipsize(null);
                // A fresh key listener without auto-capitalization or auto-text lets the box
                // accept typing again.
                etMsgContent.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
                etMsgContent.setText("");
                etMsgContent.setEnabled(true);

                mImgMsgEmoji.setImageResource(DrawableRes.course_face_svg_emoji_unshow_grey);
                mImgMsgEmoji.setClickable(true);
                updateSendGiftBtnStatus(true);
            }
        }
    }

    /**
     * Returns the count of messages received since the previous call and moves the baseline
     * forward; it changes state, so it should run once per upload.
     */
    private int getReceivedNum() {
        if (adapter != null && adapter.getAllMessages() != null) {
            // Messages received since the last call are the growth of the list minus the messages
            // sent. lastMsgCount starts at the row count after init, tip row included. Example: 10 rows, 1
            // counted before and 3 sent give 6 received, and the next call starts from 10.
            totalReceived.set(adapter.getAllMessages().size() - totalSend.get() - lastMsgCount);
            lastMsgCount = adapter.getAllMessages().size();
        }
        return totalReceived.get();
    }

    /**
     * Resets the ask-question state, notifies listeners on the cancel_question_key channel, and
     * marks still-open question rows as canceled so they can no longer be agreed to.
     */
    private void handleCancelQuestion() {
        // 收到取消提问消息
        AppLogs.LOG.info(TAG, "received cancel ask question message");
        EduIMData.setAskQuestionStatus(0);
        LiveDataEventBus.getTypedChannel("cancel_question_key", String.class).postValue("cancel_question_key");

        // 将前面存在的提问申请状态改为不能申请
        if (adapter != null && adapter.getAllMessages() != null) {
            for (Pair<ImMsgWrapper, Object> msg : adapter.getAllMessages()) {
                // Only rows that are still agreeable or have no status change; rows already
                // handled keep their status.
                if (msg.second instanceof AskQuestionContent
                        && ("status_can_agree"
                        .equals(((AskQuestionContent) msg.second).getStatus())
                        || TextUtils.isEmpty(((AskQuestionContent) msg.second).getStatus()))) {
                    ((AskQuestionContent) msg.second)
                            .setStatus("status_canceled");
                }
            }

            // A full refresh is used because any number of rows may have changed in the loop.
            adapter.notifyDataSetChanged();

            // 清除提问申请通知栏
            NotificationUtil.clearNotification(304);
        }
    }

    /**
     * Dispatches a control content by its command string; non-command objects and empty commands
     * are logged and dropped, unknown commands are ignored.
     */
    private void handleContent(Object object) {
        if (!(object instanceof CommandContent)) {
            AppLogs.LOG.error(TAG, "content is not CommandContent");
            return;
        }
        CommandContent content = (CommandContent) object;
        if (StringUtils2.isEmpty(content.getCommand())) {
            AppLogs.LOG.error(TAG, "content command is empty");
            return;
        }
        AppLogs.LOG.debug(TAG, "content command is " + content.getCommand());

        switch (content.getCommand()) {
            case "mutemessage":
                // 全员禁言
                if (object instanceof MuteContent) {
                    handleMute((MuteContent) object);
                }

                break;
            case "enableim":
                if (content instanceof EnableIMContent) {
                    handleEnableIM((EnableIMContent) content);
                }

                break;
            case "cancelquestion":
                handleCancelQuestion();
                break;
            default:
                // ingore
                break;
        }
    }

    /**
     * 批量禁言or解除禁言
     *
     * @param content 成功接受到消息内容
     */
    private void handleEnableIM(EnableIMContent content) {
        if (content.getAttr() == null) {
            AppLogs.LOG.info(TAG, "content.getAttr() == null");
            return;
        }

        // The IM-enable status is stored first, because canSendMsg reads it to decide whether
        // input is blocked.
        EduIMData.setImStatus(content.getAttr().getStatus());
        AppLogs.LOG.debug(TAG, "handleEnableIM");

        // 禁输后，底端显示，不可输入，但可以收消息
        boolean disable = !EduIMData.canSendMsg();
        disableSendMsg(disable);

        EduIMData.setTeacherStatus(1);
    }

    /**
     * 批量禁言or解除禁言
     *
     * @param content 成功接受到消息内容
     */
    private void handleMute(MuteContent content) {
        if (content.getAttr() == null) {
            AppLogs.LOG.info(TAG, "content.getAttr() == null");
            return;
        }

        // The mute status is stored before canSendMsg is asked, so the input bar reflects the new
        // state; a mute row is then appended to the list.
        EduIMData.setMuteStatus(content.getAttr().getStatus());
        AppLogs.LOG.debug(TAG, "handleMute");

        // 禁输后，底端显示，不可输入，但可以收消息
        boolean disable = !EduIMData.canSendMsg();
        disableSendMsg(disable);

        // 消息码流中添加禁言传递
        updateForbiddenMessage(content.getAttr().getStatus());
    }

    /**
     * 处理点赞消息类型
     *
     * @param wrapper message wrapper
     * @param content message content
     */
    private void handlePraise(ImMsgWrapper wrapper, Object content) {
        if (adapter != null) {
            // Adds the praise row at position -1, the same position normal messages use, then
            // clears the touch flag so scrollToLast moves to the newest row.
            adapter.addMsg(-1, wrapper, content);
            msgListInTouch = false;
            scrollToLast();
        }
    }

    /**
     * Wires the view once per instance; the order matters, because the adapter must exist before
     * history and the tip row are added, and the baseline count must be taken after them.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        sendingMsg = new HashMap<>();
        // Inflates into this layout itself, so initView can find the children by ID.
        inflate(context, CourseLayoutRes.course_im_layout, this);
        initView();
        // Only teachers see this box; toggling it asks the server to mute or unmute everyone.
        forbiddenWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLogs.LOG.info(TAG, "forbiddenWord isChecked");
                // The box is also set from the stored state; a matching state needs no request.
                if (isChecked == !EduIMData.canSendMsg()) {
                    return;
                }
                // Only on success is a local mute row added (status 2 when checked, 1 otherwise)
                // marked as coming from the box, and the stored mute status updated to match.
                ImMessageDispatcher.getInstance().muteAll(isChecked, new TeacherLiveCastCallback("mutemessage") {
                    @Override
                    public void onSuccess(int resultCode, String msg) {
                        super.onSuccess(resultCode, msg);
                        AppLogs.LOG.info(TAG, "forbiddenWord onSuccess");

                        ImMsgWrapper wrapper = new ImMsgWrapper();
                        MuteContent content = new MuteContent();
                        Attr attr = new Attr();
                        if (isChecked) {
                            attr.setStatus(2);
                        } else {
                            attr.setStatus(1);
                        }
                        attr.setFromForbidden(true);
                        content.setAttr(attr);
                        postMessages(wrapper, content);
                        EduIMData.setMuteStatus(isChecked ? 2 : 1);
                    }
                });
            }
        });

        // The keyboard's Send action takes the same path as the send button; other actions are
        // left to the default handling.
        etMsgContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                tvSend.performClick();
                return true;
            }
            return false;
        });
        etMsgContent.setEnterListener(enterListener);
        // The handler binds to the looper of the thread that builds the view and serves the gift
        // cooldown.
        imHandler = new IMHandler(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new MsgAdapter(context);
        recyclerView.setAdapter(adapter);

        // Loads messages already held in EduIMData before the tip row is added.
        if (EduIMData.getMessages() != null && EduIMData.getMessages().size() > 0) {
            adapter.initMessage(EduIMData.getMessages());
        }

        // Adds the bad-message tip at the top; postMessages keeps at most one tip, at index 0.
        initBadMsgTip();
        // The baseline counts the tip and loaded history so getReceivedNum does not count them as
        // received; a null list gives 1.
        lastMsgCount = adapter.getAllMessages() == null ? 1 : adapter.getAllMessages().size();
        AppLogs.LOG.debug(TAG, "IMLayout init");
        // Applies the stored mute or IM-enable state now that the views exist.
        disableSendMsg(!EduIMData.canSendMsg());

        // These two observers are tied to the hosting lifecycle, not to attach and detach, so they
        // stay active as long as the host lives.
        LiveData<Object> clearLiveData = LiveDataEventBus.getChannel("clear_ask_question");
        clearLiveData.observe((LifecycleOwner) context, (Object o) -> adapter.removeAllAskQuestion());

        // Each uid posted on SHOW_PRAISE becomes a praise row with an empty wrapper.
        LiveDataEventBus.getTypedChannel(SHOW_PRAISE, String.class).observe((LifecycleOwner) context, (String uid) -> {
            PraiseContent content = new PraiseContent();
            content.setUid(uid);
            handlePraise(new ImMsgWrapper(), content);
        });
    }

    /**
     * Posts the tip row with no content; postMessages places it at index 0 or only refreshes if a
     * tip is already there.
     */
    private void initBadMsgTip() {
        ImMsgWrapper wrapper = new ImMsgWrapper();
        wrapper.msgType = SNSMessageBase.MessageType.BAD_MSG_TIP;
        postMessages(wrapper, null);
    }

    /**
     * Creates the listener run on each layout pass: it moves the input bar from bottomContainer
     * into the Activity's root FrameLayout while the soft keyboard is open, and moves it back when
     * the keyboard closes.
     */
    private void initGlobalLayoutListener() {
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (FlowState.getInstance().isCancelled()) {
                    return;
                }

                Rect rect = new Rect();
                if (!(context instanceof Activity)) {
                    return;
                }

                Resources resources = context.getResources();
                View decorView = ((Activity) (context)).getWindow().getDecorView();
                FrameLayout rootLayout = decorView.findViewById(ViewIds8.root_layout);
                decorView.getWindowVisibleDisplayFrame(rect);
                int rectBottom = rootLayout.getHeight();
                // Keyboard height is root height minus the visible frame height. Example: root
                // 2000 px, visible frame 0 to 1200 gives 800, more than 2000 / 4 = 500, so the
                // keyboard counts as open.
                int softHeight = rectBottom - (rect.bottom - rect.top);

                if (softHeight > rectBottom / 4) {
                    // 输入法弹出时，把输入栏移到根布局中并放在输入法上方
                    if (rootLayout.getChildCount() > 1) {
                        return;
                    }

                    // The measured keyboard height is saved only when it differs from the stored
                    // one.
                    if (softHeight != SoftKeyBordSharePreferences.getInstance().getSoftHeight()) {
                        SoftKeyBordSharePreferences.getInstance().setSoftHeight(softHeight);
                    }

                    bottomContainer.removeView(llInputContainer);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llInputContainer.getLayoutParams();
                    // In landscape the bar is pinned to the right edge at 90 degrees and the left
                    // edge at 270; other rotations keep the gravity it had.
                    int orientation = WindowManagerUtils.getService().getDefaultDisplay().getRotation();
                    if (orientation == Surface.ROTATION_90) {
                        params.gravity = Gravity.RIGHT;
                    } else if (orientation == Surface.ROTATION_270) {
                        params.gravity = Gravity.LEFT;
                    }

                    int height = resources.getDimensionPixelSize(DimenRes.course_input_height);
                    // Puts the bar's top right above the keyboard. Example: visible bottom 1200
                    // and bar height 120 give a top margin of 1080.
                    params.topMargin = rect.bottom - height;
                    // The bar stays hidden while it is re-parented and restyled, and a posted
                    // runnable shows it after this layout pass.
                    llInputContainer.setVisibility(View.GONE);
                    params.height = height;
                    params.width = context.getResources().getDisplayMetrics().widthPixels;
                    rootLayout.addView(llInputContainer, params);
                    etMsgContent.requestFocus();
                    giftForbidden.setVisibility(View.GONE);
                    int inputPadding = resources.getDimensionPixelSize(DimenRes.course_input_padding);
                    llInputContainer.setPadding(
                            inputPadding, inputPadding, inputPadding, inputPadding);
                    llInputContainer.setBackgroundColor(getResources().getColor(ColorResources6.course_input_search_bg));

                    setInputLayout(true);

                    post(() -> llInputContainer.setVisibility(View.VISIBLE));
                } else {
                    // 当输入法从上面收回时，还原原样
                    if (rootLayout.getChildCount() > 1) {
                        if (mCourseInputMob != null) {
                            if (mCourseInputMob.emojiKeyBordShowState
                                    && !TextUtils.isEmpty(mCourseInputMob.getInputEdit())) {
                                etMsgContent.setText(mCourseInputMob.getInputEdit());
                            }
                        }

                        int height = resources.getDimensionPixelSize(DimenRes.course_message_bottom_height);
                        rootLayout.removeView(llInputContainer);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llInputContainer.getLayoutParams();
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        params.height = height;
                        params.width = LayoutParams.MATCH_PARENT;
                        llInputContainer.setBackground(null);
                        giftForbidden.setVisibility(View.VISIBLE);

                        // 重置padding
                        llInputContainer.setPadding(0, 0, 0, 0);

                        setInputLayout(false);
                        bottomContainer.addView(llInputContainer, 0, params);
                    } else { // 输入栏未移出时，隐藏显示中的输入面板
                        if (mCourseInputMob != null) {
                            if (mCourseInputMob.isShowInputView()) {
                                mCourseInputMob.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Removes any earlier layout listener before making a new one, so attaching again never
     * registers two; the UI mode listener is created and added only once per instance.
     */
    private void initLayoutListener() {
        if (globalLayoutListener != null) {
            this.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        initGlobalLayoutListener();
        if (uiModeChangeListener == null) {
            uiModeChangeListener = new UiModeChangeListener(this);
            UiModeManager2.getInstance().addListener(uiModeChangeListener);
        }
        this.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void initView() {
        discussLayout = findViewById(ViewIds8.discuss_layout);
        discussTitle = findViewById(ViewIds8.discuss_student_title);
        discussTitle.setText(StringRes2.course_live_room_chat);
        devider = findViewById(ViewIds8.discuss_devider);
        giftForbidden = findViewById(ViewIds8.gift_forbidden);
        bottomContainer = findViewById(ViewIds8.bottom_container);
        llInputContainer = findViewById(ViewIds8.ll_input_container);
        forbiddenWord = findViewById(ViewIds8.cb_forbidden);
        tvSend = findViewById(ViewIds8.tv_send);
        mImgMsgEmoji = findViewById(ViewIds8.img_msg_emoji);
        etMsgContent = findViewById(ViewIds8.et_msg_content);

        shadowMsgContent = findViewById(ViewIds8.shadow_et_msg_content);
        ivSendGift = findViewById(ViewIds8.iv_send_gift);
        recyclerView = findViewById(ViewIds8.msg_list);
        findViewById(ViewIds8.back_click).setVisibility(View.GONE);

        // Teachers get the mute-all box, students the gift button.
        forbiddenWord.setVisibility(EduIMData.isTeacher() ? View.VISIBLE : View.GONE);
        ivSendGift.setVisibility(EduIMData.isTeacher() ? View.GONE : View.VISIBLE);

        // Each button click passes through a debounce wrapper before reaching onClick.
        tvSend.setOnClickListener(new ClickDebounceListener(this));
        mImgMsgEmoji.setOnClickListener(new ClickDebounceListener(this));
        ivSendGift.setOnClickListener(new ClickDebounceListener(this));

        // Any touch marks the list as touched; each finger lift schedules a release 5 s later.
        recyclerView.setOnTouchListener((View v, MotionEvent event) -> {
            msgListInTouch = true;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = (int) event.getX();
                startY = (int) event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                actionCount++;

                IMLayout.this.postDelayed(() -> {
                    // 解决连续滑动并且时间间隔少于5秒
                    actionCount--;
                    // Example: lifts at 0 s and 2 s raise the count to 2; the callback at 5 s
                    // lowers it to 1 and keeps the flag, the one at 7 s lowers it to 0 and clears
                    // it.
                    if (actionCount <= 0) {
                        msgListInTouch = false;
                    }
                }, MSG_LIST_DELAY);
            }

            // Returning false leaves scrolling and clicks to the RecyclerView.
            return false;
        });

        if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
            discussLayout.setBackgroundResource(DrawableRes.course_bg_im_gray_bg_right);
        } else {
            discussLayout.setBackgroundResource(DrawableRes.course_bg_im_gray_bg_left);
        }
    }

    /**
     * A null wrapper counts as self-sent only when post is false; otherwise the dispatcher decides
     * from the wrapper.
     */
    private boolean isMyselfSendMessage(ImMsgWrapper wrapper, boolean post) {
        if (wrapper == null) {
            return !post;
        }
        return ImMessageDispatcher.getInstance().isSelfMsg(wrapper);
    }

    /**
     * Returns true to drop a message: null wrappers, member-change messages from others, messages
     * from another room, and every other message while the room ID is 0; tip rows and this user's
     * own messages are kept.
     */
    private boolean isNeedFilter(ImMsgWrapper wrapper) {
        boolean needFilter = true;
        if (wrapper == null) {
            needFilter = true;
        } else {
            if ((wrapper.msgType == SNSMessageBase.MessageType.BAD_MSG_TIP)
                    || wrapper.msgType == SNSMessageBase.MessageType.IM_ERROR_TIP) {
                needFilter = false;
            } else {
                boolean isMySelfMsg = isMyselfSendMessage(wrapper, false);
                if (isMySelfMsg) {
                    return false;
                }

                // 过滤room不同的消息
                needFilter = false;
                if (EduIMData.getRoomId() == 0) {
                    AppLogs.LOG.info(TAG, "RoomId == null");
                    needFilter = true;
                } else {
                    // A message without a roomId extra passes the room check.
                    if (wrapper.extras.containsKey("roomId")) {
                        if (!String.valueOf(EduIMData.getRoomId()).equals(wrapper.extras.get("roomId"))) {
                            AppLogs.LOG.info(TAG, "id not the same");
                            needFilter = true;
                        }
                    }
                }

                if (wrapper.msgType == SNSMessageBase.MessageType.GP_MEM_CHANGE) { // 群成员变更消息
                    AppLogs.LOG.info(TAG, "is group msg filter");
                    needFilter = true;
                }
            }
        }

        return needFilter;
    }

    /**
     * Adds one row on the UI thread, and for messages not sent by this user adds their transit
     * time to totalDelay.
     */
    private void postMessages(ImMsgWrapper wrapper, Object extra) {
        if (wrapper == null) {
            AppLogs.LOG.info(TAG, "onMessageReceive: received a null message ");
            return;
        }

        boolean isMySelfMsg = isMyselfSendMessage(wrapper, true);
        if (!isMySelfMsg) {
            // Example: a message stamped 10,000 ms and handled at 10,250 ms adds 250 to
            // totalDelay.
            long delayDiff = System.currentTimeMillis() - wrapper.sendTime;
            totalDelay.addAndGet(delayDiff);
            AppLogs.LOG.info(TAG, "receive text message report delay" + delayDiff);
        }

        // The tip row goes to index 0 unless row 0 already is a tip, in which case the list is
        // only refreshed, so repeated calls never add a second tip.
        if (wrapper.msgType == SNSMessageBase.MessageType.BAD_MSG_TIP) {
            if (adapter.getAllMessages() == null || adapter.getAllMessages().size() == 0
                    || adapter.getAllMessages().get(0).first.msgType != SNSMessageBase.MessageType.BAD_MSG_TIP) {
                adapter.addMsg(0, wrapper);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Other rows are appended at -1 and scrolled to; clearing the touch flag makes the
            // scroll happen even if the user was reading older rows.
            adapter.addMsg(-1, wrapper, extra);
            msgListInTouch = false;
            scrollToLast();
        }
    }

    /**
     * Re-applies colors and drawables after a day or night switch; only the text box background
     * depends on isNight directly, the rest are reloaded from resources.
     */
    private void refreshUi(boolean isNight) {
        if (discussLayout != null) {
            discussLayout.setBackgroundColor(getResources().getColor(ColorResources6.course_live_right_bg));
        }

        if (discussTitle != null) {
            discussTitle.setTextColor(getResources().getColor(ColorResources6.emui_black));
        }

        if (devider != null) {
            devider.setBackgroundColor(getResources().getColor(ColorResources6.emui_color_divider_horizontal));
        }

        // 刷新礼物
        if (ivSendGift != null) {
            ivSendGift.setImageResource(DrawableRes.course_ic_input_flower);
        }

        if (forbiddenWord != null) {
            forbiddenWord.setButtonDrawable(DrawableRes.course_living_forbidden_checkbox);
        }

        // 刷新输入框区域
        if (etMsgContent != null) {
            etMsgContent.setTextColor(getResources().getColor(ColorResources6.emui_color_text_primary));
            etMsgContent.setHintTextColor(getResources().getColor(ColorResources6.emui_color_text_secondary));

            if (isNight) {
                etMsgContent.setBackgroundResource(DrawableRes.course_input_et_bg_dark);
            } else {
                etMsgContent.setBackgroundResource(DrawableRes.course_input_et_bg_light);
            }
        }

        if (mImgMsgEmoji != null) {
            mImgMsgEmoji.setImageResource(DrawableRes.course_face_svg_emoji_unshow_grey);
        }

        // A full refresh makes every row bind again with the reloaded colors.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Zeroes the period counters after an upload; lastMsgCount is kept, so the next received count
     * starts from the last list size.
     */
    private void reset() {
        totalDelay.set(0);
        totalFailed.set(0);
        totalReceived.set(0);
        totalSend.set(0);
    }

    /**
     * Scrolls smoothly to the last row unless the list is touched; an empty list gives -1, clamped
     * to 0.
     */
    private void scrollToLast() {
        if (msgListInTouch) {
            return;
        }

        int listSize = adapter.getItemCount() - 1;
        recyclerView.smoothScrollToPosition(Math.max(listSize, 0));
    }

    /**
     * Copies text into another box and puts the cursor at its end; a failing setSelection is
     * logged rather than thrown.
     */
    private void setCurrentSelectionText(EditText editText, Editable editable) {
        editText.setText(editable);
        try {
            editText.setSelection(editable.length());
        } catch (Exception e) {
            AppLogs.LOG.error(TAG, "setCurrentSelectionText fail!");
        }
    }

    /**
     * Styles the input box for the keyboard-open state (true) or the docked state (false); a
     * student's gift button hides while typing.
     */
    private void setInputLayout(boolean isEnterState) {
        if (!EduIMData.isTeacher()) {
            ivSendGift.setVisibility(isEnterState ? View.GONE : View.VISIBLE);
        }
        etMsgContent.setBackground(getResources().getDrawable(DrawableRes.message_edit_bg));
        etMsgContent.setTextColor(getResources().getColor(ColorResources6.emui_color_text_primary));
        etMsgContent.setHintTextColor(getResources().getColor(ColorResources6.emui_color_text_secondary));
        // 输入中时，表情恢复为灰色
        mImgMsgEmoji.setImageResource(DrawableRes.course_face_svg_emoji_unshow_grey);
    }

    /**
     * Cancels any pending task and schedules a new one on the Timer, creating the Timer if needed;
     * the first run is immediate and later runs follow every UPLOAD_PERIOD ms.
     */
    private void startPeriodUploadIM() {
        if (timerTaskReport != null) {
            timerTaskReport.cancel();
        }

        timerTaskReport = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread and hands the work to the UI thread, where the
                // counters and the list change. It uploads the counts for the last period and then
                // zeroes them.
                IMLayout.this.post(() -> {
                    OnlineCourseReportApi.periodUpload(totalSend.get(), totalFailed.get(), getReceivedNum(), totalDelay.get());
                    // 重置各项数据
                    reset();
                });
            }
        };

        if (timerReport == null) {
            timerReport = new Timer();
        }

        timerReport.schedule(timerTaskReport, 0, UPLOAD_PERIOD);
    }

    /**
     * Cancels the Timer and its task and nulls both, so the next attach builds a new Timer; a
     * cancelled Timer cannot schedule tasks again.
     */
    private void stopPeriodUploadIM() {
        if (timerReport != null) {
            timerReport.cancel();
            timerReport = null;
        }

        if (timerTaskReport != null) {
            timerTaskReport.cancel();
            timerTaskReport = null;
        }
    }

    /**
     * 添加全员禁言消息到群组消息当中.
     *
     * @param status 禁言状态
     */
    private void updateForbiddenMessage(int status) {
        MuteContent content = new MuteContent();
        Attr attr = new Attr();
        // Any status other than 2 is shown as 1.
        if (status == 2) {
            attr.setStatus(2);
        } else {
            attr.setStatus(1);
        }
        content.setAttr(attr);
        if (adapter != null) {
            AppLogs.LOG.error(TAG, "adapter notifyDataSetChanged mute message");
            // Appends the mute row, scrolls to it like any new row, and refreshes the whole list.
            adapter.addMsg(-1, new ImMsgWrapper(), content);
            msgListInTouch = false;
            scrollToLast();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the flower icon and clickability together: false shows the grey icon and blocks taps,
     * true restores both.
     */
    private void updateSendGiftBtnStatus(boolean show) {
        if (show) {
            ivSendGift.setImageResource(DrawableRes.course_ic_input_flower);
            ivSendGift.setClickable(true);
        } else {
            ivSendGift.setImageResource(DrawableRes.course_ic_input_gray_flower);
            ivSendGift.setClickable(false);
        }
    }

    /**
     * Hooks up the external input panel: registers its handler, builds its views and routes its
     * keyboard-switch and enter events here; it must run before the send or emoji buttons are
     * used.
     */
    public void addEmojiView(InputModView mVideoView) {
        mCourseInputMob = mVideoView;
        mCourseInputMob.registerHandler();
        mCourseInputMob.initView();
        mCourseInputMob.setCListener(new InputModView.InputModViewCListener() {
            @Override
            public void onCheckKeyBordClick() {
                setCurrentSelectionText(etMsgContent, mCourseInputMob.getInputEdit());
            }

            @Override
            public void onEnterClick() {
                // Same checks as the send button: blank text is ignored and text over 1000
                // characters raises the too-long broadcast.
                final String content = mCourseInputMob.getInputEdit().toString().trim();
                if (StringUtils2.isEmpty(content)) {
                    return;
                } else if (content.length() > MAX_MSG_LENGTH) {
                    IMBroadcast.sendBroadCastMsgOverLong();
                    return;
                }

                // The row appears at once and its packet ID waits in sendingMsg for a delivery
                // report.
                final ImMsgWrapper wrapper = ImMessageDispatcher.getInstance().sendGroupTextMsg(content);

                totalSend.incrementAndGet();
                postMessages(wrapper, null);

                sendingMsg.put(wrapper.packetID, wrapper);
                // After 3 s with no report the message is reported as timed out with -1; the row
                // itself is not changed here.
                IMLayout.this.postDelayed(() -> {
                    if (sendingMsg.containsKey(wrapper.packetID)) {
                        AppLogs.LOG.warn(TAG, "msg time out 3s");
                        OnlineCourseReportApi.reportSendMsg(String.valueOf(EduIMData.getRoomId()),
                                wrapper.packetID, "-1");
                    }
                }, MSG_DELAY);

                // Hides keyboard and panel, clears both boxes so the next message starts empty,
                // and adds the sent text to the recently used faces.
                mCourseInputMob.hideKeyboard();
                mCourseInputMob.hidePanel();
                mCourseInputMob.setInputText("");
                etMsgContent.setText("");
                msgListInTouch = false;
                mCourseInputMob.facesLinerLayout.saveFacesRecentlyUsed(content);
            }
        });
    }

    public void clearIMErrorMsg() {
        adapter.removeIMErrorMsg(true);
    }

    /**
     * When the emoji panel is open, closes it and copies its text into the main box so the draft
     * carries over.
     */
    public void hideEmojiAndSetContent() {
        if (mCourseInputMob != null && mCourseInputMob.isShownEmojiPanel()) {
            mCourseInputMob.emojiKeyBordShowState = false;
            mCourseInputMob.setVisibility(View.GONE);
            etMsgContent.setText(mCourseInputMob.getInputEdit());
        }
    }

    /**
     * Starts the work tied to being on screen: layout listener, member-query observer and
     * statistics timer; onDetachedFromWindow removes the first two and stops the timer.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogs.LOG.info("attachToWindow", "yeah");
        initLayoutListener();
        // Each emission on query_group_member refreshes the list through onChanged.
        LiveData<Object> imLiveData = LiveDataEventBus.getChannel("query_group_member");
        imLiveData.observe((LifecycleOwner) context, this);
        startPeriodUploadIM();
    }

    /**
     * Posts a full list refresh to the UI thread whenever the member-query channel emits, whatever
     * the value.
     */
    @Override
    public void onChanged(Object o) {
        this.post(() -> {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles the three debounced buttons: send text, switch to the emoji panel, send a gift.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds8.tv_send) {
            final String content = etMsgContent.getText().toString().trim();
            if (StringUtils2.isEmpty(content)) {
                etMsgContent.setText("");
                return;
            } else if (content.length() > MAX_MSG_LENGTH) { // 输入消息过长，给出提示
                IMBroadcast.sendBroadCastMsgOverLong();
                return;
            }

            // The dispatcher's wrapper is shown at once and tracked by packet ID until a report
            // arrives or the 3 s check runs.
            final ImMsgWrapper wrapper = ImMessageDispatcher.getInstance().sendGroupTextMsg(content);
            totalSend.incrementAndGet();
            postMessages(wrapper, null);

            sendingMsg.put(wrapper.packetID, wrapper);
            postDelayed(() -> {
                if (sendingMsg.containsKey(wrapper.packetID)) {
                    AppLogs.LOG.warn(TAG, "msg time out 3s");
                    OnlineCourseReportApi.reportSendMsg(String.valueOf(EduIMData.getRoomId()),
                            wrapper.packetID, "-1");
                }
            }, MSG_DELAY);

            UiHelper.hideSoftInput(getContext(), etMsgContent);
            mCourseInputMob.setInputText("");

            // 清空输入框
            etMsgContent.setText("");
            msgListInTouch = false;
            mCourseInputMob.facesLinerLayout.saveFacesRecentlyUsed(content);
        } else if (view.getId() == ViewIds8.img_msg_emoji) {
            // Copies the current draft into the panel's own box before switching, so the text
            // carries over.
            setCurrentSelectionText(mCourseInputMob.getEditTextView(), etMsgContent.getText());
            UiHelper.hideSoftInput(getContext(), etMsgContent);
            mCourseInputMob.faceEnter();

            // The panel is shown 100 ms later, after the keyboard hide request and faceEnter.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCourseInputMob.setVisibility(View.VISIBLE);
                }
            }, EMOJI_SHOW_INTERVAL);
        } else if (view.getId() == ViewIds8.iv_send_gift) {
            // Sends a gift, greys the button, and queues a handler message that restores it after
            // 3 s only if sending is still allowed then.
            ImMessageDispatcher.getInstance().sendGift();

            // 礼物按钮设为灰色并且设置防频
            updateSendGiftBtnStatus(false);

            imHandler.sendEmptyMessageDelayed(0, SEND_GIFT_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogs.LOG.info("attachToWindow", "no");
        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (mCourseInputMob != null) {
            mCourseInputMob.unregisterHandler();
        }
        LiveData<Object> imLiveData = LiveDataEventBus.getChannel("query_group_member");
        imLiveData.removeObserver(this);
        stopPeriodUploadIM();
    }

    /**
     * Applies a delivery report to the matching sent rows: status 1 marks a row sent, any other
     * status marks it failed, reports it and counts it in totalFailed.
     */
    @Override
    public void onMsgReport(ImMsgReport report) {
        if (report == null) {
            return;
        }
        AppLogs.LOG.debug(TAG, "onCallback  msgId: " + report.msgId + ",  msgStatus: "
                + report.msgStatus + "  error msg: " + report.errorMsg);

        final String packetId = report.msgId;
        final List<Pair<ImMsgWrapper, Object>> messages = adapter.getAllMessages();
        // The sendingMsg removal is posted to the UI thread, where entries are added and checked.
        if (sendingMsg.containsKey(packetId)) {
            this.post(() -> {
                ImMsgWrapper msgSend = sendingMsg.remove(packetId);
            });
        }

        // Every row whose packet ID matches is updated; adapter calls are posted to the UI thread,
        // while sendStatus is set on the calling thread.
        int count = messages.size();
        for (int i = 0; i < count; i++) {
            final Pair<ImMsgWrapper, Object> msg = messages.get(i);
            final ImMsgWrapper wrapper = msg.first;
            if (wrapper != null && StringUtils2.equalsNullSafe(wrapper.packetID, packetId)) {
                final int position = i;
                if (report.msgStatus == 1) {
                    wrapper.sendStatus = 1;
                    this.post(() -> adapter.notifyItemChanged(position, 1));
                    // 对于发送消息的回调灰度上云
                    if (EduIMData.getReportRate() == 1) {
                        OnlineCourseReportApi.reportSendMsg(String.valueOf(EduIMData.getRoomId()),
                                packetId, String.valueOf(report.msgStatus));
                    }
                } else {
                    OnlineCourseReportApi.reportSendMsg(wrapper.roomid, wrapper.packetID,
                            String.valueOf(report.msgStatus));

                    wrapper.sendStatus = 0;
                    this.post(() -> {
                        totalFailed.incrementAndGet();
                        adapter.notifyItemChanged(position, 0);
                    });
                }
            }
        }
    }

    /**
     * Member changes only trigger a member query; filtered messages are dropped; the rest are
     * posted to the UI thread for display or command handling.
     */
    @Override
    public void onReceiveMsg(ImMsgWrapper msg, Object extra) {
        if (msg.msgType == SNSMessageBase.MessageType.GP_MEM_CHANGE) {
            ImMessageDispatcher.getInstance().queryGroupMembers();
            return;
        }

        boolean needFilter = isNeedFilter(msg);
        if (needFilter) {
            AppLogs.LOG.info(TAG, "onMessageReceive: received a message but need to filter");
            return;
        }

        // Null, gift and question contents become list rows.
        if (extra == null || extra instanceof StudentSendGiftContent || extra instanceof AskQuestionContent) {
            this.post(() -> postMessages(msg, extra));
        }

        if (extra instanceof PraiseContent) {
            this.post(() -> handlePraise(msg, extra));
        }

        // Every non-null content also goes to handleContent, which acts only on a CommandContent
        // with a known command.
        if (extra != null) {
            // 汇总所有控制命令都可以放在这里
            this.post(() -> handleContent(extra));
        }
    }

    /**
     * Calls removeIMErrorMsg(false), then appends an error row tagged with the current room ID
     * through postMessages.
     */
    public void showIMErrorMsg() {
        adapter.removeIMErrorMsg(false);
        ImMsgWrapper wrapper = new ImMsgWrapper();
        wrapper.msgType = SNSMessageBase.MessageType.IM_ERROR_TIP;
        wrapper.roomid = String.valueOf(EduIMData.getRoomId());
        postMessages(wrapper, null);
    }

    /**
     * Restores the gift button when the cooldown message arrives, if sending is still allowed;
     * once the weak reference is cleared the message only logs.
     */
    private static class IMHandler extends Handler {
        IMLayout imLayout;
        WeakReference<IMLayout> weakReference;

        private IMHandler(IMLayout imLayout) {
            this.imLayout = imLayout;
            weakReference = new WeakReference<>(imLayout);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (weakReference == null) {
                AppLogs.LOG.info(TAG, "handleMessage wekReference is null -- ");
                return;
            }

            IMLayout imLayout = weakReference.get();
            if (imLayout != null) {
                // 在一定的时间内可发送礼物
                imLayout.updateSendGiftBtnStatus(EduIMData.canSendMsg());
            } else {
                AppLogs.LOG.info(TAG, "handleMessage layout is null -- ");
            }
        }
    }

    /**
     * Forwards day and night changes to refreshUi through a weak reference, and does nothing once
     * the layout has been collected.
     */
    private static class UiModeChangeListener implements UiModeManager2.UiModeListener {
        WeakReference<IMLayout> weakReference;

        public UiModeChangeListener(IMLayout layout) {
            this.weakReference = new WeakReference<>(layout);
        }

        @Override
        public void onUiModeChange(boolean isNight) {
            IMLayout layout = weakReference.get();
            if (layout != null) {
                layout.refreshUi(isNight);
            }
        }
    }
}
