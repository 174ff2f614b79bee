/*
 * Overlays a shared-video area with a placeholder that tells the student to wait for the teacher
 * to share. Every constructor chains to the four-argument one, which inflates the layout into this
 * RelativeLayout. That layout starts in state 0, and state 1 hides it.
 */
package com.huawei.onlinecourse.impl.liveservice.view.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

public class ShareVideoMonlayer extends RelativeLayout {

    private LinearLayout emptyOrErrorLayout;
    private TextView errorText;
    private ImageView errorImage;

    private Context context;

    public ShareVideoMonlayer(Context context) {
        this(context, null);
    }

    public ShareVideoMonlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareVideoMonlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ShareVideoMonlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View itemView = LayoutInflater.from(context).inflate(CourseLayoutRes.course_share_video_monlayer, this);
        emptyOrErrorLayout = itemView.findViewById(CourseIdRes.teacher_empty_or_error);
        errorText = itemView.findViewById(CourseIdRes.empty_error_text);
        errorImage = itemView.findViewById(CourseIdRes.empty_error_image);
        // The wait message is visible from creation until setState(1) is called.
        setState(0);
    }

    /**
     * State 0 shows the image and the layout, with the wait-for-share text read from this view's
     * resources. State 1 hides only the outer layout, so the text and image stay as they were for
     * the next state 0. Any other value changes nothing.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                errorImage.setVisibility(VISIBLE);
                emptyOrErrorLayout.setVisibility(VISIBLE);
                errorText.setText(context.getResources().getString(
                        CourseStringRes.course_student_empty_wait_teacher_share));
                break;
            case 1:
                emptyOrErrorLayout.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

}
