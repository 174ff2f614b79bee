/*
 * Presents a single-choice test question as a two-column grid and submits the one option the user
 * tapped. The adapter reports a tapped position, and the listener looks it up in the current
 * options list, stores it in selectedOption and enables submit. onContentBound disables submit and
 * clears the choice. bind replaces options, so positions resolve against the latest list. The
 * title row switches to vertical once if the subtitle wraps when the layout first draws while
 * visible.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ToolletCallback;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.onlinecourse.impl.liveservice.adapter.GridSpacingDecoration;
import com.huawei.onlinecourse.impl.liveservice.adapter.SingleChoiceAdapter;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class TestSingleSelectLayout extends BaseTestChildLayout {

    private RecyclerView recyclerView;
    private HwButton submitButton;
    private HwTextView countdownText;
    private HwImageView tuckedButton;
    private List<String> options = new ArrayList<>();
    private SingleChoiceAdapter adapter;
    /**
     * Set by each tap and cleared to null by onContentBound; the submit handler sends whatever it
     * holds at click time.
     */
    private String selectedOption;
    private LinearLayout titleLayout;
    private HwTextView subtitleText;

    public TestSingleSelectLayout(Context context) {
        this(context, null);
    }

    public TestSingleSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestSingleSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, CourseLayoutRes.course_test_single_select_layout, this);
        recyclerView = findViewById(CourseIdRes.select_option_recycler_view);
        countdownText = findViewById(CourseIdRes.tv_countdown);
        submitButton = findViewById(CourseIdRes.submit_btn);
        tuckedButton = findViewById(CourseIdRes.tucked_btn);
        titleLayout = findViewById(CourseIdRes.test_title_layout);
        subtitleText = findViewById(CourseIdRes.test_tv_subtitle);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(context, 2));
        adapter = new SingleChoiceAdapter(context, options);
        recyclerView.setAdapter(adapter);
        // Reads the options field, not the empty list the adapter was built with, so after bind a
        // position such as 2 maps to the third option of the bound content. A later tap overwrites
        // the earlier choice.
        adapter.setListener(position -> {
            selectedOption = options.get(position);
            submitButton.setEnabled(true);
        });
        // Sends the stored option through selectOption together with the bound content. Nothing
        // happens without a listener.
        submitButton.setOnClickListener((view) -> {
                    ToolletContent content =
                            new ToolletContent.SelectDataBuilder(this.content).selectOption(selectedOption).build();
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
        // Stack the title vertically once the subtitle needs more than one line
        subtitleText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Stays registered while this layout is hidden. The first pre-draw with the layout
                // VISIBLE removes the listener and fixes the orientation from the subtitle's line
                // count at that moment. Returning true lets the draw go ahead.
                int visibility = TestSingleSelectLayout.this.getVisibility();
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
        // Resetting both together keeps a choice from the previous question from being submitted
        // for the new one.
        submitButton.setEnabled(false);
        selectedOption = null;
    }

    @Override
    public void bind(ToolletContent content, ToolletCallback caller) {
        super.bind(content, caller);
        // The adapter gets the same list the tap listener reads, so adapter positions and list
        // indexes line up.
        this.options = content.getMeta().getOptions();
        adapter.setItems(options);
    }

    @Override
    protected void updateCountdown(final String second) {
        super.updateCountdown(second);
        countdownText.setText(second);
    }
}
