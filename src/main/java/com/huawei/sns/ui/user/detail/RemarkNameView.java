/*
 * Lets the viewer set a remark name for a profile. A tap opens a text dialog prefilled with the
 * current remark, the nickname or the masked account. A trimmed submission that differs from the
 * stored name is sent through a UserDetailTask, created on first use with the shared handler. Once
 * the self page sets the hidden flag, the row stays gone across refreshes.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserDetailTask;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.util.TimeFormatUtils;

/**
 * Class for the remark name view.
 */
public class RemarkNameView extends DetailBaseView
{
    private RelativeLayout remarkLayout;

    private UserDetailTask remarkRequest;
    
    /**
     * Sticky: once true, refreshView keeps the row gone even when a user is bound.
     */
    private boolean hidden = false;

    /**
     * The constructor for this class.
     *
     * @param activity activity.
     * @param handler handler.
     * @param source the source type
     */
    public RemarkNameView(Activity activity, Handler handler, OriginSource source)
    {
        super(activity, handler, source);
        initView();
    }

    private void setLayoutVisibility(int visible)
    {
        if (remarkLayout != null)
        {
            remarkLayout.setVisibility(visible);
        }
    }

    private void sendRemark(String input, User user)
    {
        getRemarkRequest().modifyRemarkName(33, activity, user, input);
    }

    /**
     * Compares the input with the remark name, or with the nickname when the remark is empty; the
     * masked account used for the prefill plays no part. Example: remark empty and nickname "Ann"
     * means input "Ann" sends nothing, while "Anna" is sent. A null nickname with an empty remark
     * counts as changed for any input.
     */
    private boolean isRemarkChanged(String memberName)
    {
        String remarkName = user.getRemarkName();
        if (TextUtils.isEmpty(remarkName))
        {
            remarkName = user.getNickName();
        }
        return null == remarkName || !remarkName.equals(memberName);
    }

    /**
     * Prefill order is the remark name, then the nickname, then the account as masked by
     * StringUtil2.
     */
    private String getRemarkName()
    {
        String name = user.getRemarkName();
        if (TextUtils.isEmpty(name))
        {
            if (!TextUtils.isEmpty(user.getNickName()))
            {
                name = user.getNickName();
            }
            else
            {
                name = StringUtil2.maskAccount(user.getAccount());
            }
        } 
        return name;
    }
    
    /**
     * One task is created on first use and reused for every later remark change.
     */
    private UserDetailTask getRemarkRequest()
    {
        if (remarkRequest == null)
        {
            remarkRequest = new UserDetailTask(handler);
        }
        return remarkRequest;
    }

    private void initView()
    {
        remarkLayout = (RelativeLayout) activity.findViewById(ResourceIds27.remark_name_relative_layout);
        remarkLayout.setOnClickListener(this);
    }

    private void showRemarkDialog()
    {
        String title = activity.getString(SnsResource.sns_set_remark_name);
        String remarkName = getRemarkName();
        dialog = DialogHelper.showTextInputDialog(activity, title, remarkName,
                new DialogHelper.TextInputCallback()
                {
                    @Override
                    public void onInputChanged(EditText editText)
                    {
                        // leave it empty
                    }

                    @Override
                    public void onInputSubmitted(EditText editText)
                    {
                        Editable text = editText.getText();
                        String inputString = text.toString().trim();

                        if (isRemarkChanged(inputString))
                        {
                            sendRemark(inputString, user);
                        }
                    }
                }, true);
    }

    @Override
    void refreshView(User user)
    {
        setLayoutVisibility(user != null && !hidden ? View.VISIBLE : View.GONE);
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public void hide()
    {
        setLayoutVisibility(View.GONE);
    }

    @Override
    public void onClick(View view)
    {
        // Taps are dropped while TimeFormatUtils.isThrottled(800L) reports true; with no user
        // bound, no dialog opens.
        if (TimeFormatUtils.isThrottled(800L))
        {
            return;
        }
        if (null != user)
        {
            showRemarkDialog();
        }
    }
}
