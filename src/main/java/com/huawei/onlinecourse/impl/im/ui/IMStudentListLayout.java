/*
 * Hosts three panels inflated from one layout (a chat panel, a student list and a clarity list)
 * plus a blank mask view. Each show method makes one panel visible and hides the other two. The
 * getters hand the inner views to callers, which fill them and attach behaviour.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentListLayout;

public class IMStudentListLayout extends LinearLayout {

    private IMLayout imLayout;
    private StudentListLayout studentListLayout;
    private LinearLayout blankMaskLayout;
    private LinearLayout courseClarityLayout;
    private RecyclerView courseClarityRecycle;
    private ImageView courseClarityCloseIv;

    public IMStudentListLayout(Context context) {
        this(context, null);
    }

    public IMStudentListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMStudentListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the ids looked up below are children of this layout,
        // and each cast must match the view type declared in that layout resource.
        LinearLayout.inflate(context, CourseLayoutRes.course_im_studnet_list_layout, this);

        blankMaskLayout = (LinearLayout) findViewById(CourseIdRes.blank_mask_layout);
        imLayout = (IMLayout) findViewById(CourseIdRes.im_layout);
        studentListLayout = (StudentListLayout) findViewById(CourseIdRes.student_list_layout);
        courseClarityLayout = (LinearLayout) findViewById(CourseIdRes.course_clarity_layout);
        courseClarityRecycle = (RecyclerView) findViewById(CourseIdRes.course_clarity_recycle);
        courseClarityCloseIv = (ImageView) findViewById(CourseIdRes.course_clarity_back_iv);

        // The chat and student panels start gone; the clarity panel keeps whatever visibility the
        // layout resource gives it.
        imLayout.setVisibility(View.GONE);
        studentListLayout.setVisibility(View.GONE);
    }

    /**
     * No listener is set on the mask here; any behaviour it has comes from callers of this getter.
     */
    public LinearLayout getBlankMaskLayout() {
        return blankMaskLayout;
    }

    public RecyclerView getClarityRecycleView() {
        return courseClarityRecycle;
    }

    public ImageView getCourseClarityCloseIv() {
        return courseClarityCloseIv;
    }

    public IMLayout getImLayout() {
        return imLayout;
    }

    public StudentListLayout getStudentListLayout() {
        return studentListLayout;
    }

    /**
     * Switching only flips visibility and removes nothing, so content set through the getters
     * stays in place between switches.
     */
    public void showClarityLayout() {
        imLayout.setVisibility(View.GONE);
        studentListLayout.setVisibility(View.GONE);
        courseClarityLayout.setVisibility(View.VISIBLE);
    }

    public void showImPop() {
        studentListLayout.setVisibility(View.GONE);
        courseClarityLayout.setVisibility(View.GONE);
        imLayout.setVisibility(View.VISIBLE);
    }

    public void showStudentListPop() {
        imLayout.setVisibility(View.GONE);
        courseClarityLayout.setVisibility(View.GONE);
        studentListLayout.setVisibility(View.VISIBLE);
    }
}
