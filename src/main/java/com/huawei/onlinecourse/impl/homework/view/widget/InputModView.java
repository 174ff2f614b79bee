/*
 * Runs an input bar that switches a text field between the soft keyboard and a face panel shown
 * underneath it. panelType tracks which one is up (1 face panel, 2 keyboard, 3 none). Each switch
 * shows the new surface at once and posts a delayed message (23 or 24, after 100 ms) to
 * InputModHandler, which hides the other surface and refocuses the field. The LockMainSizeListener
 * is asked to lock the main area's size before a switch and to unlock it when the delayed
 * dismissal runs. The handler also accepts message 20, which inserts the face text carried in
 * message.obj, and message 21, which deletes backward. init() must run after construction because
 * it looks up every child view, and setLockMainSizeListener must be called before any switch
 * reaches the lock call.
 */
package com.huawei.onlinecourse.impl.homework.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.SnsDimenRes;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.onlinecourse.impl.im.ui.face.FaceManager;
import com.huawei.onlinecourse.impl.im.ui.face.SoftKeyBordSharePreferences;
import com.huawei.sns.ui.chat.view.InputLayout;
import com.huawei.sns.ui.chat.view.InputModView.InterceptingInputConnection.DeleteListener;
import com.huawei.sns.ui.face.FacesLinerLayout;
import com.huawei.sns.ui.face.RecentFaceCache;
import com.huawei.sns.ui.widget.ListenPasteEditText;

import java.lang.ref.WeakReference;

/**
 * Input layout mod widget.
 *
 */
public class InputModView extends InputLayout implements View.OnTouchListener, View.OnClickListener {
    public static final String TAG = InputModView.class.getSimpleName();
    /**
     * Static, so it is shared by every InputModView; setCListener replaces it for all of them, and
     * onClick calls it when the send container is clicked.
     */
    private static InputModView.EnterClickListener enterClickListener;
    private ListenPasteEditText textInput;
    private LinearLayout bottomInputLayout;
    private ImageView sendButton;
    private View chatPanel;
    // 1: face panel, 2: input method, 3: nothing shown
    private int panelType = 3;
    private InputMod inputMod = null;
    private ImageView faceEnterButton;
    private ImageView keyboardEnterButton;
    /**
     * The panel for face view.
     */
    public FacesLinerLayout facesLayout;
    /**
     * showKeyboard sets this to true, and switchToFacePanel reads it to decide whether to lock the
     * main size before opening the panel.
     */
    private boolean imeShowingInPortrait = false;
    private InputModView.LockMainSizeListener lockMainSizeListener;

    /**
     * Attached to the text field in initInputViews; onDelete feeds a synthetic DEL key into the
     * field and returns true to report the backspace as handled.
     */
    private DeleteListener backSpaceListener = new DeleteListener() {
        @Override
        public boolean onDelete() {
            deleteBackward();
            return true;
        }
    };

    /**
     * Field initialisers run after super() returns, so getContext() is already set here. The
     * context is cast to Activity in showFacePanel and hideChatPanel, so this view must be
     * inflated with an Activity context.
     */
    private Context context = getContext();
    /**
     * The handler holds the view only through a WeakReference, so delayed messages still queued do
     * not keep a detached view alive.
     */
    private Handler handler = new InputModHandler(this);

    /**
     * The height of the soft keyboard.
     */
    public int softKeyboardHeight;

