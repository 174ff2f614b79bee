/*
 * Renders the section-title rows of the contact list. bindView finds the title text and top
 * divider, and bindCard shows the title text that the User card stores in its email field,
 * upper-cased in an English locale. The divider is hidden when the card's isVip flag is set.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.util.UiUtil;

import java.util.Locale;

/**
 * 联系人列表的ViewHolder
 *
 */
public class TitleViewHolder extends FunctionViewHolder {
    protected View divider;

    public TitleViewHolder(Context context, View convertView) {
        super(context, convertView);
    }

    /**
     * 绑定视图
     *
     * @param view 要绑定的view
     */
    @Override
    public void bindView(View view) {
        titleView = view.findViewById(ResourceIds27.title_textview);
        divider = view.findViewById(ResourceIds27.sns_deliver_top);
    }

    /**
     * 将正确的数据绑定在相应的显示组件。
     *
     * @param card FunctionBaseCardBean，通常是实际数据的实体类
     */
    @Override
    public void bindCard(FunctionBaseCardBean card) {
        // Both views from bindView must exist; otherwise the bind is skipped with a log line.
        if (titleView == null || divider == null) {
            HwsnsLogger.info("TitleViewHolder", "view is null");
            return;
        }
        // A card that is not a User is ignored silently, and the row keeps its previous text and
        // divider state.
        if (card instanceof User) {
            User letterTitle = (User) card;

            if (!TextUtils.isEmpty(letterTitle.getEmail())) {
                // 如果是英文语言更换为大写字母
                if (UiUtil.isEnglishLocale()) {
                    // Locale.ENGLISH makes the casing independent of the device's default locale;
                    // for example, "a" becomes "A".
                    titleView.setText(letterTitle.getEmail().toUpperCase(Locale.ENGLISH));
                } else {
                    titleView.setText(letterTitle.getEmail());
                }
            } else {
                // Setting empty text clears any title left from an earlier card when the view is
                // reused.
                titleView.setText("");
            }

            // 分割线
            divider.setVisibility(letterTitle.isVip() ? View.GONE : View.VISIBLE);
        }
    }
}
