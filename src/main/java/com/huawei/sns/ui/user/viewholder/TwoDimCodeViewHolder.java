/*
 * Shows the user's QR code card. bindView stretches the item to fill the screen height left after
 * a toolbar, a QR caption area, three list rows and a divider, with a 300 dp floor, then binds the
 * image and message views. bindCard draws the QR content, tagged with the account type, only for a
 * TwoDimCodeCardBean with non-empty content while the session is active. Otherwise it hides both
 * views.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.qrcode.QrCodeGenerator;

public class TwoDimCodeViewHolder extends FunctionViewHolder {
    public TwoDimCodeViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Inflates a throwaway row with its subtitle made visible and measures it unconstrained
     * (measure(0, 0) is UNSPECIFIED in both directions), which gives the height of a two-line row.
     */
    private int measureItemHeight(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout itemLayout = (LinearLayout) inflater.inflate(
            SnsLayoutRes.sns_user_link_double_item, null, false);
        View subTitleView = itemLayout.findViewById(ResourceIds27.sub_title_textview);
        subTitleView.setVisibility(View.VISIBLE);
        itemLayout.measure(0, 0);
        return itemLayout.getMeasuredHeight();
    }

    /**
     * Adds the account description as an accountType query parameter when both the account info
     * and its description are present; otherwise the URL comes back unchanged.
     */
    private String appendAccountType(String url) {
        StringBuilder item = new StringBuilder(url);
        SessionInfo2 accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            String accountType = accountInfo.getDesc();
            if (!TextUtils.isEmpty(accountType)) {
                item.append("?accountType=" + accountType);
            }
        }
        return item.toString();
    }

    @Override
    public void bindView(View lay) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int toolbarHeight = DensityUtil.dp2px(context, 73.0f);
        int qrAreaHeight = DensityUtil.dp2px(context, 48.0f);
        // Reserves room for three rows below the code.
        int itemHeight = measureItemHeight(context) * 3;
        int midLineHeight = (int) context.getResources().
                getDimension(DimenResources.crossuikit_divider_height);
        // E.g. a 2340 px screen at density 3 with a 216 px row and a 3 px divider gives 2340 -
        // (219 + 144 + 648 + 3) = 1326 px, which is above the 900 px floor.
        params.height = Math.max((dm.heightPixels - (toolbarHeight + qrAreaHeight + itemHeight +
                midLineHeight)), DensityUtil.dp2px(context, 300.0f));
        lay.setLayoutParams(params);

        this.iconView = lay.findViewById(ResourceIds27.two_dim_code_imageview);
        this.titleView = lay.findViewById(ResourceIds27.two_dim_code_msg);
    }

    @Override
    public void bindCard(FunctionBaseCardBean bean) {
        if (!(bean instanceof TwoDimCodeCardBean) ||
                !SnsSession.getInstance().isActive()) {
            iconView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            return;
        }
        String qrContent = ((TwoDimCodeCardBean) bean).getQrContent();
        if (TextUtils.isEmpty(qrContent)) {
            iconView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            return;
        }

        qrContent = appendAccountType(qrContent);
        // Drawn at 300 by 300; Integer.parseInt throws NumberFormatException if the region code is
        // not numeric.
        QrCodeGenerator.showQrCode(context, qrContent, 300,
                300, iconView, null, Integer.parseInt(RegionUtils.getCurrentRegionCode()));

        iconView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    public static class TwoDimCodeCardBean extends FunctionBaseCardBean {
        private String qrContent;

        public String getQrContent() {
            return qrContent;
        }
    }
}
