/*
 * Backs a list of UserMemberBean rows showing the name, nickname, avatar and checkbox, with a
 * letter header above the first row of each first-letter group. The list is held by reference, so
 * changes made by the owner appear on the next notify or redraw. Sections are the character codes
 * of each member's first letter. getPositionForSection finds the first row for a code, and setData
 * uses it to decide where headers go. Every bean's first letter must be non-empty, or charAt(0)
 * throws.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.service.ui.bean.UserMemberBean;
import com.huawei.onlinecourse.impl.support.ui.CourseRoundImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.List;

/**
 * 邀请成员-adapter
 *
 */
public class ClassAddMembersAdapter extends BaseAdapter implements SectionIndexer {
    private List<UserMemberBean> userMemberBeanList;

    private LayoutInflater inflater;

    private Context mContext;

    public ClassAddMembersAdapter(Context context, List<UserMemberBean> userMemberBeanList) {
        this.mContext = context;
        this.userMemberBeanList = userMemberBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided; sections are worked out only through the two char-code
        // methods.
        return new Object[0];
    }

    @Override
    public int getCount() {
        return userMemberBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return userMemberBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear scan for the first row whose first letter starts with the given character code. For
     * example, 67 ('C') returns the index of the first "C" row, and -1 means no row starts with
     * that letter.
     */
    @Override
    public int getPositionForSection(int nameChar) {
        for (int i = 0; i < userMemberBeanList.size(); i++) {
            if (userMemberBeanList.get(i).getFirstLetter().charAt(0) == nameChar) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the first letter's character code, so a row filed under "L" returns 76.
        return userMemberBeanList.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        // Rows are recycled: a new row finds its child views once and stores them in a ViewHolder
        // tag, and reused rows read them back from the tag.
        ViewHolder holder = null;
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(CourseLayoutRes.add_member_by_contact_item_layout, null);
            holder.showLetter = (HwTextView) rowView.findViewById(ViewIds8.show_letter);
            holder.userName = (HwTextView) rowView.findViewById(ViewIds8.member_realname);
            holder.nickName = (HwTextView) rowView.findViewById(ViewIds8.member_nickname);
            holder.userImage = (CourseRoundImageView) rowView.findViewById(ViewIds8.member_headpic);
            holder.mCheckBox = (HwCheckBox) rowView.findViewById(ViewIds8.add_members_check_box);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        setData(position, holder);
        return rowView;
    }

    private void setData(int position, ViewHolder holder) {
        UserMemberBean memberBeanItem = userMemberBeanList.get(position);
        if (holder.userName != null) {
            holder.userName.setText(CommonUtil2.wrapUnicode(memberBeanItem.getUserName()));
        }
        if (holder.nickName != null) {
            String nickName = memberBeanItem.getNickName();
            // An empty or null nickname shows the "no nickname" string instead of the formatted
            // nickname.
            holder.nickName.setText(!TextUtils.isEmpty(nickName)
                    ? mContext.getString(CourseStringRes.course_add_members_tickname, nickName)
                    : mContext.getString(CourseStringRes.course_class_manager_no_nickname));
        }

        RequestBuilder<Drawable> requestBuilder;
        // A null URL falls back to the default head drawable, which is loaded without the circle
        // crop applied to remote images.
        if (null != memberBeanItem.getImageUrl()) {
            requestBuilder = Glide
                    .with(mContext).load(memberBeanItem.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()));
        } else {
            requestBuilder = Glide.with(mContext)
                    .load(Integer.valueOf(DrawableRes.course_default_head));
        }
        // Every bind starts a new Glide load into the row's image, so a recycled row gets the
        // avatar for its new position.
        requestBuilder.into(holder.userImage);

        // A header shows only on the first row of its letter. With first letters A, A, B, rows 0
        // and 2 show headers and row 1 does not. The GONE branch matters because a recycled row
        // may still have a header visible from an earlier position.
        int section = getSectionForPosition(position);
        int nestPosition = getPositionForSection(section);
        if (holder.showLetter != null) {
            if (position == nestPosition) {
                holder.showLetter.setVisibility(View.VISIBLE);
                holder.showLetter.setText(memberBeanItem.getFirstLetter());
            } else {
                holder.showLetter.setVisibility(View.GONE);
            }
        }
        if (holder.mCheckBox != null) {
            // Set on every bind, because recycled rows would otherwise keep the previous member's
            // checked state.
            holder.mCheckBox.setChecked(memberBeanItem.isChecked());
        }
    }

    /**
     * Caches a row's child views after one lookup, so binding does not search the row on every
     * scroll.
     */
    public static class ViewHolder {
        HwTextView showLetter;

        HwTextView nickName;

        HwTextView userName;

        CourseRoundImageView userImage;

        HwCheckBox mCheckBox;
    }
}
