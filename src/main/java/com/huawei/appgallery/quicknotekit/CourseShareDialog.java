/*
 * Shows course share details in a dialog pinned to one side of the screen, opened by clicking a
 * bound view. bind builds the dialog at bind time, and the constructor inflates the layout and
 * creates the Dialog once. Each later show refills the three text views and rewires the share
 * button. Pressing share puts the button into a waiting state and asks ShareCourseManager for the
 * share text. ShareLinkCallback receives this dialog and the share info, and can reach
 * dismissDialog, shareButton and context because they are package-visible.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huawei.onlinecourse.impl.service.series.ShareCourseManager;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class CourseShareDialog {
    /**
     * Package-visible so other code in this package that holds the dialog can reach the button.
     */
    HwButton shareButton;
    final Context context;
    private Dialog dialog;
    private View dialogView;
    private HwTextView courseIdView;
    private HwTextView sectionNameView;
    private HwTextView courseNameView;

    private CourseShareDialog(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Does nothing when no Dialog exists. initViews always assigns one in the constructor, so
     * after construction this always dismisses.
     */
    final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Builds one dialog per bind call, before any click, so views are inflated even if the view is
     * never clicked. Every later click reuses that dialog, and ClickDebounceListener wraps the
     * click handling.
     */
    public static void bind(final Context context, final CourseShareInfo courseShareInfo, View view) {
        final CourseShareDialog dialog = new CourseShareDialog(context);
        view.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showDialog(courseShareInfo);
            }
        }));
    }

    // Gives text views that wrap onto two lines a larger fixed height
    private void adjustTextViewHeights(ViewGroup parent) {
        // Recurses only into LinearLayout children. HwTextViews nested in other ViewGroup types
        // get no listener.
        if (parent != null) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View thisChild = parent.getChildAt(i);
                if (thisChild instanceof HwTextView) {
                    final HwTextView textView = (HwTextView) thisChild;
                    // The line count is only known after layout, so the check runs in a pre-draw
                    // listener. The listener is never removed and runs before every draw;
                    // returning true lets each draw go ahead.
                    textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Exactly two lines sets a 55dp height. One line, or three or more,
                            // keeps the layout's own height.
                            if (textView.getLineCount() == 2) {
                                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                                layoutParams.height = UiHelper.dpToPx(context, 55);
                                CourseLog.LOG.info("EduLiveShareDialog", "two line, set Height with" + layoutParams.height);
                                textView.setLayoutParams(layoutParams);
                            }
                            return true;
                        }
                    });
                } else if (thisChild instanceof LinearLayout) {
                    adjustTextViewHeights((ViewGroup) thisChild);
                }
            }
        }
    }

    private void setShareClickListener(final CourseShareInfo courseShareInfo) {
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button shows its waiting state before the asynchronous text request starts.
                CourseShareDialog.this.shareButton.setWaitingEnable(true, null);
                ShareCourseManager.requestShareText(context, courseShareInfo.getLogicClassId(), new ShareLinkCallback(CourseShareDialog.this, courseShareInfo));
            }
        });
    }

    private void initViews() {
        this.dialogView = LayoutInflater.from(this.context).inflate(CourseLayouts.course_live_course_share_dialog, null);
        this.shareButton = (HwButton) this.dialogView.findViewById(CourseIdRes.course_live_share_btn);
        this.courseIdView = (HwTextView) this.dialogView.findViewById(CourseIdRes.course_live_share_course_id);
        this.sectionNameView = (HwTextView) this.dialogView.findViewById(CourseIdRes.course_live_share_section_name);
        this.courseNameView = (HwTextView) this.dialogView.findViewById(CourseIdRes.course_live_share_course_name);
        // The height listeners are registered once here, not on each show.
        adjustTextViewHeights((LinearLayout) this.dialogView.findViewById(CourseIdRes.course_live_share_info_group));
        this.dialog = new Dialog(this.context, StyleRes2.course_Live_Course_Dialog);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(this.dialogView);
    }

    private void showDialog(CourseShareInfo courseShareInfo) {
        // When the dialog is already visible, nothing is refreshed and only a log line is written.
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.sectionNameView.setText(courseShareInfo.getName());
            this.courseNameView.setText(courseShareInfo.getTitle());
            this.courseIdView.setText(courseShareInfo.getRoomId());
            // The listener is replaced on every show, so the share request always uses the info
            // passed to this call.
            setShareClickListener(courseShareInfo);
            Window window = this.dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int styleId;
            // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT. Right-to-left layouts pin the
            // dialog left with the left animation; all other layouts pin it right with the right
            // animation.
            if (LayoutUtils.isLayoutRtl(this.context)) {
                attributes.gravity = 3;
                styleId = StyleRes2.course_anim_left;
            } else {
                attributes.gravity = 5;
                styleId = StyleRes2.course_anim_right;
            }
            window.setWindowAnimations(styleId);
            attributes.width = UiHelper.dpToPx(this.context, 360);
            // -1 is MATCH_PARENT, so the dialog is 360dp wide and fills the window height.
            attributes.height = -1;
            window.setAttributes(attributes);
            this.dialog.show();
            CourseLog.LOG.info("EduLiveShareDialog", "dialog is showing");
            return;
        }
        CourseLog.LOG.info("EduLiveShareDialog", "dialog is already showing");
    }
}
