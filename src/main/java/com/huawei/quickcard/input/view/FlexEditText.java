/*
 * Text input for cards that keeps its text, selection, direction and caret colour in step with the
 * host and reports changes back through render callbacks. Text edits reach the change callback
 * through a TextWatcher installed by setChangeCallback; valueRunnable is posted once at once and
 * once after a delay of 25 and reads the latest value each time. Selection changes use the same
 * double posting, and selectionRunnable drops collapsed carets and repeats. setHostInputType and
 * setDir both lead to applyGravity, which aligns password fields by gravity and other fields by
 * layout and text direction. Enter-key actions go to a separate callback.
 */
package com.huawei.quickcard.input.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ExposureAware;
import com.huawei.appgallery.quicknotekit.QuickCardTouchHelper;
import com.huawei.appgallery.quicknotekit.TextViewRenderer;
import com.huawei.appgallery.quicknotekit.ThreadPools;
import com.huawei.appgallery.quicknotekit.ViewVisibilityTracker;
import com.huawei.quickcard.utils.ResourceUtils;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

import java.util.HashMap;
import java.util.Map;

public class FlexEditText extends HwEditText implements HostInputStyle, ChangeCallbackHost, InputCallbackHost, NamedValueHost, TextDirectional, ExposureAware {
    /**
     * Null until setExposureManager runs, and each lifecycle hook skips the tracker while it is
     * null.
     */
    private ViewVisibilityTracker exposureManager;
    /**
     * Name sent in every change event from valueRunnable.
     */
    private String name;
    private TextViewRenderer changeCallback;
    private TextViewRenderer selectionChangeCallback;
    private TextViewRenderer enterKeyCallback;
    /**
     * Last text known to the view. It starts as "" and is compared with each new text, so a text
     * that has not changed sends no event.
     */
    private String value;
    /**
     * True when setValue ran before any change callback was set. setChangeCallback then sends the
     * stored value once and clears the flag.
     */
    private boolean pendingValue;
    private TextWatcher textWatcher;
    /**
     * Direction code from the host. -1 means none is set and applyGravity does nothing; 0, 1 and 3
     * are the codes it acts on.
     */
    private int dir;
    /**
     * Text colour last given by setHostTextColor, reused as the caret colour when no explicit
     * caret colour applies.
     */
    private int textColor;
    /**
     * Caret colour string last passed to setCaretColor, kept so setHostTextColor can apply it
     * again.
     */
    private String caretColor;
    /**
     * Becomes true once setHostTextColor has run, meaning textColor holds a host colour. Before
     * that, applyCaretColor leaves the caret alone.
     */
    private boolean caretColorSet;
    /**
     * Current selection bounds, written by onSelectionChanged.
     */
    private int selStart;
    private int selEnd;
    /**
     * Selection last reported to the selection callback. Both bounds start at 0.
     */
    private int prevSelStart;
    private int prevSelEnd;
    /**
     * Returns false from onCreateActionMode, so no selection action mode starts and the
     * text-selection menu does not open. It is installed only for password input.
     */
    private final ActionMode.Callback actionModeCallback;
    private final Runnable valueRunnable;
    private final Runnable selectionRunnable;

