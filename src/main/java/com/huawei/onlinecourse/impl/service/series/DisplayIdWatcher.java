/*
 * Watches the display ID field of the join-course dialog. It toggles the clear icon and the
 * confirm button, and clears a shown input error once the user changes the entry. Spaces are
 * stripped before every check. lastText remembers the last stripped text accepted while no error
 * was shown, so an error stays until the text really differs.
 */
package com.huawei.onlinecourse.impl.service.series;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class DisplayIdWatcher implements TextWatcher {
    private final EditText editText;
    private final ImageView clearIcon;
    private final HwTextView confirmButton;
    private final HwTextView errorTip;
    private String lastText = "";

    /**
     * 构造方法
     *
     * @param editText 课程ID
     * @param clearIcon 清除图标
     * @param confirmButton 确认按钮
     * @param errorTip 错误提示
     */
    public DisplayIdWatcher(EditText editText, ImageView clearIcon, HwTextView confirmButton, HwTextView errorTip) {
        this.editText = editText;
        this.clearIcon = clearIcon;
        this.confirmButton = confirmButton;
        this.errorTip = errorTip;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        // Spaces are removed first, so input made only of spaces counts as empty.
        String textTmp = SafeString.replace(editable.toString(), " ", "");
        boolean isEditTextEmpty = TextUtils.isEmpty(textTmp);
        clearIcon.setVisibility(isEditTextEmpty ? View.GONE : View.VISIBLE);
        if (errorTip.getVisibility() == View.GONE) {
            confirmButton.setEnabled(!isEditTextEmpty);
            lastText = textTmp;
        } else if (!isEditTextEmpty && !StringUtils2.equalsNullSafe(textTmp, lastText)) {
            confirmButton.setEnabled(true);
            errorTip.setVisibility(View.GONE);
            editText.setBackgroundResource(DrawableRes.hwedittext_linear);
            lastText = textTmp;
        }
    }
}
