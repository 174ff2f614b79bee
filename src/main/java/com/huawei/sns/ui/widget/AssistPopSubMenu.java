package com.huawei.sns.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.chat.AssistantMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of an assistant menu's sub-menus, shown above the menu bar; a click on a row reports
 * that sub-menu to the listener and closes the popup.
 */
public class AssistPopSubMenu
{
    private final Activity activity;
    private final boolean emui11OrLater;
    private final OnMenuClickListener listener;
    private final List<AssistantMenu> menus = new ArrayList<>();
    private final MenuAdapter adapter = new MenuAdapter();
    private PopupWindow popupWindow;
    private int offsetX;
    private int offsetY;

    public AssistPopSubMenu(Activity activity, boolean emui11OrLater, OnMenuClickListener listener)
    {
        this.activity = activity;
        this.emui11OrLater = emui11OrLater;
        this.listener = listener;
    }

    public void setMenus(List<AssistantMenu> menuList)
    {
        menus.clear();
        if (null != menuList) {
            menus.addAll(menuList);
        }
        adapter.notifyDataSetChanged();
    }

    public void createPopupWindow()
    {
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setDivider(emui11OrLater ? null : new ColorDrawable(0x1A000000));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (null != listener && position < menus.size()) {
                listener.onMenuClick(menus.get(position));
            }
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /**
     * x is measured from the anchor's left; y is how far above the anchor's bottom the popup's top sits.
     */
    public void setOffsets(int x, int y)
    {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void show(View anchor)
    {
        if (null == popupWindow) {
            createPopupWindow();
        }
        if (null == anchor || activity.isFinishing()) {
            return;
        }
        popupWindow.showAsDropDown(anchor, offsetX, -offsetY);
    }

    public boolean isShowing()
    {
        return null != popupWindow && popupWindow.isShowing();
    }

    public void dismiss()
    {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnMenuClickListener
    {
        void onMenuClick(AssistantMenu submenu);
    }

    private class MenuAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return menus.size();
        }

        @Override
        public Object getItem(int position)
        {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View itemView = convertView;
            if (null == itemView) {
                itemView = LayoutInflater.from(activity).inflate(SnsLayoutRes.sns_assist_pop_menu_listitem, parent, false);
            }
            TextView textView = itemView.findViewById(ResourceIds27.menu_item_tv);
            textView.setText(menus.get(position).getName());
            return itemView;
        }
    }
}
