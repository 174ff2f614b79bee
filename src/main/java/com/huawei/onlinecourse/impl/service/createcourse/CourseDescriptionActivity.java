/*
 * Collects a course description in an edit card and returns it to the caller as an activity
 * result. The editor is seeded from a history extra. A text watcher keeps the character counter,
 * its colour, the stored text and the confirm button's enabled state in step. Two global layout
 * listeners cooperate: one measures the soft keyboard into shared height and visibility fields,
 * and the other reads those fields to lift the confirm button and shrink the card above the
 * keyboard, then restore them. Configuration and multi-window callbacks reset the card height, and
 * a posted step in applyCardHeight sets the final value.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.EditCardDataBinding;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.homework.utils.StatusBarUtil;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

/** 描述录入页面 */
public class CourseDescriptionActivity extends ContractLimitScreenActivity {

    private HwButton confirmButton;

    private HwEditText descriptionEditText;

    private EditCardDataBinding binding;

    /**
     * Latest editor text, written by the text watcher and returned on confirm. It starts empty
     * rather than null, so updateConfirmButton disables the button before any typing.
     */
    private String inputDescription = "";

    /**
     * Keyboard height in pixels, set by the keyboard listener when it sees the keyboard open and
     * read by the card listener to move the button and size the card.
     */
    private int keyboardHeight = 0;

    /**
     * Keyboard state from the latest keyboard-listener pass; the card listener compares it with
     * cardRaised to skip passes where nothing changed.
     */
    private boolean keyboardVisible = false;

    /**
     * Value of the "create_course_description_history" extra; TextUtils.isEmpty below treats a
     * missing and an empty extra alike.
     */
    private String historyDescription;

    private HwAdvancedCardView cardView;

    /**
     * True while the button and card are laid out for an open keyboard; the posted step in
     * applyCardHeight keeps the passed height only while this holds.
     */
    private boolean cardRaised;

    /**
     * Card height last applied by the card listener, used together with cardRaised to detect a
     * layout pass with nothing new.
     */
    private int lastCardHeight;

    private HwTextView counterText;

