/*
 * A chat input bar that switches between three states held in currentPanelType: face panel (2),
 * soft keyboard (3) and nothing (4). The constructor inflates the layout, but initView must run
 * next to bind the child views that nearly every other method dereferences. Face picks and
 * deletions arrive as Handler messages 20 and 21 once registerHandler has registered the handler
 * with ChatHandlerManager, and they edit the text field directly. Switches between face panel and
 * keyboard run after a 100 ms postDelayed, and UiModeManager2 mode changes recolor the views
 * through refreshUI.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.appgallery.quicknotekit.ViewIds8;

import java.lang.ref.WeakReference;

public class InputModView extends LinearLayout implements View.OnClickListener {
    public static final int FACE_DELETE = 21;
    public static final int FACE_ENTER = 20;
    public static final int PANEL_TYPE_FACE = 2;
    public static final int PANEL_TYPE_KEYBOARD = 3;
    public static final int PANEL_TYPE_NULL = 4;
    /**
     * Delay in milliseconds for each postDelayed switch between face panel and keyboard; assigned
     * 100 in the static block.
     */
    private static final int EMOJI_SHOW_INTERVAL;
    public static final String TAG;
    private ImageView faceEnterButton;
    private ChatScrollView chatScrollView;
    private View chatPanelView;
    public FacesLinerLayout facesLinerLayout;
    private LinearLayout inputLayout;
    private EditText textInput;
    private ImageView mSendButton;
    private RelativeLayout mSendButtonContainer;
    private InputModViewCListener inputModViewCListener;
    /**
     * Records whether showInputKeyboard or hideKeyboard ran last, or what setImeShowingInPortrait
     * set, not the real IME state; faceEnter reads it to decide whether to hide the keyboard.
     */
    private boolean isImeShowingInPortrait;
    private Handler mHandler;
    private View chatPanelDivider;
    /**
     * Set true when faceEnter starts opening the face panel, and false once it has switched back
     * to the keyboard.
     */
    public boolean emojiKeyBordShowState;
    private Context mContext;
    /**
     * One of the PANEL_TYPE_* values: starts at PANEL_TYPE_NULL, becomes 2 in faceEnter's delayed
     * task, 3 in showKeyboard, and 4 again in hidePanel.
     */
    public int currentPanelType = PANEL_TYPE_NULL;

    /**
     * Holds the view weakly so the process-wide UiModeManager2 listener list does not keep it
     * alive; once the view is collected, mode changes are ignored.
     */
    private static class UiModeChangeListener
            implements UiModeManager2.UiModeListener {
        WeakReference<InputModView> weakReference;

        public UiModeChangeListener(InputModView inputModView) {
            this.weakReference = new WeakReference(inputModView);
        }

        @Override
        public void onUiModeChange(boolean isDark) {
            InputModView inputModView = this.weakReference.get();
            if (inputModView != null) {
                inputModView.refreshUI(isDark);
            }
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep the view alive; it is bound to
     * the looper of the thread that constructs the view.
     */
    private static class InnerHandler
            extends Handler {
        private WeakReference<InputModView> weakReference = null;

        public InnerHandler(InputModView inputModView) {
            this.weakReference = new WeakReference(inputModView);
        }

        public void handleMessage(Message message) {
            super.handleMessage(message);
            InputModView inputModView = this.weakReference.get();
            if (inputModView == null) {
                return;
            }
            // Code 21 deletes one character, code 20 inserts message.obj's text as a face, and any
            // other code is ignored.
            switch (message.what) {
                default: {
                    return;
                }
                case 21: {
                    inputModView.faceDelete();
                    return;
                }
                // Case 20 has no body, so control leaves the switch and reaches the insert below;
                // a null obj inserts nothing.
                case 20:
            }
            if (message.obj != null) {
                inputModView.enterFace(message.obj.toString());
            }
        }
    }

    public interface InputModViewCListener {
        void onCheckKeyBordClick();

        void onEnterClick();
    }

    static {
        TAG = InputModView.class.getSimpleName();
        EMOJI_SHOW_INTERVAL = 100;
    }

    /**
     * Inflates the layout into this view but binds no children; initView must be called before the
     * panel, keyboard or text methods.
     */
    public InputModView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.isImeShowingInPortrait = false;
        this.emojiKeyBordShowState = false;
        this.mContext = this.getContext();
        this.mHandler = new InnerHandler(this);
        LayoutInflater.from(context).inflate(CourseLayoutRes.course_input_mod_view, this);
        UiModeManager2.getInstance().addListener(new UiModeChangeListener(this));
    }

    /**
     * Inserts the face at the cursor by copying the text into a new Editable, inserting
     * FaceManager's CHAT_EDIT rendering of the face there and replacing the field's text. The
     * cursor then moves by the raw face string length: cursor 3 and a four-character face give
     * selection 7. If that position is outside the new text, setSelection throws and the failure
     * is only logged.
     */
    private void enterFace(String face) {
        int selectionStart = this.textInput.getSelectionStart();
        Editable editable = this.textInput.getText();
        Editable newEditable = Editable.Factory.getInstance().newEditable(editable);
        newEditable.insert(selectionStart, FaceManager.getInstance().messageInputFormatTextToFace(face, FaceManager.FaceType.CHAT_EDIT));
        this.textInput.setText(newEditable);
        int selection = face.length() + selectionStart;
        try {
            this.textInput.setSelection(selection);
        } catch (Exception exception) {
            AppLogs.LOG.error(TAG, "set selection fail!");
        }
        this.textInput.requestFocus();
    }

    /**
     * inputLayout must be found first because the send button, text field and face button are
     * looked up inside it; both button containers route clicks to onClick.
     */
    private void initInputView() {
        this.setInputLayoutVisibility();
        this.chatScrollView = (ChatScrollView) this.findViewById(ViewIds8.chat_scroll_view);
        this.mSendButtonContainer = (RelativeLayout) this.inputLayout.findViewById(ViewIds8.chat_send_button_container);
        this.mSendButton = (ImageView) this.inputLayout.findViewById(ViewIds8.chat_send_button);
        this.textInput = (EditText) this.inputLayout.findViewById(ViewIds8.text_input);
        RelativeLayout relativeLayout = (RelativeLayout) this.inputLayout.findViewById(ViewIds8.face_enter_button_container);
        this.faceEnterButton = (ImageView) this.inputLayout.findViewById(ViewIds8.face_enter_button);
        relativeLayout.setOnClickListener(this);
        this.mSendButtonContainer.setOnClickListener(this);
        this.textInput.addTextChangedListener(new ChatInputTextListener());
    }

    private void initPanelView() {
        this.chatPanelView = this.findViewById(ViewIds8.chat_panel);
        this.facesLinerLayout = (FacesLinerLayout) this.findViewById(ViewIds8.faces_linerlayout);
        this.chatPanelDivider = this.findViewById(ViewIds8.chat_panel_divider);
    }

    // Simulates a backspace key press in the input field
    private void faceDelete() {
        // Only the down event is sent.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        this.textInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    /**
     * Colors are reread from resources so the values for the current mode apply; only the scroll
     * view's background picks a drawable from isDark. Each view is null-checked because a mode
     * change can arrive before initView has bound them.
     */
    private void refreshUI(boolean isDark) {
        if (this.chatPanelView != null) {
            this.chatPanelView.setBackgroundColor(this.getContext().getResources().getColor(ColorResources6.course_input_search_bg));
        }
        if (this.inputLayout != null) {
            this.inputLayout.setBackgroundColor(this.getContext().getResources().getColor(ColorResources6.course_input_search_bg));
        }
        if (this.chatScrollView != null) {
            View view = this.chatScrollView;
            int background = isDark ? DrawableRes.course_input_et_bg_dark : DrawableRes.course_input_et_bg_light;
            view.setBackgroundResource(background);
        }
        if (this.textInput != null) {
            this.textInput.setTextColor(this.getResources().getColor(ColorResources6.emui_color_text_primary));
            this.textInput.setHintTextColor(this.getResources().getColor(ColorResources6.emui_color_text_secondary));
        }
        if (this.faceEnterButton != null) {
            this.faceEnterButton.setImageResource(DrawableRes.ic_emoji);
        }
        if (this.mSendButton != null) {
            this.mSendButton.setImageResource(DrawableRes.ic_public_send);
        }
        if (this.chatPanelDivider != null) {
            this.chatPanelDivider.setBackgroundColor(this.getResources().getColor(ColorResources6.emui_color_list_divider));
        }
    }

    private void setInputLayoutVisibility() {
        this.inputLayout = (LinearLayout) this.findViewById(ViewIds8.chat_bottom_input_layout);
        if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 21) {
            this.inputLayout.setFitsSystemWindows(true);
        }
    }

    /**
     * The flag is set true whatever showSoftInput returns.
     */
    private void showInputKeyboard() {
        if (this.textInput != null) {
            ((InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textInput, 0);
            this.isImeShowingInPortrait = true;
        }
    }

    /**
     * Toggles between face panel and keyboard. With the face panel showing, it notifies the
     * listener, hides the panel at once and shows the keyboard after the delay, ending in type 3.
     * Otherwise it marks the emoji state, hides the keyboard now if the flag says it is showing,
     * and opens the face panel after the delay, ending in type 2.
     */
    public void faceEnter() {
        if (2 == this.currentPanelType) {
            // The listener is dereferenced without a check, so setCListener must have been called
            // before the face panel is toggled off.
            this.inputModViewCListener.onCheckKeyBordClick();
            this.hidePanel();
            this.mHandler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    InputModView.this.showKeyboard();
                    InputModView.this.currentPanelType = 3;
                    InputModView.this.emojiKeyBordShowState = false;
                }
            }
                    , (long) EMOJI_SHOW_INTERVAL);
            return;
        }
        this.emojiKeyBordShowState = true;
        this.mHandler.postDelayed(new Runnable(){

            @Override
            public void run() {
                InputModView.this.showFacePanel();
                InputModView.this.currentPanelType = 2;
            }
        }
                , (long) EMOJI_SHOW_INTERVAL);
        if (this.isImeShowingInPortrait()) {
            this.hideKeyboard();
            return;
        }
    }

    public EditText getEditTextView() {
        return this.textInput;
    }

    /**
     * Before initView there is no field, so an empty Editable is returned instead of null.
     */
    public Editable getInputEdit() {
        if (this.textInput != null) {
            return this.textInput.getText();
        }
        return Editable.Factory.getInstance().newEditable("");
    }

    public LinearLayout getInputLayoutContainer() {
        return this.inputLayout;
    }

    /**
     * Hides the keyboard through this view's window token, so it works whichever child has focus,
     * and clears the flag.
     */
    public void hideKeyboard() {
        ((InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindowToken(), 0);
        this.isImeShowingInPortrait = false;
    }

    /**
     * Does nothing when no panel is open; otherwise hides both the face panel and the input
     * layout, restores the emoji icon and rechecks the send button without trimming.
     */
    public void hidePanel() {
        if (PANEL_TYPE_NULL != this.currentPanelType) {
            this.faceEnterButton.setImageResource(DrawableRes.ic_emoji);
            this.chatPanelView.setVisibility(View.GONE);
            this.inputLayout.setVisibility(View.GONE);
            this.currentPanelType = PANEL_TYPE_NULL;
            this.setSendButton(false);
        }
    }

    public void initView() {
        this.initInputView();
        this.initPanelView();
    }

    public boolean isImeShowingInPortrait() {
        return this.isImeShowingInPortrait;
    }

    /**
     * True for the keyboard and no-panel states; false only while the face panel type is current.
     */
    public boolean isShowInputView() {
        AppLogs.LOG.info(TAG, "isShowInputView  currentPanelType is" + this.currentPanelType);
        return PANEL_TYPE_FACE != this.currentPanelType;
    }

    /**
     * Visibility 0 is View.VISIBLE; returns false before initView.
     */
    public boolean isShownEmoji() {
        if (this.chatPanelView != null && this.chatPanelView.getVisibility() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Same check as isShownEmoji, but also closes the panel and reports whether it was open.
     */
    public boolean isShownEmojiPanel() {
        if (this.chatPanelView != null && this.chatPanelView.getVisibility() == 0) {
            this.hidePanel();
            return true;
        }
        return false;
    }

    /**
     * The two checks are independent: face ids toggle the panel, and send ids forward to the
     * listener if one is set.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (ViewIds8.face_enter_button_container == id || ViewIds8.face_enter_button == id) {
            this.faceEnter();
        }
        if (ViewIds8.chat_send_button_container == id || ViewIds8.chat_send_button == id) {
            if (this.inputModViewCListener != null) {
                this.inputModViewCListener.onEnterClick();
            }
        } else {
            AppLogs.LOG.info(TAG, "No match");
        }
    }

    /**
     * Registers under key 10, the same key unregisterHandler removes.
     */
    public void registerHandler() {
        if (this.mHandler != null) {
            ChatHandlerManager.registerHandler(10, this.mHandler);
        }
    }

    public void requestInputFocus() {
        if (this.textInput != null) {
            this.textInput.requestFocus();
        }
    }

    public void setCListener(InputModViewCListener inputModViewCListener) {
        this.inputModViewCListener = inputModViewCListener;
    }

    public void setImeShowingInPortrait(boolean isImeShowingInPortrait) {
        this.isImeShowingInPortrait = isImeShowingInPortrait;
    }

    public void setInputText(CharSequence charSequence) {
        if (this.textInput != null) {
            this.textInput.setText(charSequence);
            return;
        }
        AppLogs.LOG.info(TAG, "setDraftText error, textInput is null");
    }

    /**
     * Enables the send button only when the text is non-empty; with trim true, text of only spaces
     * counts as empty, with false it does not. Requires initView.
     */
    public void setSendButton(boolean trim) {
        ImageView imageView = this.mSendButton;
        boolean enabled = !StringUtil.isEmpty(this.textInput.getText().toString(), trim);
        imageView.setEnabled(enabled);
    }

    /**
     * Shows nothing unless the faces layout has its recent face view; the panel height is set to
     * the stored keyboard height, and the send button is rechecked either way.
     */
    protected void showFacePanel() {
        if (this.facesLinerLayout.recentFaceView != null) {
            int softHeight = SoftKeyBordSharePreferences.getInstance().getSoftHeight();
            this.chatPanelView.getLayoutParams().height = softHeight;
            FaceManager.getInstance().getDrawable(FaceManager.FaceType.CHAT_EDIT);
            this.chatPanelView.setVisibility(View.VISIBLE);
            this.facesLinerLayout.setVisibility(View.VISIBLE);
            this.inputLayout.setVisibility(View.VISIBLE);
            this.faceEnterButton.setImageResource(DrawableRes.ic_public_keyboard);
        }
        this.setSendButton(false);
    }

    /**
     * Sets type 3 at once, shows the IME and the input layout, then requests focus again after the
     * delay.
     */
    public void showKeyboard() {
        this.currentPanelType = 3;
        this.requestInputFocus();
        this.showInputKeyboard();
        this.inputLayout.setVisibility(View.VISIBLE);
        this.mHandler.postDelayed(new Runnable(){

            @Override
            public void run() {
                InputModView.this.requestInputFocus();
            }
        }
                , (long) EMOJI_SHOW_INTERVAL);
    }

    public void unregisterHandler() {
        if (this.mHandler != null) {
            ChatHandlerManager.unregisterHandler(10, this.mHandler);
        }
    }

    /**
     * Keeps the send button enabled exactly while the text is non-empty, without trimming,
     * matching setSendButton(false).
     */
    private class ChatInputTextListener
            implements TextWatcher {
        private ChatInputTextListener() {
        }

        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                if (InputModView.this.mSendButton == null) {
                    return;
                }
                InputModView.this.mSendButton.setEnabled(true ^ TextUtils.isEmpty(editable.toString()));
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }

}
