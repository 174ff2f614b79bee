/*
 * Keeps a breadcrumb bar: a head view for the root path, followed by one inflated text view per
 * pushed path inside a horizontal scroll view. pushPath appends an item, popPath and popTop remove
 * items from the end, and clearPath resets to the root, keeping pathStack, itemCount and the
 * container's children in step. setRootPath must run before popPath falls back to the root or
 * clearPath is called, since both read rootItem. After each change, text colors mark the last
 * entry as current and a delayed scroll keeps the end in view.
 */
package com.huawei.appgallery.drive.docs.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.Colors;
import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.Dimens;
import com.huawei.appgallery.quicknotekit.Drawables;
import com.huawei.appgallery.quicknotekit.Layouts;
import com.huawei.appgallery.quicknotekit.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class PathPaneView {
    private static final String TAG = "PathPaneView";
    /**
     * The context comes from a global holder and may be null. In that case the inflater comes from
     * the root view's context, and colors and arrows are skipped.
     */
    private Context context = AppContext.getAppContext();
    private View rootView;
    private TextView headView;
    private LinearLayout itemsContainer;
    private HorizontalScrollView scrollView;
    private View.OnClickListener clickListener;
    private LayoutInflater inflater;
    /**
     * Set only by setRootPath; returned when the stack is empty or when popPath falls back to the
     * root.
     */
    private PathItem rootItem;
    private Stack<PathItem> pathStack = new Stack<PathItem>();
    /**
     * Number of pushed items; each new item view takes the incremented value as its id, so the
     * n-th pushed item gets id n while the head has 0.
     */
    private int itemCount = 0;
    /**
     * Path of the entry shown as current; pushPath ignores a path equal to it.
     */
    private String currentPath;
    private boolean rtlLayout = false;

    public PathPaneView(View view, View.OnClickListener listener) {
        if (context != null) {
            inflater = LayoutInflater.from(context);
        } else if (view != null) {
            inflater = LayoutInflater.from(view.getContext());
        }
        rootView = view;
        // init widget
        headView = (TextView) ViewFinder.findView(rootView, ViewIds.path_head_tv);
        itemsContainer = (LinearLayout) ViewFinder.findView(rootView, ViewIds.path_items_container);
        scrollView = (HorizontalScrollView) ViewFinder.findView(rootView, ViewIds.path_items_scrollview);
        clickListener = listener;

        // Arabic, Persian and Hebrew are laid out right to left
        String language = Locale.getDefault().getLanguage();
        if (language.equals("ar") || language.equals("fa") || language.equals("iw")) {
            rtlLayout = true;
        }
    }

    /**
     * On a push with at least two items, the previous item and the head are dimmed to tertiary.
     * Otherwise the last item gets primary and the head tertiary, or, with no items, the head
     * itself gets primary.
     */
    private void updateTextColors(boolean isPush) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        int childCount = itemsContainer.getChildCount();
        if (isPush && childCount > 1) {
            TextView textView = (TextView) itemsContainer.getChildAt(childCount - 2);
            textView.setTextColor(resources.getColor(Colors.emui_color_tertiary));
            headView.setTextColor(resources.getColor(Colors.emui_color_tertiary));
        } else if (childCount > 0) {
            TextView lastView = (TextView) itemsContainer.getChildAt(childCount - 1);
            lastView.setTextColor(resources.getColor(Colors.emui_color_text_primary));
            headView.setTextColor(resources.getColor(Colors.emui_color_tertiary));
        } else {
            headView.setTextColor(resources.getColor(Colors.emui_color_text_primary));
        }
    }

   
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrollView != null) {
                scrollView.smoothScrollTo(
                        itemsContainer.getMeasuredWidth() + headView.getMeasuredWidth(), 0);
            }
        }
    };

    private void scrollToEnd() {
        if (!rtlLayout) {
            // Posted with a delay so the widths read in scrollRunnable come from a layout pass
            // that includes the change; right-to-left layouts are not scrolled.
            handler.postDelayed(scrollRunnable, 100);
        }
    }

    /**
     * Handler() binds to the constructing thread's Looper and throws if there is none, so this
     * object must be built on a looper thread such as the main thread.
     */
    private final Handler handler = new Handler();


    public int getItemCount() {
        return itemCount;
    }

    /**
     * Keeps the first pathIndex pushed items and returns the new current one. 0 or any value above
     * the stack size clears to rootItem, and a value equal to the size removes nothing. Example:
     * with three items, popPath(1) removes stack entries 1 and 2, drops itemCount to 1 and makes
     * entry 0 current.
     */
    public PathItem popPath(int pathIndex) {
        if (pathIndex == 0 || pathIndex > pathStack.size()) {
            itemCount = 0;
            pathStack.removeAllElements();
            itemsContainer.removeAllViews();
            currentPath = rootItem.path;
            updateTextColors(false);
            return rootItem;
        } else if (pathIndex != pathStack.size()) {
            List<PathItem> popItems = new ArrayList<>();
            if (itemCount > pathStack.size()) {
                itemCount = pathStack.size();
            }
            for (int index = pathIndex; index < itemCount; index++) {
                if (index < 0 || index > pathStack.size()) {
                    AppLog.error(TAG, "popPath ERROR  " + index);
                } else {
                    PathItem pathItem = pathStack.get(index);
                    popItems.add(pathItem);
                    itemsContainer.removeView(pathItem.view);
                }
            }
            // Items are collected first and removed afterwards, so the loop's indexes stay valid
            // while it runs.
            itemCount -= popItems.size();
            pathStack.removeAll(popItems);
        }

        // For pathIndex between 1 and the stack size, at least one item remains, so lastElement
        // has an element to return.
        PathItem pathItem = pathStack.lastElement();
        currentPath = pathItem.path;
        scrollToEnd();
        updateTextColors(false);
        return pathItem;
    }

    /**
     * Ignores a null path or one equal to the current path, so repeating the same push adds
     * nothing.
     */
    public void pushPath(String name, String path) {
        if (path == null || path.equals(currentPath)) {
            return;
        }

        itemCount++;
        currentPath = path;
        PathItem pathItem = new PathItem(name, path);
        TextView itemView = (TextView) inflater.inflate(Layouts.docskit_navigator_path_pane_item, null);
        if (itemView != null) {
            itemView.setText(name);
            // The id equals the new itemCount, the same number popPath takes to make this item
            // current.
            itemView.setId(itemCount);
            if (context != null) {
                // The arrow is drawn on the start side before the text, and the minimum width
                // becomes the arrow width plus the panel minimum.
                Drawable drawable = context.getDrawable(Drawables.desk_next_arrow);
                Resources resources = context.getResources();
                if (resources != null && drawable != null) {
                    drawable.setBounds(0, 0,
                            resources.getDimensionPixelSize(Dimens.docskit_rectification_path_item_icon_width),
                            resources.getDimensionPixelSize(Dimens.docskit_rectification_path_item_icon_height));
                    itemView.setCompoundDrawablesRelative(drawable, null, null, null);
                    itemView.setMinWidth((int) (drawable.getIntrinsicWidth() + resources.getDimension(
                            Dimens.docskit_rectification_path_panel_item_min_width)));
                }

                // For the first item, when the head has no text or is hidden, the arrow and
                // minimum width are removed so nothing separates it from an empty head.
                if (itemsContainer.getChildCount() == 0) {
                    boolean isEmpty = true;
                    if (headView != null) {
                        isEmpty =
                                headView == null || headView.getText() == null || headView.getVisibility() == View.INVISIBLE || headView
                                        .getVisibility() == View.GONE || headView.getText().equals("");
                    }
                    if (isEmpty) {
                        itemView.setMinWidth(0);
                        itemView.setMinimumWidth(0);
                        itemView.setCompoundDrawablesRelative(null, null, null, null);
                    }
                }
            }
            itemView.setOnClickListener(clickListener);
            pathItem.view = itemView;

            pathStack.push(pathItem);
            itemsContainer.addView(itemView);
            updateTextColors(true);
            scrollToEnd();
        }
    }

    public boolean isCurrentPath(String path) {
        if (currentPath != null && path != null) {
            return currentPath.equals(path);
        }
        return false;
    }

    /**
     * Removes the top item and sets currentPath to the given path, not the new top's path. On an
     * empty stack it only clears views and returns rootItem, leaving currentPath unchanged.
     */
    public PathItem popTop(String path) {
        if (pathStack.size() <= 0) {
            itemCount = 0;
            itemsContainer.removeAllViews();
            updateTextColors(false);
            return rootItem;
        }

        currentPath = path;
        PathItem pathItem = pathStack.pop();
        itemCount--;
        TextView pushViewItem = pathItem.view;
        itemsContainer.removeView(pushViewItem);
        updateTextColors(false);
        return pathItem;
    }

    /**
     * Returns the live stack, not a copy; changes made through it are not reflected in itemCount
     * or the views.
     */
    public Stack<PathItem> getPathStack() {
        return pathStack;
    }

    /**
     * A null name or path leaves the previous root untouched; the head gets id 0, matching
     * popPath(0).
     */
    public void setRootPath(String name, String path) {
        if (path == null || name == null) {
            return;
        }
        currentPath = path; // 只set根路径
        rootItem = new PathItem(name, path);
        headView.setText(name);
        headView.setId(0);
        headView.setOnClickListener(clickListener);
    }

  
   
    public PathItem getCurrentItem() {
        if (pathStack.size() > 0) {
            return pathStack.lastElement();
        }
        return rootItem;
    }

    /**
     * Unlike popPath(0), this does not refresh colors, and rootItem must already be set.
     */
    public void clearPath() {
        pathStack.removeAllElements();
        itemsContainer.removeAllViews();
        currentPath = rootItem.path;
        itemCount = 0;
    }

    /**
     * One breadcrumb entry: display name, path and, once pushed, its view; index starts at 0 and
     * changes only through setIndex.
     */
    public static class PathItem {

        private String name;
        private String path;
        private TextView view;

        private int index;

        public PathItem() {
            // do nothing
        }

        public PathItem(String name, String path){
            this.name = name;
            this.path = path;
            index = 0;
        }

        public String getName() {
            return name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getPath() {
            return path;
        }

        public int getIndex() {
            return index;
        }
    }
}
