/*
 * Drives the menu bar of an assistant chat. setMenus parses the menu definition returned by the
 * Assistant's getDownloadUrl into AssistantMenu items, adds one AssistantMenuView per item to the
 * bound InputModView, and switches between menu mode and input mode. Each click goes through the
 * shared listener to onMenuClicked. That either opens a reused AssistPopSubMenu of parsed
 * sub-items, placed by calculatePopX, or runs the item's action: a "click" item sends its key as a
 * text message through AssistantMessageHelper, and a "view" item passes its URL to
 * AssistantLinkClickChecker. Handled clicks are reported to SnsAnalytics with the chat id, the
 * current user and the source tag. bindInputMod must run before any method that touches
 * inputModView.
 */
package com.huawei.sns.ui.chat;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsAnalytics;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.chat.AssistantMenu;
import com.huawei.sns.ui.chat.view.InputModView;
import com.huawei.sns.ui.widget.AssistPopSubMenu;
import com.huawei.sns.ui.widget.AssistantMenuView;

import java.util.ArrayList;

/**
 * 服务号菜单状态管理 及 菜单解析管理.
 */
public class AssistantChatMenu {
    private Activity hostActivity;

    /**
     * Set by bindInputMod; every mode switch, menu view and popup anchor goes through it, so it
     * must be bound before setMenus or any show or hide method.
     */
    protected InputModView inputModView;

    /**
     * Chat id from setMessageId; it stays 0 until set and is passed both to
     * AssistantMessageHelper.sendMessage and to every click report.
     */
    private long messageId;

    protected String sourceTag = null;

    private AssistantLinkClickChecker assistantMenuController = null;

    /**
     * Top-level menus from the last setMenus call that found menu data; each AssistantMenuView's
     * tag is its index in this list.
     */
    private ArrayList<AssistantMenu> menuList;

    /**
     * Created on the first sub-menu display and reused afterwards; later calls only change its
     * menu list and offsets.
     */
    private AssistPopSubMenu subMenuPopup;

    /**
     * Paint and padding are filled together on the first calculatePopX call and cached, so the
     * list item layout is inflated only once.
     */
    private Paint menuPaint;

