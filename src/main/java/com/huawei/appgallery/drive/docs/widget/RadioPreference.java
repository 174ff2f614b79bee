/*
 * Preference row with a radio button and a bottom divider, using the docskit_preference_view_radio
 * layout and a background given by the caller. The checked flag and divider visibility live in
 * fields and are applied in onBindView on every bind; their setters call notifyChanged so the row
 * is rebound. Clicking the row checks it and reports its position to the OnItemSelectedListener;
 * other rows are not unchecked here.
 */
package com.huawei.appgallery.drive.docs.widget;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ViewIds11;

/**
 * RadioPreference
 *
 */
public class RadioPreference extends Preference {
    private OnItemSelectedListener listener;

    private int lineVisibility = View.VISIBLE;

    private boolean checked = false;
    private int backgroundRes;
    /**
     * Index passed back to the listener on click.
     */
    int position;

    /**
     * Constructor
     *
     * @param context Context instance
     * @param position position at the list
     * @param backgroundRes background drawable resource
     */
    public RadioPreference(Context context, int position, int backgroundRes) {
        super(context);
        this.position = position;
        setLayoutResource(FragmentLayouts.docskit_preference_view_radio);
        this.backgroundRes = backgroundRes;
    }

    public void setLineVisibility(int visibility) {
        lineVisibility = visibility;
        notifyChanged();
    }

    public void setOnSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Background and click handler are set on each bind, since the row view can be recreated.
        view.setBackground(getContext().getResources().getDrawable(backgroundRes));
        RadioButton radio = (RadioButton) ViewFinder.findView(view, ViewIds11.preference_radio);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row checks itself, then calls the listener without a null check, so a
                // listener must be set before the row can be clicked.
                setChecked(true);
                listener.onSelected(position);
            }
        });
        radio.setChecked(checked);
        LinearLayout line = (LinearLayout) ViewFinder.findView(view, ViewIds11.list_view_buttom_line);
        line.setVisibility(lineVisibility);
    }

    /**
     * 定义Listener接口
     */
    public interface OnItemSelectedListener {
        /**
         * 回调具体的任务方法
         *
         * @param position 被点击选择的项的index
         */
        void onSelected(int position);
    }
}
