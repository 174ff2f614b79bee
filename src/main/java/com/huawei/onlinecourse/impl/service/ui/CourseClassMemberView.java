/*
 * Builds one member tile from an inflated layout with an avatar, a name and a delete icon, and
 * exposes setters for each part. loadNickName picks the member nickname, then the user nickname,
 * then a fallback string, and sets that as both the visible text and the accessibility label.
 * loadOrgMemberNickName first fetches an organization nickname asynchronously, then renders
 * through the same path. Each setter checks its view reference for null before touching it.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.ui.util.OrganizationUtils;

/**
 * 用于显示班级成员
 */
public class CourseClassMemberView extends LinearLayout {
    private Context context;
    private LinearLayout rootView;
    private ImageView icon;
    private TextView name;
    private ImageView delete;

    /**
     * 构造函数
     *
     * @param context context
     */
    public CourseClassMemberView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public CourseClassMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CourseClassMemberView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     * @param resID    resID
     */
    public CourseClassMemberView(Context context, AttributeSet attrs, int defStyle, int resID) {
        super(context, attrs, defStyle, resID);

        this.context = context;

        initView();
    }

    private void initView() {
        // The inflated root is this view itself, because the layout is attached to this parent.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(CourseLayoutRes.course_class_member_view, this);
        icon = rootView.findViewById(CourseIdRes.class_member_icon);
        name = rootView.findViewById(CourseIdRes.class_member_name);
        delete = rootView.findViewById(CourseIdRes.class_member_delete);
    }

    /**
     * 加载头像
     *
     * @param drawable drawable
     */
    public void loadIcon(Drawable drawable) {
        if (icon != null) {
            icon.setImageDrawable(drawable);
        }
    }

    /**
     * 加载头像
     *
     * @param url url
     */
    public void loadIcon(String url) {
        // An empty URL returns early and leaves the current image. Otherwise ImageLoader shows the
        // "circle_default_icon" placeholder until the image loads.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (icon != null) {
            ImageLoader.displayWithPlaceholder(icon, url, "circle_default_icon");
        }
    }

    /**
     * 加载昵称
     *
     * @param member member
     */
    public void loadNickName(CourseMemberInfoItem member) {
        // The chosen name also becomes this tile's content description, so screen readers announce
        // what is shown.
        String nickName;
        if (!TextUtils.isEmpty(member.getMbNickName())) {
            nickName = member.getMbNickName();
            setName(member.getMbNickName());
        } else if (!TextUtils.isEmpty(member.getUserNickname())) {
            nickName = member.getUserNickname();
            setName(member.getUserNickname());
        } else {
            nickName = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_manager_no_nickname);
            setName(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_manager_no_nickname));
        }
        setContentDescription(nickName);
    }

    /**
     * On success the fetched name overwrites the user nickname, yet a non-empty member nickname
     * still takes priority. On failure the existing fields are rendered as they are.
     */
    public void loadOrgMemberNickName(CourseMemberInfoItem member) {
        OrganizationUtils.getOrgMemberNickName(member.getUserId(), new OrganizationUtils.OnOrgMemberNickNameCallback() {
            @Override
            public void onSuccess(String nickName) {
                member.setUserNickname(nickName);
                loadNickName(member);
            }

            @Override
            public void onFail() {
                loadNickName(member);
            }
        });
    }

    /**
     * 设置头像点击事件
     *
     * @param listener listener
     */
    public void setClickListener(OnClickListener listener) {
        // The listener covers the whole tile, not just the avatar.
        this.setOnClickListener(listener);
    }

    /**
     * The delete icon gets its own listener and accessibility label, independent of the tile's
     * click.
     */
    public void setDeleteClickListener(OnClickListener listener, String contentDescription) {
        if (delete != null) {
            delete.setOnClickListener(listener);
            delete.setContentDescription(contentDescription);
        }
    }

    /**
     * 设置删除按钮的可见性
     *
     * @param visibility visibility
     */
    public void setDeleteVisible(int visibility) {
        // Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        if (delete != null) {
            delete.setVisibility(visibility);
        }
    }

    /**
     * 设置显示的名字
     *
     * @param nameText nameText
     */
    public void setName(String nameText) {
        if (name != null) {
            name.setText(nameText);
        }
    }
}
