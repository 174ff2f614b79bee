/*
 * Binds a row made of a label and a value, plus an optional arrow, a background style and a
 * divider. bindCard checks every view, sets the divider, makes the value visible, and then lets
 * getTagText pick the label by card type. getTagText may restyle the row, or for type 3 hide the
 * value and the divider. The value is then cut to 20 characters and set, and once layout has run
 * it is ellipsized again to the width the view actually measured.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.group.GroupTextCard;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.UserUtils;

public class NormalGroupTagValueCard extends FunctionViewHolder {
    /**
     * Row container whose background switches between a rounded card drawable and a translucent
     * color in updateTagStyle.
     */
    private RelativeLayout groupNameLayout;

    private TextView groupNameTagView;

    /**
     * 群名
     */
    private TextView groupNameView;

    /**
     * Arrow shown only for flagged cards of type 1 or 2; other types leave its visibility as it
     * was.
     */
    private ImageView arrowView;

    public NormalGroupTagValueCard(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        groupNameLayout = view.findViewById(ResourceIds27.layout_group_name);
        groupNameTagView = view.findViewById(ResourceIds27.text_group_name_tag);
        groupNameView = view.findViewById(ResourceIds27.text_group_name);
        arrowView = view.findViewById(ResourceIds27.image_arrow);
        dividerView = view.findViewById(ResourceIds27.divider_imageview);
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {
        if (groupNameLayout == null || groupNameTagView == null || groupNameView == null
            || arrowView == null || dividerView == null) {
            HwsnsLogger.info("NormalGroupTagValueCard", "view is null");
            return;
        }

        if (!(data instanceof GroupTextCard)) {
            HwsnsLogger.warn("NormalGroupTagValueCard", "data not instanceof NormalGroupTagValue");
            return;
        }
        final GroupTextCard normalGroupTagValue = (GroupTextCard) data;
        setDividerVisible(normalGroupTagValue.isShowDivider());
        // Visibility is reset on every bind because type 3 hides the value. This must happen
        // before getTagText, so that type 3's GONE is the one that sticks.
        groupNameView.setVisibility(View.VISIBLE);

        String content = getTagText(normalGroupTagValue);
        if (content != null) {
            groupNameTagView.setText(content);
        }
        String text = normalGroupTagValue.getText();
        // Example: a 25-character text becomes its first 20 characters plus "...", 23 in all. Text
        // of 20 characters or fewer, empty text or null passes through unchanged.
        if (!TextUtils.isEmpty(text) && text.length() > 20) {
            text = text.substring(0, 20) + "...";
        }
        groupNameView.setText(text);
        final String groupName = text;
        ViewTreeObserver vto = groupNameView.getViewTreeObserver();
        // The listener waits for layout so the measured width is known. It caps the view at that
        // width and ellipsizes the already truncated text at the end to fit. It then removes
        // itself, so it runs once per bind, using the removal method that matches the platform
        // version.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredWidth = groupNameView.getMeasuredWidth();
                groupNameView.setMaxWidth(measuredWidth);
                UserUtils.setEllipsizedText(groupNameView, groupName, measuredWidth, TextUtils.TruncateAt.END);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    groupNameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    groupNameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Returns the label for the card type, or null for an unknown type, and applies per-type side
     * effects. Types 1 and 2 restyle the row from isFlagged. Type 3 formats its string with the
     * card's text run through LocaleTextUtil.translateString, and hides the value and the divider.
     * Type 5 uses the card's own title. Types 4 to 6 leave the arrow and background untouched.
     */
    private String getTagText(final GroupTextCard item) {
        if (groupNameView == null) {
            HwsnsLogger.info("NormalGroupTagValueCard", "view is null");
            return null;
        }
        String tagText = null;
        switch (item.getType()) {
            case 1:
                tagText = context.getString(SnsResource.sns_normal_group_name);
                updateTagStyle(item.isFlagged());
                break;
            case 2:
                tagText = context.getString(SnsResource.sns_normal_group_my_nickname);
                updateTagStyle(item.isFlagged());
                break;
            case 3:
                tagText = context.getString(SnsResource.sns_all_group_member,
                        LocaleTextUtil.translateString(item.getText()));
                groupNameView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;
            case 4:
                tagText = context.getString(SnsResource.sns_normal_group_member);
                break;
            case 5:
                tagText = item.getTitle();
                break;
            case 6:
                tagText = context.getString(SnsResource.sns_set_translation_target_language);
                break;
            default:
                break;
        }
        return tagText;
    }

    /**
     * When haveNext is true the arrow shows over the rounded card background; when it is false the
     * arrow is gone and the row gets the translucent color.
     */
    private void updateTagStyle(boolean haveNext) {
        if (groupNameLayout == null || arrowView == null) {
            HwsnsLogger.info("NormalGroupTagValueCard", "view is null");
            return;
        }
        if (haveNext) {
            arrowView.setVisibility(View.VISIBLE);
            groupNameLayout.setBackground(context.getResources().getDrawable(DrawableResources7.hwlistdrawable_round_rectangle_card_bg));
        } else {
            arrowView.setVisibility(View.GONE);
            groupNameLayout.setBackgroundColor(context.getResources()
                .getColor(ColorRes3.sns_translucent, context.getTheme()));
        }
    }
}