    private int menuItemPadding;

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the position stored by setMenus; the bounds check drops positions outside
            // the current menuList, e.g. 3 when only menus 0 to 2 exist.
            int position = (Integer) view.getTag();
            if (null != menuList && position >= 0 && position <= menuList.size() - 1) {
                AssistantMenu assmenu = menuList.get(position);
                if (null != assmenu) {
                    onMenuClicked(view, assmenu);
                }
            }
        }
    };

    public AssistantChatMenu(Activity activity) {
        this.hostActivity = activity;
        this.assistantMenuController = new AssistantLinkClickChecker(activity);
    }

    /**
     * Returns the popup's x offset: the menu bar's x plus the clicked view's x, centred on the
     * view for a popup as wide as the widest sub-menu name plus padding on both sides. Example:
     * bar x 0, view x 100, view width 200, widest name 80, padding 24 gives a list width of 128
     * and offsetX 100 + (200 - 128) / 2 = 136, before the EMUI 11 shift and the edge clamps.
     */
    private int calculatePopX(View view,
        ArrayList<AssistantMenu> menus) {
        /** 获取当前菜单的位置信息【x,y】 */
        int[] location = inputModView.getMenuLocation();

        int offsetX = location[0];
        offsetX += (int) view.getX();

        int viewWidth = view.getWidth();
        int listItemWidth = 0;
        if (null == menuPaint) {
            View menuItem = LayoutInflater.from(hostActivity)
                    .inflate(SnsLayoutRes.sns_assist_pop_menu_listitem, null);
            TextView listviewItemTV = menuItem.findViewById(ResourceIds27.menu_item_tv);
            menuPaint = listviewItemTV.getPaint();
            menuItemPadding = hostActivity.getResources()
                    .getDimensionPixelSize(DimenRes.emui_dimens_element_horizontal_large);
        }

        for (int i = 0; i < menus.size(); ++i) {
            int tempWidth = (int) menuPaint.measureText(menus.get(i).getName());
            if (tempWidth > listItemWidth) {
                listItemWidth = tempWidth;
            }
        }

        listItemWidth += menuItemPadding * 2;
        boolean isEmui11 = EmuiHelper.isEmui11OrLater();

        offsetX += (viewWidth - listItemWidth) / 2;
        if (isEmui11) {
            offsetX -= hostActivity.getResources().getDimensionPixelSize(DimenRes.sns_popview_padding);
        }
        // The left clamp keeps the offset at least 20 px; the right-edge check below runs after
        // it, so it wins when a wide popup cannot meet both bounds.
        offsetX = offsetX < 20 ? 20 : offsetX;

        /** 判断菜单显示是否超出屏幕右边界,如果超出则向左挪动 */
        int screenWidth = DensityUtil.getScreenWidth(hostActivity);
        // The right margin is sns_popview_margin_18 on EMUI 11 or later and sns_popview_margin_12
        // before; a popup crossing screenWidth minus that margin is moved so its right edge sits
        // on that line.
        if (EmuiHelper.isEmui11OrLater()) {
            if (offsetX + listItemWidth > screenWidth - hostActivity.getResources().getDimensionPixelSize(DimenRes.sns_popview_margin_18)) {
                offsetX = (screenWidth - listItemWidth
                        - hostActivity.getResources().getDimensionPixelSize(DimenRes.sns_popview_margin_18));
            }
        } else {
            if (offsetX + listItemWidth > screenWidth - hostActivity.getResources().getDimensionPixelSize(DimenRes.sns_popview_margin_12)) {
                offsetX = (screenWidth - listItemWidth
                        - hostActivity.getResources().getDimensionPixelSize(DimenRes.sns_popview_margin_12));
            }
        }
        return offsetX;
    }

    /**
     * With menus, menu mode is entered only when the caller asked for scroll-to-bottom, and
     * otherwise the current mode stays; with no menus the view falls back to input mode.
     */
    private void handleMenuCount(int totalMenuSize, boolean isNeedScrollToBottom) {
        if (totalMenuSize > 0) {
            if (isNeedScrollToBottom) {
                showMenuMode();
            }
        } else {
            showInputMode();
        }
    }

    /**
     * A null message is logged and dropped; otherwise a fresh AssistantMessageHelper stamps it
     * with messageId and the current user and hands it to the send manager.
     */
    private void sendMenuMessage(MessageItem message) {
        if (null == message) {
            HwsnsLogger.error("AssistantChatMenu", "the param for sendMessage is null. there may be something wrong.");
            return;
        }
        AssistantMessageHelper helper = new AssistantMessageHelper();
        helper.sendMessage(message, messageId);
    }

    private void handleMenuAction(AssistantMenu menu) {
        if (null == menu) {
            return;
        }
        // Only the "click" and "view" types trigger an action; every menu that reaches this method
        // is still reported, after the action.
        String menuType = menu.getType();
        if ("click".equals(menuType)) {
            MessageItem message = new AssistantMessageHelper().createTextMessage(menu.getKey());
            sendMenuMessage(message);
        } else if ("view".equals(menuType)) {
            setHint(menu.getUrl());
        }
        reportMenuClick(menu);
    }

    /**
     * 解析当前菜单的id，由menuIndex+menuOrder构成
     * @param menu 模型
     * @return ID
     */
    private String getMenuId(AssistantMenu menu) {
        // Example: index 1 and order 3 give "13"; a null menu gives an empty id.
        String id = "";
        if (null != menu) {
            id = String.valueOf(menu.getIndex()) + String.valueOf(menu.getOrder());
        }
        HwsnsLogger.info("AssistantChatMenu", "getMenuId id is " + id);
        return id;
    }

    /**
     * showSubMenu.
     *
     * @param view view
     * @param menu menu
     */
    private void showSubMenuPopup(final View view, AssistantMenu menu) {
        // The sub-button string is parsed with the parent's index; an empty string or an empty
        // parsed list shows nothing.
        if (TextUtils.isEmpty(menu.getSubButton())) {
            HwsnsLogger.error("AssistantChatMenu", "showPopWindow error , subMenuStr is null");
            return;
        }
        final ArrayList<AssistantMenu> menuList = AssistantMenu.parseSubMenu(menu.getSubButton(),
                menu.getIndex());
        if (menuList.isEmpty()) {
            return;
        }

        // The click listener is bound only at creation and routes every sub-menu choice to
        // handleMenuAction, which reports that choice as well.
        if (null == subMenuPopup) {
            AssistPopSubMenu popupMenu = new AssistPopSubMenu(hostActivity, EmuiHelper.isEmui11OrLater(), new AssistPopSubMenu.OnMenuClickListener() {
                @Override
                public void onMenuClick(AssistantMenu submenu) {
                    handleMenuAction(submenu);
                }
            });
            popupMenu.setMenus(menuList);
            popupMenu.createPopupWindow();
            this.subMenuPopup = popupMenu;
        } else {
            subMenuPopup.setMenus(menuList);
        }

        int viewX = calculatePopX(view, menuList);
        // The y offset is the input view's height, plus one sns_list_height_48 row per sub-menu,
        // plus the version-dependent margin; three items, for example, add three row heights.
        int viewY = inputModView.getHeight();
        int popHeight = hostActivity.getResources().getDimensionPixelSize(DimenRes.sns_list_height_48) * menuList.size();
        if (EmuiHelper.isEmui11OrLater()) {
            viewY += popHeight + hostActivity.getResources().getDimensionPixelSize(DimenRes.sns_popview_margin_18);
        } else {
            viewY += popHeight + hostActivity.getResources().getDimensionPixelSize(DimenRes.sns_popview_margin_12);
        }
        subMenuPopup.setOffsets(viewX, viewY);
        this.subMenuPopup.show(inputModView);
    }

    private void reportMenuClick(AssistantMenu menu) {
        if (null == menu) {
            return;
        }
        String menuId = getMenuId(menu);
        long userId = AccountManager.getInstance().getUserId();
        SnsAnalytics.reportClickMenu(messageId, userId, menuId, menu.getName(), sourceTag);
    }

    private void updateKeyboardVisibility() {
        if (null != menuList && menuList.size() > 0) {
            inputModView.setKeyboardDownVisible(View.VISIBLE);
        } else {
            inputModView.setKeyboardDownVisible(View.GONE);
        }
    }

    private void showMenuMode() {
        // When the input field holds typed text, the view stays in input mode so that text is not
        // hidden behind the menu.
        if (!isInputEmpty()) {
            showInputMode();
        } else {
            updateKeyboardVisibility();
            switchToMenuInput();
        }
    }

    private void switchToMenuInput() {
        inputModView.setInputMod(InputModView.InputMod.MENU_WITH_CHANGE);
    }

    /**
     * 隐藏二级菜单.
     */
    public void hideSubMenu() {
        if (null != subMenuPopup && subMenuPopup.isShowing()) {
            subMenuPopup.dismiss();
        }
    }

    /**
     * The chat id also goes to the link checker, so sent messages, reports and link handling all
     * use the same id.
     */
    public void setMessageId(long messageId) {
        this.messageId = messageId;
        assistantMenuController.setChatId(messageId);
    }

    /**
     * 处理菜单点击：有二级菜单时弹出二级菜单，否则执行菜单动作
     * @param view 当前点击的view
     * @param menu 当前menu信息
     */
    protected void onMenuClicked(View view, AssistantMenu menu) {
        // A menu counts as having a sub-menu only if its sub-button string parses to at least one
        // item; then the popup opens and the parent click is reported. Otherwise a menu with a
        // non-empty type runs its action, and a menu with neither does nothing.
        if (!TextUtils.isEmpty(menu.getSubButton())
                && !AssistantMenu.parseSubMenu(menu.getSubButton(), menu.getIndex()).isEmpty()) {
            showSubMenuPopup(view, menu);
            reportMenuClick(menu);
        } else if (!TextUtils.isEmpty(menu.getType())) {
            handleMenuAction(menu);
        }
    }

    /**
     * 设置assistant
     * @param assistant assistant
     */
    public void setAssistant(Assistant assistant) {
        assistantMenuController.setAssistant(assistant);
    }

    /**
     * 设置当前服务号菜单信息，将服务号菜单解析成菜单对象
     * @param assistant SNSAssistant
     * @param scrollToBottom boolean
     */
    public void setMenus(Assistant assistant, boolean scrollToBottom) {
        // An assistant without menu data goes straight to input mode and keeps the previous
        // menuList.
        if (TextUtils.isEmpty(assistant.getDownloadUrl())) {
            showInputMode();
            return;
        }
        // Zero width with weight 1 makes the bar split its width evenly among the menu views.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        menuList = AssistantMenu.parseMenu(assistant.getDownloadUrl());
        // Existing menu views are removed only when the new list has entries.
        if (!menuList.isEmpty()) {
            inputModView.clearMenu();
        }
        int totalMenuSize = menuList.size();
        for (int i = 0; i < totalMenuSize; ++i) {
            AssistantMenuView menuView = new AssistantMenuView(hostActivity);
            menuView.setTag(i);
            menuView.setMenuData(menuList.get(i));
            menuView.setOnClickListener(menuClickListener);
            inputModView.addMenuView(menuView, itemParams);
        }
        handleMenuCount(totalMenuSize, scrollToBottom);
    }

    /**
     * 绑定当前的inputModView
     * @param inputModView InputModView
     */
    public void bindInputMod(InputModView inputModView) {
        // The new view starts with every part hidden until a mode is chosen.
        inputModView.setInputMod(InputModView.InputMod.ALL_GONE);
        this.inputModView = inputModView;
    }

    /**
     * 处理菜单点击的链接。
     * @param content key
     */
    public void setHint(String content) {
        assistantMenuController.checkClickLink(content);
    }

    public void setSourceTag(boolean isInternal, String sourceTag) {
        this.sourceTag = sourceTag;
        this.assistantMenuController.setInternal(isInternal);
    }

    /**
     * 重置
     */
    public void resetMenu() {
        assistantMenuController.openAppOrWeb();
    }

    /**
     * 如果输入框输入为空返回true，否则返回false
     * @return boolean
     */
    public boolean isInputEmpty() {
        return TextUtils.isEmpty(inputModView.getInputEdit().toString());
    }

    /**
     * 隐藏菜单，设置为显示全部为GONE，并且移除所有的菜单view
     */
    public void hideMenu() {
        // menuList is kept, so updateKeyboardVisibility still sees the old menus after this call.
        inputModView.setInputMod(InputModView.InputMod.ALL_GONE);
        inputModView.clearMenu();
    }

    /**
     * 显示输入的聊天状态，设置当前的inputmod为输入的状态
     */
    public void showInputMode() {
        inputModView.setInputMod(InputModView.InputMod.INPUT_WITH_CHANGE);
        // The keyboard-down control is refreshed after the switch; it is visible only while
        // menuList has entries.
        updateKeyboardVisibility();
    }

    /**
     * 如果当前输入框有值，则显示输入状态
     */
    public void showInputModeIfNotEmpty() {
        if (!isInputEmpty()) {
            showInputMode();
        }
    }
}
