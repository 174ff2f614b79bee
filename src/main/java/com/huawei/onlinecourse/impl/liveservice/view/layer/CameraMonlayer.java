/*
 * Overlays a camera area with a placeholder: an image and a name text inside an empty/error
 * layout, chosen by an integer state. Every constructor chains to the four-argument one, which
 * inflates the layout into this RelativeLayout. Construction then applies state 0 with the display
 * name from WeLinkAccountHelper.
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
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.WeLinkAccountHelper;

public class CameraMonlayer extends RelativeLayout {

    private LinearLayout emptyOrErrorLayout;
    private TextView errorText;
    private ImageView errorImage;

    private Context context;

    public CameraMonlayer(Context context) {
        this(context, null);
    }

    public CameraMonlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraMonlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CameraMonlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View itemView = LayoutInflater.from(context).inflate(CourseLayoutRes.course_camera_monlayer, this);
        emptyOrErrorLayout = itemView.findViewById(CourseIdRes.teacher_empty_or_error);
        errorText = itemView.findViewById(CourseIdRes.empty_error_text);
        errorImage = itemView.findViewById(CourseIdRes.empty_error_image);
        // The layout starts visible with the contacts icon and the current display name.
        setState(0,
                WeLinkAccountHelper.getInstance().getDisplayName());

    }

    /**
     * State 0 shows the layout with the contacts image. State 1 hides the whole layout but still
     * updates the text. State 2 shows the layout with the image hidden. For example, setState(2,
     * name) leaves only the name visible. Any other state changes nothing, not even the text.
     */
    public void setState(int state, String userName) {
        switch (state) {
            case 0:
                errorImage.setVisibility(VISIBLE);
                emptyOrErrorLayout.setVisibility(VISIBLE);
                errorImage.setImageResource(DrawableRes.ic_public_contacts);
                errorText.setText(userName);
                break;
            case 1:
                errorImage.setVisibility(VISIBLE);
                errorText.setText(userName);
                emptyOrErrorLayout.setVisibility(GONE);
                break;
            case 2:
                errorImage.setVisibility(GONE);
                errorText.setText(userName);
                emptyOrErrorLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

}
