/*
 * Sets up a web view's title-bar menu. setLeft turns a raw left value into an icon code, and
 * setMenuIds turns a pipe-separated id list into registered menu ids. show() fills or hides the
 * extend layout through a PostMenuProvider, then wires the collapse button to a popup listing
 * those ids' actions. The popup rebuilds menuItems every time it opens, and onMenuItemClick maps a
 * clicked position back into that list. show and updateIcon read the fields that the two setters
 * fill.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.huawei.appgallery.agwebview.view.WebViewMenu;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShowControlMore implements HwPopWindow.OnMenuItemClickListener {
    /**
     * Left codes that have an icon resource; "00" passes isValidKey but has no entry here, so
     * updateIcon hides the layout for it.
     */
    private static Map<String, Integer> iconMap = new HashMap<>();

    private String pageUrl = null;
    private String leftValue = null;
    /**
     * Actions in the popup that is currently open, in popup order; position p in onMenuItemClick
     * selects element p.
     */
    private ArrayList<WebViewMenuAction> menuItems = new ArrayList<>();
    /**
     * Stays null until setMenuIds runs; after that it holds only ids known to WebViewMenuRegistry.
     */
    private List<String> menuIds = null;

    static {
        iconMap.put("01", DrawableResources4.back);
        iconMap.put("05",  DrawableResources4.ic_appbar_close);
    }

    /**
     * Registers this instance with DynamicsMenuControl and attaches the more-list icon and its
     * click handler only when there is at least one menu id. The icon layouts are refreshed in
     * every case.
     */
    private void setupMoreButton(final WebViewMenu webViewMenu) {
        webViewMenu.setCurrentUrl(getPageUrl());


        if ((menuIds != null && menuIds.size() > 0)) {
            final  Context mContext = webViewMenu.getRootLayout().getContext();
            DynamicsMenuControl.getInstance().setShowControlMore(this);

            if (menuIds.size() > 0) {
                webViewMenu.setCollapseIcon( mContext.getResources().getDrawable( DrawableResources4.ic_more_list));
                webViewMenu.getCollapseLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click opens the popup listing the ids from the first one onward.
                        showPopupMenu( webViewMenu,0 );
                    }
                });
            }
        }
        webViewMenu.updateIconLayouts(false, false);

    }

    /**
     * Builds popup entries for ids from startIndex onward and skips any id for which the registry
     * returns no action. menuItems is cleared first so its positions match this popup alone. A
     * null list or a startIndex past the end shows nothing.
     */
    private void showPopupMenu( final WebViewMenu menu, int startIndex) {
        if ( menuIds != null && startIndex < menuIds.size())  {
            final  Context context = menu.getCollapseLayout().getContext();
            ArrayList<PopupMenuItem>  items =new ArrayList<>();
            final PopupMenu popupMenu = new PopupMenu(context,  menu.getCollapseLayout());
            menuItems.clear();
            for (int i = startIndex; i < menuIds.size(); i++) {
                String menuId = menuIds.get(i);
                WebViewMenuAction menuItem = findMenuItem( menuId);
                if (menuItem != null) {
                    PopupMenuItem menuItem2 = new PopupMenuItem( context.getResources().getString(menuItem.getTextId()), false );
                    menuItems.add( menuItem );
                    items.add( menuItem2 );
                    // The action is also created against a platform PopupMenu with its id index i;
                    // this differs from its popup position once an earlier id has been skipped.
                    menuItem.create( context, menu.getWebView(), popupMenu.getMenu(), menu.getLastUrl(), i);
                }
            }
            HwPopWindow popWindow = new HwPopWindow(context, this);
            popWindow.setItems( items);
            popWindow.build();
            popWindow.showAtAnchor(menu.getCollapseLayout());
        }
    }

    /**
     * Clears the extend layout before the provider builds into it, so repeated show calls do not
     * stack views.
     */
    private void renderMenu(final PostMenuProvider menuProvider, final WebViewMenu menu) {
        menu.showExtendLayout();
        menu.getExtendLayout().removeAllViews();
        menuProvider.createMenu(menu.getExtendLayout());
    }

    private WebViewMenuAction findMenuItem(String id) {
        return WebViewMenuRegistry.createMenuItem(id);
    }

    /**
     * A null or empty key is invalid, and "00" is valid even though iconMap has no entry for it.
     */
    private boolean isValidKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if ("00".equals(key)) {
            return true;
        }

        return iconMap.containsKey(key);
    }

    /**
     * Blank input gives "01". Several pipe-separated parts give "00". A single part is kept if it
     * is valid and becomes "01" otherwise. For example "05" gives "05", "|05" gives "00", "05|"
     * gives "05" because split drops the trailing empty part, and "07" gives "01".
     */
    private String parseLeft(String left) {
        if (StringUtils2.isBlank(left)) {
            return "01";
        }

        try {
            String[] keys = left.split("\\|");
            if (keys.length > 1) {
                return "00";
            } else {
                return isValidKey(keys[0]) ? keys[0] : "01";
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn("ShowControlMore", "parseLeft error:" + left);
            return "01";
        }
    }

    /**
     * Splits on '|' and keeps, in order, the ids registered in WebViewMenuRegistry, dropping "00"
     * and unknown ids while keeping duplicates. For example "a|00|b", with only a registered,
     * gives [a]. Blank input gives an empty list, and any exception empties the list.
     */
    private List<String> parseMenuIds(String menuData) {
        List<String> menuIds = new ArrayList<>();
        if (StringUtils2.isBlank(menuData)) {
            return menuIds;
        }

        try {
            String[] ids = menuData.split("\\|");
            for (int i = 0; i < ids.length; i++) {
                if ("00".equals(ids[i])) {
                    continue;
                }
                Set<String> keySet = WebViewMenuRegistry.getMenuMap().keySet();
                if (keySet.contains(ids[i])) {
                    menuIds.add( ids[i]);
                }
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn("ShowControlMore", "parseLeft error:" + menuData);
            menuIds.clear();
        }
        return menuIds;
    }

    public List<String> getMenuIds() {
        return menuIds;
    }

    /**
     * Leaves the layout untouched for ignored URLs. Otherwise it shows the layout with the mapped
     * icon when the left code has one, and hides it when leftValue is null or "00".
     */
    public void updateIcon( View layout) {
        if (WebViewUrlUtils.isIgnoredUrl(pageUrl)) {
            return;
        }
        if (leftValue != null && iconMap.containsKey(leftValue)) {
            layout.setVisibility(View.VISIBLE);
            ImageView upImageView = (ImageView) layout.findViewById(ViewIds6.up);
            // If the view has no ViewIds6.up child, the layout stays visible with its current
            // image.
            if (upImageView != null) {
                upImageView.setImageResource( iconMap.get(leftValue) );
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * A null menu is ignored. The extend layout is shown only when a provider exists and
     * canCreateMenu returns true, and the more button is set up in either case.
     */
    public void show( PostMenuProvider provider, final WebViewMenu menu) {
        if (menu == null) {
            return;
        }
        boolean visible = provider != null && provider.canCreateMenu();
        if (visible) {
            renderMenu(provider, menu);
        } else {
            menu.hideExtendLayout();
        }
        setupMoreButton(menu);
    }

    public void setLeft(String leftValue) {
        this.leftValue =  parseLeft( leftValue);
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Replaces any earlier list; a blank value gives an empty list, so setupMoreButton then skips
     * the more button.
     */
    public void setMenuIds(String menuIds) {
        this.menuIds = parseMenuIds(menuIds);
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    public void onMenuItemClick(int position) {
        // A position beyond the actions of the current popup is logged and ignored.
        if (menuItems != null && menuItems.size() > position) {
                menuItems.get(position).onClick();
        } else {
            AGWebViewLogger.INSTANCE.error("ShowControlMore", "Disable Onclick");
        }
    }
}