    // 标记当前 cardView 默认高度是否已用
    private boolean cardAtDefaultHeight = true;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it binds confirmButton, descriptionEditText, counterText
        // and cardView, which setupInputViews and the multi-window handler dereference.
        this.initView();
        this.setupInputViews();
        // The framework calls onMultiWindowModeChanged only on a change, so it is called once here
        // to size the card and editor margin for the starting state; isInMultiWindowMode needs API
        // 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            onMultiWindowModeChanged(isInMultiWindowMode());
        }
    }

    private void setupInputViews() {
        // 获取传入的描述 展示到我们的页面
        this.readHistoryDescription();
        // The text is set before the watcher is added below, so the watcher does not run for it
        // and the counter is filled in by hand. In RTL layouts the two parts swap: 120 characters
        // show as "500/120".
        if (!TextUtils.isEmpty(this.historyDescription)) {
            this.inputDescription = this.historyDescription;
            this.descriptionEditText.setText(this.inputDescription);
            if (LayoutUtils.isLayoutRtl(this)) {
                this.counterText.setText("500/" + historyDescription.length());
            } else {
                this.counterText.setText(historyDescription.length() + "/500");
            }
            // 500 is only a display threshold. The counter turns red, but
            // the text itself is not cut here.
            if (this.historyDescription.length() >= 500) {
                this.counterText.setTextColor(Color.RED);
            }
        }
        // The button starts enabled only for non-empty history; after that, afterTextChanged
        // drives it through updateConfirmButton.
        this.confirmButton.setEnabled(!TextUtils.isEmpty(this.historyDescription));
        // 返回描述内容
        this.confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the length goes to the log, not the text; a null description counts
                        // as 0.
                        int count = CourseDescriptionActivity.this.inputDescription != null
                                ? CourseDescriptionActivity.this.inputDescription.length() : 0;
                        AppLogs.LOG.info(
                                "CourseDescriptionActivity",
                                "Click confirm button, the input description count is:" + count);
                        Intent intent = new Intent();
                        // The caller reads the text under this key; RESULT_OK is set before finish
                        // so the result is delivered when the activity closes.
                        intent.putExtra(
                                "cournse_description_input_content", CourseDescriptionActivity.this.inputDescription);
                        CourseDescriptionActivity.this.setResult(Activity.RESULT_OK, intent);
                        CourseDescriptionActivity.this.finish();
                    }
                });
        this.descriptionEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                        // nothing to do
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // s is the whole new text, not the changed span, so this is the total
                        // length: typing one character into 499 gives 500 and turns the counter
                        // red.
                        int difLength = s.toString().length();
                        String lengthStr = difLength + "/500";
                        if (LayoutUtils.isLayoutRtl(getApplicationContext())) {
                            lengthStr = "500/" + difLength;
                        }
                        if (difLength >= 500) {
                            CourseDescriptionActivity.this.counterText.setTextColor(Color.RED);
                            AppLogs.LOG.info(
                                    "CourseDescriptionActivity",
                                    "The input content exceeds the limit");
                        } else {
                            // Below 500 the primary text colour comes back, so deleting under the
                            // threshold undoes the red.
                            CourseDescriptionActivity.this.counterText.setTextColor(
                                    CourseDescriptionActivity.this
                                            .getResources()
                                            .getColor(ColorResources6.appgallery_text_color_primary));
                        }
                        CourseDescriptionActivity.this.counterText.setText(lengthStr);
                        // Stored here because the TextWatcher contract runs afterTextChanged after
                        // onTextChanged, so updateConfirmButton sees the new text.
                        CourseDescriptionActivity.this.inputDescription = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        CourseDescriptionActivity.this.updateConfirmButton();
                    }
                });
    }

    private void readHistoryDescription() {
        SafeIntent safeIntent = new SafeIntent(this.getIntent());
        this.historyDescription = safeIntent.getStringExtra("create_course_description_history");
    }

    private void addCardLayoutListener() {
        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Runs on every global layout of the content view, so each branch must be cheap and return
        // early when there is nothing to change.
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            // 获取 cardView 的 LayoutParams 以便设置它的高度
            ViewGroup.LayoutParams cardParams = cardView.getLayoutParams();

            // 如果是平板模式则限制 cardView 的高度
            if (UiHelper.isPadMode(contentView.getContext())) {
                // In pad mode the keyboard handling is skipped: the card is only capped to fit
                // above the button, and any button offset is cleared.
                limitCardHeight(cardParams);
                confirmButton.setTranslationY(0.0F);
                return;
            }

            // 如果 cardView 的高度和键盘状态没有变化，则直接返回
            if (lastCardHeight == cardParams.height && cardRaised == keyboardVisible) {
                return;
            }

            // 判断键盘是否显示，如果显示则上移确认按钮和调整 cardView 高度
            if (isKeyboardShown(contentView)) {
                // 更新 cardView 高度，避免键盘遮挡内容
                cardRaised = true;
                // Moves the button up by the keyboard height less 24dp: a 920 px keyboard at
                // density 3 gives -920 + 72 = -848 px.
                int newButtonTranslationY =
                        StatusBarUtil.dpToPx(contentView.getContext(), 24.0F);
                confirmButton.setTranslationY(-keyboardHeight + newButtonTranslationY);
                cardAtDefaultHeight = false;
                // The card fills the gap from its top to 24dp above the spot the keyboard covers.
                // With button top 2000, card top 300, keyboard 920 and a 72 px margin, this is
                // 2000 - 920 - 72 - 300 = 708 px. getTop ignores translation, so the offset set
                // above does not change it.
                int updateCardHeight =
                        confirmButton.getTop()
                                - keyboardHeight
                                - StatusBarUtil.dpToPx(contentView.getContext(), 24.0F)
                                - cardView.getTop();
                cardParams.height = updateCardHeight;
            } else {
                // 键盘隐藏时，如果 cardView 未设置为默认高度，则重置高度
                if (cardAtDefaultHeight) {
                    // Until the card has been raised once there is nothing to undo, so passes with
                    // the keyboard hidden change nothing.
                    return;
                }
                cardRaised = false;
                confirmButton.setTranslationY(0.0F);
                // On API 24 and later, the posted step in applyCardHeight replaces this value,
                // because cardRaised is now false.
                cardParams.height = StatusBarUtil.dpToPx(contentView.getContext(), 336.0F);
            }

            // 更新最后记录的 cardView 高度为当前高度
            lastCardHeight = cardParams.height;
            applyCardHeight(cardParams);
        };

        // The lambda is not kept in a field, so this observer holds the only reference to it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void updateConfirmButton() {
        if (this.confirmButton != null) {
            // isEmpty checks only for zero length, so text made only of spaces still enables the
            // button.
            boolean isEnable = !TextUtils.isEmpty(this.inputDescription);
            this.confirmButton.setEnabled(isEnable);
            AppLogs.LOG.info(
                    "CourseDescriptionActivity", "Update the confirm showBtn : " + isEnable);
        }
    }

    private void limitCardHeight(ViewGroup.LayoutParams cardParams) {
        // Space runs from the card top to 24dp above the button, and the height only ever shrinks.
        // With button top 1600, card top 300 and a 72 px margin, the limit is 1228 px: a 1008 px
        // card (336dp at density 3) is kept, and a taller one is cut to 1228.
        int myHeight =
                confirmButton.getTop() - cardView.getTop() - StatusBarUtil.dpToPx(this, 24.0F);
        if (myHeight < cardParams.height) {
            cardParams.height = myHeight;
            cardView.setLayoutParams(cardParams);
        }
    }

    /**
     * Runs after the current layout pass. From API 24, unless the card is raised for the keyboard,
     * the posted task ignores the height passed in: it uses 0 in multi-window unless the device is
     * special and of the special type, otherwise 336dp. Otherwise the passed height stands.
     */
    private void applyCardHeight(ViewGroup.LayoutParams cardParams) {
        cardView.post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !cardRaised) {
                cardParams.height =
                        isInMultiWindowMode()
                                        && (!DeviceInfo2.isSpecialDevice()
                                                || !DeviceInfo2.isSpecialDeviceType())
                                ? 0 : StatusBarUtil.dpToPx(this, 336.0F);
            }
            cardView.setLayoutParams(cardParams);
        });
    }

    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        // The keyboard counts as shown when the part of the root below the visible frame exceeds
        // 100dp, for example 300 px at density 3.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 100 * metrics.density;
    }

    private void initActionBar() {
        CourseCustomActionBar actionBar =
                this.findViewById(ViewIds8.course_description_actionbar);
        actionBar.setCourseActionbarClickListener(this);
        ImageView imageView = actionBar.findViewById(ViewIds8.close_imageview);
        imageView.setBackground(this.getDrawable(DrawableRes.course_ic_appbar_back));
        actionBar.setTitle(this.getString(StringRes2.course_create_course_description));
        actionBar.setSearchIconVisible(View.GONE);
        actionBar.setVisibility(View.VISIBLE);
        actionBar.setTitleAlpha(1.0F);
        // Bar background, back icon and title colours are applied in one call, using the same
        // sub-background colour that initView gives the status bar and window.
        actionBar.applyBarStyle(
                this.getResources().getColor(ColorResources6.emui_color_subbg),
                this.getResources().getDrawable(DrawableRes.course_ic_appbar_back),
                this.getResources().getColor(ColorResources6.emui_appbar_title));
    }

    private void initView() {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(this.getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        StatusBarHelper.setupStatusBar(
                this, ColorResources6.emui_color_subbg, ColorResources6.emui_color_subbg);
        this.getWindow()
                .getDecorView()
                .setBackgroundColor(ContextCompat.getColor(this, ColorResources6.emui_color_subbg));
        ActivityInitializer.init(this);
        // The layout is inflated through data binding, and the assignments below take their views
        // from this binding, so they must follow it.
        this.binding=(EditCardDataBinding) DataBindingUtil.setContentView(this, CourseLayoutRes.activity_course_description);
        this.confirmButton = this.binding.button;
        this.descriptionEditText = this.binding.editText;
        this.counterText = this.binding.titleView;
        // The counter starts at zero, with the same RTL swap that setupInputViews uses.
        if (LayoutUtils.isLayoutRtl(this)) {
            counterText.setText("500/0");
        } else {
            counterText.setText("0/500");
        }
        this.cardView = this.binding.cardView;
        this.initActionBar();
        // The card listener added next reads the keyboardHeight and keyboardVisible fields that
        // this listener writes.
        this.addKeyboardListener();
        this.addCardLayoutListener();
    }

    public void addKeyboardListener() {
        View rootView = getWindow().getDecorView();
        this.keyboardLayoutListener =
                () -> {
                    // 计算内容区域
                    final Rect contentArea = new Rect();
                    rootView.getWindowVisibleDisplayFrame(contentArea);

                    // 屏幕可见区与整个屏幕的比率
                    final double visibleScreenRatio =
                            (double) (contentArea.bottom - contentArea.top) / rootView.getHeight();

                    // 当比率小于0.8 可以初步判定键盘开启提供依据 可以用于布局的调整以及适配
                    boolean isKeyboardShownNow = visibleScreenRatio < 0.8;
                    // The height is measured only on the hidden-to-shown transition, so it stays
                    // fixed while the keyboard remains open.
                    if (isKeyboardShownNow && isKeyboardShownNow != this.keyboardVisible) {
                        boolean hasNaVbar =
                                StatusBarUtil.hasNavigationBar(CourseDescriptionActivity.this, false);
                        // Hidden part of the root: 2340 - 1500 + 80 = 920 px in the example above;
                        // when a navigation bar is present, the status bar height is subtracted.
                        int keyBoardHeight = rootView.getHeight() - contentArea.bottom
                                + contentArea.top;
                        this.keyboardHeight = hasNaVbar
                                ? keyBoardHeight - StatusBarUtil.getStatusBarHeight(this) : keyBoardHeight;
                    }

                    // Updated on every pass, including hidden ones, so the next opening is
                    // detected as a transition again.
                    this.keyboardVisible = isKeyboardShownNow;
                };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.keyboardLayoutListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ViewGroup.LayoutParams cardParams = this.cardView.getLayoutParams();
        // The height is reset to 336dp first, so a rotation starts from the default. On pad
        // hardware it is then capped in pad mode. The posted step in applyCardHeight then sets the
        // final height unless the card is raised.
        cardParams.height = StatusBarUtil.dpToPx(this, 336.0F);

        // 大屏设备且为平板模式时调用高度限制方法
        if (WorkKeyManager2.getInstance().isPad()) {
            if (UiHelper.isPadMode(this)) {
                limitCardHeight(cardParams);
            } else {
                this.cardView.setLayoutParams(cardParams);
            }
        }
        this.applyCardHeight(cardParams);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        ViewGroup.LayoutParams cardParams = this.cardView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) this.binding.editText.getLayoutParams();
        // The condition reduces to "not special device or not special type"; the same test appears
        // in applyCardHeight. When it holds in multi-window mode, the card collapses to height 0
        // and the editor keeps a 5dp bottom margin.
        if (isInMultiWindowMode
                && (!DeviceInfo2.isSpecialDevice()
                        || DeviceInfo2.isSpecialDevice()
                                && !DeviceInfo2.isSpecialDeviceType())) {
            cardParams.height = 0;
            marginLayoutParams.bottomMargin = StatusBarUtil.dpToPx(this, 5.0F);
        } else {
            marginLayoutParams.bottomMargin = StatusBarUtil.dpToPx(this, 46.0F);
            // Outside that case the height comes from a dimension resource, and the editor's
            // bottom margin is 46dp.
            int paddingTop =
                    this.getResources()
                            .getDimensionPixelSize(CourseDimenRes.course_course_description_336);
            cardParams.height = paddingTop;
        }

        this.cardView.setLayoutParams(cardParams);
        this.binding.editText.setLayoutParams(marginLayoutParams);
    }
}
