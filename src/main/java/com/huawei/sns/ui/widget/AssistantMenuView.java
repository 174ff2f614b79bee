package com.huawei.sns.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.sns.model.chat.AssistantMenu;

/**
 * One item of an assistant's menu bar: shows the menu's name, centred on a single line.
 */
public class AssistantMenuView extends TextView
{
    private AssistantMenu menuData;

    public AssistantMenuView(Context context)
    {
        this(context, null);
    }

    public AssistantMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMenuData(AssistantMenu menu)
    {
        this.menuData = menu;
        setText(null == menu ? null : menu.getName());
    }

    public AssistantMenu getMenuData()
    {
        return menuData;
    }
}