    public FlexEditText(Context context) {
        super(context);
        this.dir = -1;
        this.actionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }
        };
        // Reads name and value when it runs, not when it is posted, so a delayed run reports the
        // newest text.
        this.valueRunnable = new Runnable() {
            @Override
            public final void run() {
                Map<String, Object> hashMap = new HashMap<>(3);
                hashMap.put("name", FlexEditText.this.name);
                hashMap.put("text", FlexEditText.this.value);
                hashMap.put("value", FlexEditText.this.value);
                if (FlexEditText.this.changeCallback != null) {
                    FlexEditText.this.changeCallback.render(FlexEditText.this, hashMap);
                }
            }
        };
        // Skips two cases. The first is when the previous and current selections are both
        // collapsed, so plain caret moves are never reported. The second is a range equal to the
        // last one reported, which also absorbs the second of the two posts. Example: selecting
        // from (3,3) to (3,7) reports once and stores (3,7), the delayed run then matches and
        // returns, and collapsing to (5,5) reports again because the stored range was not
        // collapsed. The callback receives an empty map.
        this.selectionRunnable = new Runnable() {
            @Override
            public final void run() {
                if (FlexEditText.this.prevSelStart == FlexEditText.this.prevSelEnd && FlexEditText.this.selStart == FlexEditText.this.selEnd) {
                    return;
                }
                if (FlexEditText.this.selStart == FlexEditText.this.prevSelStart && FlexEditText.this.selEnd == FlexEditText.this.prevSelEnd) {
                    return;
                }
                FlexEditText.this.prevSelStart = FlexEditText.this.selStart;
                FlexEditText.this.prevSelEnd = FlexEditText.this.selEnd;
                if (FlexEditText.this.selectionChangeCallback != null) {
                    FlexEditText.this.selectionChangeCallback.render(FlexEditText.this, new HashMap<>());
                }
            }
        };
        // value starts empty, so the equals calls in setValue and the TextWatcher have a non-null
        // receiver.
        this.caretColorSet = false;
        this.value = "";
    }

    /**
     * Same setup as the one-argument constructor. Any change to field defaults or to the runnables
     * must be made in all three constructors.
     */
    public FlexEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.dir = -1;
        this.actionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }
        };
        this.valueRunnable = new Runnable() {
            @Override
            public final void run() {
                Map<String, Object> hashMap = new HashMap<>(3);
                hashMap.put("name", FlexEditText.this.name);
                hashMap.put("text", FlexEditText.this.value);
                hashMap.put("value", FlexEditText.this.value);
                if (FlexEditText.this.changeCallback != null) {
                    FlexEditText.this.changeCallback.render(FlexEditText.this, hashMap);
                }
            }
        };
        this.selectionRunnable = new Runnable() {
            @Override
            public final void run() {
                if (FlexEditText.this.prevSelStart == FlexEditText.this.prevSelEnd && FlexEditText.this.selStart == FlexEditText.this.selEnd) {
                    return;
                }
                if (FlexEditText.this.selStart == FlexEditText.this.prevSelStart && FlexEditText.this.selEnd == FlexEditText.this.prevSelEnd) {
                    return;
                }
                FlexEditText.this.prevSelStart = FlexEditText.this.selStart;
                FlexEditText.this.prevSelEnd = FlexEditText.this.selEnd;
                if (FlexEditText.this.selectionChangeCallback != null) {
                    FlexEditText.this.selectionChangeCallback.render(FlexEditText.this, new HashMap<>());
                }
            }
        };
        this.caretColorSet = false;
        this.value = "";
    }

    public FlexEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.dir = -1;
        this.actionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }
        };
        this.valueRunnable = new Runnable() {
            @Override
            public final void run() {
                Map<String, Object> hashMap = new HashMap<>(3);
                hashMap.put("name", FlexEditText.this.name);
                hashMap.put("text", FlexEditText.this.value);
                hashMap.put("value", FlexEditText.this.value);
                if (FlexEditText.this.changeCallback != null) {
                    FlexEditText.this.changeCallback.render(FlexEditText.this, hashMap);
                }
            }
        };
        this.selectionRunnable = new Runnable() {
            @Override
            public final void run() {
                if (FlexEditText.this.prevSelStart == FlexEditText.this.prevSelEnd && FlexEditText.this.selStart == FlexEditText.this.selEnd) {
                    return;
                }
                if (FlexEditText.this.selStart == FlexEditText.this.prevSelStart && FlexEditText.this.selEnd == FlexEditText.this.prevSelEnd) {
                    return;
                }
                FlexEditText.this.prevSelStart = FlexEditText.this.selStart;
                FlexEditText.this.prevSelEnd = FlexEditText.this.selEnd;
                if (FlexEditText.this.selectionChangeCallback != null) {
                    FlexEditText.this.selectionChangeCallback.render(FlexEditText.this, new HashMap<>());
                }
            }
        };
        this.caretColorSet = false;
        this.value = "";
    }

    /**
     * Names match Android InputType values. Any other combination, TYPE_NULL included, maps to "".
     */
    private String inputTypeName(int inputType) {
        if (inputType == InputType.TYPE_NULL) {
            return "";
        }
        if (inputType == InputType.TYPE_CLASS_TEXT) {
            return "text";
        }
        if (inputType == (InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE)) {
            return "date";
        }
        if (inputType == (InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME)) {
            return "time";
        }
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) {
            return "email";
        }
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            return "number";
        }
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            return "password";
        }
        return "";
    }

    /**
     * Actions NEXT, DONE and PREVIOUS return false, so the system still moves focus or
     * closes the keyboard. All other ids are consumed. The callback receives the text in every
     * case.
     */
    private boolean onEnterKey(int actionId, String text) {
        boolean z = (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_PREVIOUS) ? false : true;
        Map<String, Object> hashMap = new HashMap<>(1);
        hashMap.put("value", text);
        if (this.enterKeyCallback != null) {
            this.enterKeyCallback.render(this, hashMap);
        }
        return z;
    }

    /**
     * ThreadPools gets the same runnable twice, at once and after a delay of 25, so the change
     * callback may run twice for one edit. Both runs report the value current when they run.
     */
    private void scheduleValueNotify() {
        ThreadPools.post(this.valueRunnable);
        ThreadPools.postDelayed(this.valueRunnable, 25);
    }

    /**
     * Password input aligns by gravity only. dir 0 gives LEFT|CENTER_VERTICAL, dir 1 gives
     * RIGHT|CENTER_VERTICAL and dir 3 gives CENTER. Other input sets layout and text
     * direction to LTR, RTL or locale. Any other dir changes nothing.
     */
    private void applyGravity() {
        if (this.dir < 0) {
            return;
        }
        int i = this.dir;
        if (i == 0) {
            if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) || "password".equals(inputTypeName(getInputType()))) {
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                return;
            } else {
                setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                setTextDirection(View.TEXT_DIRECTION_LTR);
                return;
            }
        }
        if (i == 1) {
            if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) || "password".equals(inputTypeName(getInputType()))) {
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                return;
            } else {
                setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                setTextDirection(View.TEXT_DIRECTION_RTL);
                return;
            }
        }
        if (i != 3) {
            return;
        }
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) || "password".equals(inputTypeName(getInputType()))) {
            // layoutDirection is 0 or 1, and CENTER (17) already has bit 0 set, so the result is
            // always CENTER: 1|17 = 17.
            setGravity(layoutDirection | Gravity.CENTER);
        } else {
            setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
            setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
    }

    /**
     * With no host text colour yet, the caret keeps whatever colour it already has.
     */
    private void applyCaretColor() {
        if (this.caretColorSet) {
            setTextCursorColor(this.textColor);
        }
    }

    /**
     * Sets 15sp, vertically centred, single-line plain text input. Editor actions go
     * to onEnterKey, and null text is sent as "".
     */
    public void setupDefaults() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        setTextColor(ResourceUtils.parseColor("rgba(0,0,0,0.87)"));
        setHintTextColor(ResourceUtils.parseColor("rgba(0,0,0,0.38)"));
        setBackground(null);
        setSingleLine();
        setGravity(Gravity.CENTER_VERTICAL);
        setHostInputType("text");
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return FlexEditText.this.onEnterKey(actionId, textView.getText() != null ? textView.getText().toString() : "");
            }
        });
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.exposureManager != null) {
            this.exposureManager.resumeTracking(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.exposureManager != null) {
            this.exposureManager.pauseTracking(this);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        if (this.exposureManager != null) {
            this.exposureManager.updateThreshold(this, screenState);
        }
    }

    /**
     * Only the bounds are stored here. selectionRunnable, posted at once and after a delay of 25,
     * decides whether the change is reported.
     */
    @Override
    protected void onSelectionChanged(int i, int i2) {
        super.onSelectionChanged(i, i2);
        this.selStart = i;
        this.selEnd = i2;
        ThreadPools.post(this.selectionRunnable);
        ThreadPools.postDelayed(this.selectionRunnable, 25);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Using | rather than || lets QuickCardTouchHelper see every event, handled or not.
        return super.onTouchEvent(motionEvent) | QuickCardTouchHelper.onTouchEvent(this, motionEvent);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        if (this.exposureManager != null) {
            this.exposureManager.setMinDuration(this, view, visibility);
        }
    }

    /**
     * null, "", "auto" and any string that tryParseColor rejects all fall back to applyCaretColor,
     * so the caret matches the host text colour if one is set. "transparent" becomes white with
     * zero alpha. The string is stored first, whatever it holds, so a later setHostTextColor can
     * apply it again.
     */
    @Override
    public void setCaretColor(String str) {
        Integer num;
        this.caretColor = str;
        if (!TextUtils.isEmpty(str) && !"auto".equals(str)) {
            if ("transparent".equals(str)) {
                num = Integer.valueOf(ResourceUtils.parseColor("rgba(255,255,255,0)"));
            } else {
                num = ResourceUtils.tryParseColor(str);
            }
            if (num != null) {
                setTextCursorColor(num.intValue());
                return;
            }
        }
        applyCaretColor();
    }

    @Override
    public void setChangeCallback(TextViewRenderer callback) {
        // The watcher is built once and reused. Removing it before adding it means repeated calls
        // leave exactly one registration.
        this.changeCallback = callback;
        if (this.textWatcher == null) {
            this.textWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // setText from setValue also passes through here once the watcher is
                    // installed, so text set by the host is reported like typed text. A text equal
                    // to value sends nothing.
                    String string = editable.toString();
                    if (FlexEditText.this.value.equals(string)) {
                        return;
                    }
                    FlexEditText.this.value = string;
                    FlexEditText.this.scheduleValueNotify();
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            };
        }
        // Sends the value that setValue stored before any callback existed. This happens before
        // the watcher is added, so the notification carries that stored value.
        if (this.pendingValue) {
            this.pendingValue = false;
            scheduleValueNotify();
        }
        removeTextChangedListener(this.textWatcher);
        addTextChangedListener(this.textWatcher);
    }

    @Override
    public void setDir(int dir) {
        // Repeating the current dir skips applyGravity, so gravity or direction changed elsewhere
        // is not overwritten by the repeat.
        if (this.dir == dir) {
            return;
        }
        this.dir = dir;
        applyGravity();
    }

    @Override
    public void setEnterKeyClickCallback(TextViewRenderer callback) {
        this.enterKeyCallback = callback;
    }

    @Override
    public void setExposureManager(ViewVisibilityTracker viewVisibilityTracker) {
        this.exposureManager = viewVisibilityTracker;
    }

    /**
     * Unknown names, "text" included, fall back to TYPE_CLASS_TEXT. "number" sets only a key
     * listener accepting digits and . + - e E, so input like -1.5e3 can be typed. Nothing changes
     * if the name already matches.
     */
    @Override
    public void setHostInputType(String str) {
        if (inputTypeName(getInputType()).equals(str)) {
            return;
        }
        int typeIndex = -1;
        switch (str) {
            case "number":
                typeIndex = 3;
                break;
            case "date":
                typeIndex = 0;
                break;
            case "time":
                typeIndex = 1;
                break;
            case "email":
                typeIndex = 2;
                break;
            case "password":
                typeIndex = 4;
                break;
            default:
                break;
        }
        // Cleared for every type, so only password input, set in case 4, keeps the callback that
        // blocks the selection menu.
        setCustomSelectionActionModeCallback(null);
        switch (typeIndex) {
            case 0:
                setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
                break;
            case 1:
                setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
                break;
            case 2:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 3:
                setKeyListener(DigitsKeyListener.getInstance("0123456789.+-eE"));
                break;
            case 4:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                setCustomSelectionActionModeCallback(this.actionModeCallback);
                break;
            default:
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // Alignment depends on whether the new type is password, so it is reapplied after every
        // type change.
        applyGravity();
    }

    @Override
    public void setHostTextColor(int color) {
        // caretColorSet lets applyCaretColor follow this colour, and a caret colour stored earlier
        // is applied again afterwards so it takes precedence. Example: setCaretColor("auto")
        // followed by setHostTextColor(red) gives a red caret, because "auto" falls through to
        // applyCaretColor.
        this.textColor = color;
        this.caretColorSet = true;
        setTextColor(this.textColor);
        if (this.caretColor != null) {
            setCaretColor(this.caretColor);
        }
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSelectionChangeCallback(TextViewRenderer callback) {
        this.selectionChangeCallback = callback;
    }

    @Override
    public void setValue(String str) {
        // Equal text is skipped. With a watcher installed, setText reaches afterTextChanged, which
        // updates value and notifies. Without one, value is stored here and pendingValue defers
        // the notification to setChangeCallback.
        if (this.value.equals(str)) {
            return;
        }
        setText(str);
        if (this.textWatcher == null) {
            this.value = str;
            this.pendingValue = true;
        }
    }
}
