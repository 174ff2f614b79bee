/*
 * Presents a multiple-choice test question as a two-column grid of option strings and submits the
 * list of options the adapter reports as selected. bind replaces the option list and hands it to
 * the adapter. The adapter's callback toggles the submit button, which onContentBound turns off. A
 * one-time pre-draw check stacks the title row vertically when the subtitle wraps, and
 * updateCountdown copies each tick into the countdown text.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ToolletCallback;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.onlinecourse.impl.liveservice.adapter.GridSpacingDecoration;
import com.huawei.onlinecourse.impl.liveservice.adapter.MultiChoiceAdapter;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选
 */
public class TestMultiSelectLayout extends BaseTestChildLayout {

    private HwRecyclerView recyclerView;
    private HwButton submitButton;
    private HwTextView countdownText;
    private HwImageView tuckedButton;
    private MultiChoiceAdapter adapter;
    private HwTextView subtitleText;
    private LinearLayout titleLayout;
    /**
     * Starts empty so the adapter has a list before any bind; bind later replaces this reference
     * with the content's options.
     */
    private List<String> options = new ArrayList<>();

    public TestMultiSelectLayout(Context context) {
        this(context, null);
    }

    public TestMultiSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestMultiSelectLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, CourseLayoutRes.course_test_multi_select_layout, this);
        recyclerView = findViewById(CourseIdRes.select_option_recycler_view);
        submitButton = findViewById(CourseIdRes.submit_btn);
        countdownText = findViewById(CourseIdRes.tv_countdown);
        tuckedButton = findViewById(CourseIdRes.tucked_btn);
        titleLayout = findViewById(CourseIdRes.test_title_layout);
        subtitleText = findViewById(CourseIdRes.test_tv_subtitle);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The spacing decoration is given the same column count of 2 as the grid manager, so the
        // spacing matches the grid.
        recyclerView.addItemDecoration(new GridSpacingDecoration(context, 2));

        adapter = new MultiChoiceAdapter(context, options);
        recyclerView.setAdapter(adapter);

        // Reads the selection from the adapter at click time and builds the result from it
        // together with the bound content from the base class. The click does nothing when no
        // listener is set.
        submitButton.setOnClickListener((view) -> {
                    List<String> selected = adapter.getSelectedItems();
                    ToolletContent content =
                            new ToolletContent.SelectDataBuilder(this.content).selectOptions(
                                    selected).build();
                    if (listener != null) {
                        listener.onContentLoaded(content);
                    }
                }
        );
        tuckedButton.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onVisibilityChanged(false);
            }
        });
        // The adapter's boolean callback sets the submit state, so the button is enabled or
        // disabled as the adapter decides.
        adapter.setListener(submitButton::setEnabled);

        // Stack the title vertically once the subtitle needs more than one line
        subtitleText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // While this layout is not VISIBLE, the listener stays registered and checks again
                // on the next pre-draw. Once the layout is visible, the listener removes itself,
                // so the orientation is decided only once, from the subtitle's line count at that
                // moment. Returning true lets the current draw go ahead.
                final int visibility = TestMultiSelectLayout.this.getVisibility();
                if (visibility == View.VISIBLE) {
                    subtitleText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (subtitleText.getLineCount() > 1) {
                        titleLayout.setOrientation(LinearLayout.VERTICAL);
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Each newly bound content starts with submit disabled until the adapter reports a
        // selection.
        submitButton.setEnabled(false);
    }

    @Override
    public void bind(ToolletContent content, ToolletCallback caller) {
        super.bind(content, caller);
        // The new list reaches the adapter only through setItems; until then the adapter holds the
        // empty list it was built with.
        this.options = content.getMeta().getOptions();
        adapter.setItems(this.options);
    }


    @Override
    protected void updateCountdown(final String second) {
        super.updateCountdown(second);
        countdownText.setText(second);
    }
}