    /**
     * Default constructor.
     *
     * @param context The application context.
     * @param attrs The attribute set.
     */
    public InputModView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout as children of this view; the children are only looked up later, in
        // init().
        LayoutInflater.from(context).inflate(CourseLayoutRes.course_input_mode_view, this);
        SoftKeyBordSharePreferences softKeyBordSharePreferences = SoftKeyBordSharePreferences.getInstance();
        // Cached keyboard height from preferences; showFacePanel reads it again each time it opens
        // the panel.
        softKeyboardHeight = softKeyBordSharePreferences.getSoftHeight();
    }

    /**
     * Writes the window attributes only when the mode actually changes, and does nothing for an
     * activity that is already finishing.
     */
    public static void setWindowSoftInputMode(Activity activity, int softInputMode) {
        if (activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (attrs.softInputMode != softInputMode) {
            attrs.softInputMode = softInputMode;
            activity.getWindow().setAttributes(attrs);
        }
    }

    /**
     * Works on a copy of the current text: it inserts the face span at the cursor, replaces the
     * whole field text with the copy, then moves the cursor forward by the length of facePath.
     */
    private void insertFaceText(String facePath) {
        int index = textInput.getSelectionStart();
        Editable editable = textInput.getText();
        Editable insertText = Editable.Factory.getInstance().newEditable(editable);
        CharSequence spanText = FaceManager.getInstance().messageInputFormatTextToFace(facePath,
                FaceManager.FaceType.CHAT_EDIT);
        insertText.insert(index, spanText);
        textInput.setText(insertText);
        // Example: with the cursor at 4 and a facePath of 6 characters, the new selection is 10.
        index = index + facePath.length();
        // If setSelection throws, the error is logged instead of propagating out of the handler.
        try {
            textInput.setSelection(index);
        } catch (Exception e) {
            AppLogs.LOG.error(TAG, "set selection fail!");
        }
        textInput.requestFocus();
    }

    /**
     * Only INPUT_ONLY has an effect here, and it makes the bottom input layout visible; every
     * other mode is just logged.
     */
    private void applyInputMod(InputMod mod) {
        if (mod == InputMod.INPUT_ONLY) {
            bottomInputLayout.setVisibility(VISIBLE);
        } else {
            AppLogs.LOG.debug(TAG, "No match.");
        }
    }

    /**
     * The choice depends on which button is on screen. setFaceButton shows one of the two and
     * hides the other, so a visible face button opens the panel and a visible keyboard button
     * returns to the keyboard.
     */
    private void toggleFacePanel() {
        if (faceEnterButton.isShown()) {
            switchToFacePanel();
        } else if (keyboardEnterButton.isShown()) {
            switchToKeyboard();
        }
    }

    /**
     * Sends only an ACTION_DOWN DEL event to the field, so it edits the text the way a single
     * backspace key press would.
     */
    private void deleteBackward() {
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        textInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
    }

    /**
     * Runs from message 23 after the keyboard has been shown. It unlocks the main size before the
     * panel is hidden.
     */
    private void dismissPanel() {
        if (lockMainSizeListener != null) {
            lockMainSizeListener.onUnlockMainSize();
        }
        hideChatPanel();
    }

    /**
     * Runs from message 24 after the face panel has been shown. It unlocks the main size and then
     * hides the IME.
     */
    private void dismissKeyboard() {
        if (lockMainSizeListener != null) {
            lockMainSizeListener.onUnlockMainSize();
        }
        hideKeyboard();
    }

    private void initInputViews() {
        // The bottom layout has to be found first, because every lookup below searches inside it.
        initBottomLayout();
        sendButton = (ImageView) bottomInputLayout.findViewById(CourseIdRes.chat_send_button);
        textInput = (ListenPasteEditText) bottomInputLayout.findViewById(CourseIdRes.text_input);
        RelativeLayout sendBtnContainer = (RelativeLayout) bottomInputLayout.findViewById(
                CourseIdRes.chat_send_button_container);
        RelativeLayout faceContainer = (RelativeLayout) bottomInputLayout.findViewById(
                CourseIdRes.face_enter_button_container);
        faceEnterButton = (ImageView) bottomInputLayout.findViewById(CourseIdRes.face_enter_button);
        keyboardEnterButton = (ImageView) bottomInputLayout.findViewById(CourseIdRes.keyboard_enter_button);

        // The click listeners are set on the containers; onClick accepts both the container ids
        // and the button ids.
        faceContainer.setOnClickListener(this);
        sendBtnContainer.setOnClickListener(this);
        textInput.setOnTouchListener(this);
        textInput.addTextChangedListener(new SendButtonTextWatcher());
        textInput.setBackSpaceLisetener(backSpaceListener);
    }

    private void initPanelViews() {
        chatPanel = findViewById(CourseIdRes.chat_panel);
        facesLayout = (FacesLinerLayout) findViewById(CourseIdRes.faces_linerlayout);
    }

    /**
     * Set EnterClickListener.
     *
     * @param cListener  EnterClickListener instance.
     */
    public static void setCListener(InputModView.EnterClickListener cListener) {
        enterClickListener = cListener;
    }

    private void initBottomLayout() {
        bottomInputLayout = (LinearLayout) findViewById(CourseIdRes.chat_bottom_input_layout);
        // Lets the bottom bar apply system window insets on EMUI 2.1 or later.
        if (EmuiHelper.isEmui21OrLater()) {
            bottomInputLayout.setFitsSystemWindows(true);
        }
    }

    /**
     * Does nothing before init(), while textInput is still null; otherwise it asks the IME to show
     * and records that it is showing.
     */
    private void showKeyboard() {
        if (textInput != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(textInput, 0);
            setImeShowingInPortrait(true);
        }
    }

    protected void switchToFacePanel() {
        // Pressing the face button while the panel is already open closes it.
        if (1 == panelType) {
            // hide panel
            hideChatPanel();
        } else {
            // The panel is made visible before message 24 hides the keyboard, so the space under
            // the input bar stays covered during the switch.
            setCurrentPanelType(1);
            if (isImeShowingInPortrait()) {
                // Requires a LockMainSizeListener to be set whenever the IME is marked as showing.
                lockMainSizeListener.onLockMainSize();
                showFacePanel(true);
            } else {
                showFacePanel(true);
            }
            // dismiss the keyboard after a short delay
            handler.sendEmptyMessageDelayed(24, 100L);

        }
    }

    /**
     * Set height for panel.
     *
     * @param height The height of panel.
     */
    public void setPanelHeight(int height) {
        // Skips the change when the panel is not found yet, when the height is already correct, or
        // when it is 0. The cast below requires the panel's parent to be a LinearLayout.
        if (facesLayout == null) {
            return;
        }
        if (facesLayout.getHeight() == height || height == 0) {
            return;
        }
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) facesLayout.getLayoutParams();
        // set panel height
        params.height = height;
        facesLayout.setLayoutParams(params);

    }

    /**
     * Set input mod.
     *
     * @param mod The InputMod to set.
     */
    public void setInputMod(InputMod mod) {
        // Setting the same mod again only logs; the mod is still reapplied below.
        if (inputMod == mod) {
            AppLogs.LOG.debug(TAG, (("changeMod, no need to change")));
        }
        inputMod = mod;
        applyInputMod(inputMod);
    }

    /**
     * Show the face keyboard.
     *
     * @param refresh Whether to refresh the face keyboard.
     */
    protected void showFacePanel(boolean refresh) {

        // Also sets the panel type, so callers other than switchToFacePanel leave the state
        // consistent.
        setCurrentPanelType(1);
        com.huawei.sns.ui.face.FaceManager.getInstance().recycleBitmaps(
                com.huawei.sns.ui.face.FaceManager.FaceType.CHAT_EDIT);
        chatPanel.setVisibility(VISIBLE);
        facesLayout.setVisibility(VISIBLE);
        int inputViewHeight = context.getResources().getDimensionPixelSize(
                SnsDimenRes.sns_input_mod_view_height);
        final SoftKeyBordSharePreferences softKeyBordSharePreferences = SoftKeyBordSharePreferences.getInstance();
        softKeyboardHeight = softKeyBordSharePreferences.getSoftHeight();
        // Example: an input view height of 200 px and a stored keyboard height of 600 px give a
        // panel height of max(200, 600) = 600. When no height is stored (0), the panel keeps its
        // current height.
        if (softKeyboardHeight > 0) {
            setPanelHeight(Math.max(inputViewHeight, softKeyboardHeight));
        }
        setFaceButton(false);
        updateSendButton();
        if (refresh) {
            facesLayout.refresh();
        }
        // The recent-faces history is shown only once at least three recent faces are cached.
        if (RecentFaceCache.getRecentFaces().size() >= 3) {
            facesLayout.showHistory();
        }
        // ADJUST_NOTHING keeps the window from resizing while the panel takes the keyboard's
        // place; hideChatPanel restores ADJUST_RESIZE.
        setWindowSoftInputMode((Activity) context,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    protected boolean onTextInputTouch(View v, MotionEvent evet) {
        if (v.getId() == CourseIdRes.text_input) {
            switchToKeyboard();
            // Returning false lets the EditText still handle the touch itself, for example to
            // place the cursor.
            return false;
        }
        AppLogs.LOG.debug(TAG, (("No match.")));
        return false;
    }

    /**
     * Hide the chat panel.
     */
    public void hideChatPanel() {
        // Does nothing when no panel is shown. In keyboard mode (2), as when message 23 runs after
        // switchToKeyboard, the type stays 2 while the panel is hidden.
        if (panelType == 3) {
            return;
        }
        if (panelType != 2) {
            setCurrentPanelType(3);
        }
        chatPanel.setVisibility(GONE);
        updateSendButton();
        setFaceButton(true);
        setWindowSoftInputMode((Activity) context,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Hide the kerboard.
     */
    public void hideKeyboard() {
        // Resets the type only from keyboard mode, so after switchToFacePanel the type stays 1
        // while the IME is dismissed.
        if (panelType == 2) {
            setCurrentPanelType(3);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Initialize the layout.
     */
    public void init() {
        // The order matters: views are looked up first, because setInputMod(INPUT_ONLY) then shows
        // the bottom layout found by initInputViews.
        initInputViews();
        initPanelViews();
        setInputMod(InputMod.INPUT_ONLY);
    }

    /**
     * Get the status that whether the input method shown in portrait.
     *
     * @return true if showing in portrait, otherwise return false.
     */

    public boolean isImeShowingInPortrait() {
        return imeShowingInPortrait;
    }

    /**
     * Get the status that whether the input text is focused.
     *
     * @return true if focused, otherwise return false.
     */

    public boolean isInputFocused() {
        return textInput != null && textInput.isFocused();
    }

    /**
     * Get the status that whether the chat panel is shown.
     *
     * @return true if shown, otherwise return false.
     */
    public boolean isChatPanelShown() {
        return chatPanel != null && chatPanel.getVisibility() == VISIBLE;
    }

    /**
     * Get the Editable object.
     *
     * @return The Editable object.
     */
    public Editable getInputEdit() {
        if (textInput != null) {
            return textInput.getText();
        }

        // Before init() this returns a new empty Editable that is not attached to any view, so
        // changes made to it never reach the field.
        return Editable.Factory.getInstance().newEditable("");
    }

    /**
     * Change the input mod to keyboard.
     */
    public void switchToKeyboard() {
        // go to show kerboard
        lockMainSizeListener.onLockMainSize();
        // Requires lockMainSizeListener to be set. The size is locked and the keyboard is shown
        // (type 2), then message 23 hides the panel and unlocks after 100 ms.
        showKeyboardMode();
        // dismiss the panel after a short delay
        handler.sendEmptyMessageDelayed(23, 100L);
    }

    /**
     * Register the handler to handle the message.
     */
    public void registerHandler() {
        if (this.handler != null) {
            // Registers under key 10; pair each call with unregisterHandler, which removes it from
            // the same key.
            HandlerRegistry.register(10, this.handler);
        }
    }

    /**
     * Request to focus on the text input.
     */
    public void requestInputFocus() {
        if (textInput != null) {
            textInput.requestFocus();
        }
    }

    /**
     * Update the status of send button.
     */
    public void updateSendButton() {
        if (textInput != null) {
            String inputText = textInput.getText().toString();
            if (sendButton != null) {
                // Text that is empty or blank disables sending here. The text watcher follows the
                // same rule.
                sendButton.setEnabled(!StringUtil2.isEmptyOrBlank(inputText, true));
            }
        }
    }

    /**
     * Show keyboard.
     */
    public void showKeyboardMode() {
        // Focus is requested first because showSoftInput acts on the focused field. Message 25
        // requests focus again after 100 ms.
        requestInputFocus();
        showKeyboard();
        setCurrentPanelType(2);
        handler.sendEmptyMessageDelayed(25, 100L);
    }

    /**
     * Unregister the handler.
     */
    public void unregisterHandler() {
        if (this.handler != null) {
            HandlerRegistry.unregister(10, this.handler);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any of the face or keyboard ids toggle the panel; clicks on the send or add
        // ids notify the shared enterClickListener, if one is set.
        if (id == CourseIdRes.face_enter_button_container || id == CourseIdRes.face_enter_button
                || id == CourseIdRes.keyboard_enter_button) {
            toggleFacePanel();
        } else if (id == CourseIdRes.chat_send_button_container || id == CourseIdRes.chat_add_button) {
            if (enterClickListener != null) {
                enterClickListener.onEnterClick();
            }
        } else {
            AppLogs.LOG.warn(TAG, "No match");
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return onTextInputTouch(v, event);
    }

    /**
     * No range check is done; by the field comment, callers use 1 for the face panel, 2 for the
     * keyboard and 3 for nothing shown.
     */
    public void setCurrentPanelType(int type) {
        if (panelType == type) {
            return;
        }
        panelType = type;
    }

    /**
     * true shows and enables the face button and hides the keyboard button; false does the
     * reverse. Before init() both buttons are null and nothing happens.
     */
    public void setFaceButton(boolean showFaceButton) {
        if (faceEnterButton == null) {
            return;
        }
        if (keyboardEnterButton == null) {
            return;
        }

        faceEnterButton.setEnabled(showFaceButton);
        keyboardEnterButton.setEnabled(!showFaceButton);

        if (showFaceButton) {
            faceEnterButton.setVisibility(VISIBLE);
            keyboardEnterButton.setVisibility(GONE);
        } else {
            faceEnterButton.setVisibility(GONE);
            keyboardEnterButton.setVisibility(VISIBLE);
        }
    }

    public void setImeShowingInPortrait(boolean state) {
        imeShowingInPortrait = state;
    }

    public void setInputText(CharSequence text) {
        if (textInput != null) {
            textInput.setText(text);
        } else {
            AppLogs.LOG.warn(TAG, "setDraftText error, textInput is null");
        }
    }

    /**
     * Set LockMainSizeListener.
     *
     * @param listenler  LockMainSizeListener instance.
     */
    public void setLockMainSizeListener(InputModView.LockMainSizeListener listenler) {
        lockMainSizeListener = listenler;
    }

    /**
     * showFacePanel overwrites this value from preferences before using it, so a height set here
     * does not size the panel.
     */
    public void setSoftKeyboardHeight(int softKeyboardHeight) {
        this.softKeyboardHeight = softKeyboardHeight;
    }

    /**
     * Input mod.
     */
    public enum InputMod {
        /**
         * All gone.
         */
        ALL_GONE,
        /**
         * Input text only.
         */
        INPUT_ONLY,
        /**
         * Both input and change.
         */
        INPUT_WITH_CHANGE,
        /**
         * Both menu and change.
         */
        MENU_WITH_CHANGE,
    }

    private static class InputModHandler extends Handler {
        private WeakReference<InputModView> viewRef = null;

        public InputModHandler(InputModView inputModView) {
            viewRef = new WeakReference<InputModView>(inputModView);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // If the view has already been collected, the message is dropped.
            InputModView inputModView = viewRef.get();
            if (inputModView == null) {
                return;
            }

            switch (message.what) {
                // insert a face
                case 20:
                    // A face message with no obj is ignored; otherwise obj.toString() is used as
                    // the face path.
                    if (message.obj != null) {
                        inputModView.insertFaceText(message.obj.toString());
                    }
                    break;
                // back space
                case 21:
                    inputModView.deleteBackward();
                    break;
                // dismiss the panel
                case 23:
                    inputModView.dismissPanel();
                    inputModView.requestInputFocus();
                    break;
                // dismiss the keyboard
                case 24:
                    inputModView.dismissKeyboard();
                    inputModView.requestInputFocus();
                    break;
                // request focus
                case 25:
                    inputModView.requestInputFocus();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * EnterClickListener.
     *
     */
    public interface EnterClickListener {

        /**
         * Called with no arguments whenever the send container or add button is clicked.
         */
        void onEnterClick();
    }

    /**
     * LockMainSizeListener.
     *
     */
    public interface LockMainSizeListener {
        /**
         * OnUnlockMainSize.
         */
        void onUnlockMainSize();

        /**
         * OnLockMainSize.
         */
        void onLockMainSize();

    }

    /**
     * The button is disabled here for text that is empty or only whitespace.
     */
    private class SendButtonTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Follows the same rule as updateSendButton: the send button is enabled only for text
            // that is not empty or blank.
            if (editable == null || sendButton == null) {
                return;
            }
            AppLogs.LOG.debug(TAG, "afterTextChanged = " + editable.toString());
            final boolean enabled = !StringUtil2.isEmptyOrBlank(editable.toString(), true);
            sendButton.setEnabled(enabled);
        }
    }
}
