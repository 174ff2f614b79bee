/*
 * Builds a stacked bottom menu from a tree of menu nodes whose binders are registered through
 * addItem or addItemWithId, and the first layout opens the root row. Clicking a non-leaf item
 * either pushes a LinearLayout row of its children or pops rows. menuStack, subMenuLayouts and
 * menuLevel change together, so child index, list index and stack depth stay in step. onMeasure
 * sizes the view to one row height per open level, and onLayout stacks the rows with the newest on
 * top. Themes and per-level colors recolor the rows and items, and SaveState carries the open
 * stack and the theme.
 */
package com.huawei.appgallery.quicknotekit.richeditor.bottomlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.BackgroundColorProvider;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.ColorViewBinder;
import com.huawei.appgallery.quicknotekit.CommonUtil4;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.MenuItemNode;
import com.huawei.appgallery.quicknotekit.MenuTheme;
import com.huawei.appgallery.quicknotekit.NodeTree;
import com.huawei.appgallery.quicknotekit.ViewIdResources;
import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Multi-level bottom menu bar; each opened level adds a row of items.
 */
public class BottomMenu extends ViewGroup {

    /**
     * Height in pixels of one menu row. It comes from an exact measure spec, a 36 dp default under
     * an at-most spec, or from this view's layout params height on the first non-scrolling populate.
     */
    private int menuHeight = 0;
    /**
     * Number of rows currently open. Each pushSubMenu adds one and each popped row removes one, so
     * it matches the sizes of menuStack and subMenuLayouts.
     */
    private int menuLevel = 0;
    /**
     * Makes the first onLayout open the root row and return without placing any child.
     */
    private boolean firstLayout = true;
    /**
     * The first onMeasure only removes stale children and measures none. setMenuBackGroundColor
     * recolors rows only after that pass.
     */
    private boolean firstMeasure = true;
    /**
     * Row colors, picked by level modulo their count. They are set by initTheme, setTheme,
     * onRestoreInstanceState or setMenuBackGroundColor.
     */
    private int[] menuColors;
    /**
     * Binder for each node, keyed by node id. Registering another binder with the same id replaces
     * the earlier one in the map.
     */
    private HashMap<Long, ColorViewBinder> itemHolders;
    /**
     * One click callback shared by every bound item; it routes each click into onMenuSelected.
     */
    private ColorViewBinder.OnClickCallback itemListener;
    /**
     * A row with more children than this goes into a horizontal scroll view with edge masks. Seven
     * or fewer share the row width equally.
     */
    private static int maxVisibleItems = 7;
    /**
     * With the value 3, pushSubMenu opens no row for a node of depth 2 or more.
     */
    private static int maxMenuDepth = 3;
    private NodeTree menuManager;
    private ArrayList<LinearLayout> subMenuLayouts;
    /**
     * Nodes whose rows are open, newest at the head. Once the first row is open, the bottom entry
     * is the root.
     */
    private ArrayDeque<MenuItemNode> menuStack;
    /**
     * Node whose row was opened last, or the parent it falls back to when its row closes. It
     * starts as the tree root.
     */
    private MenuItemNode currentMenu;
    private MenuTheme theme;
    /**
     * Row made by the latest pushSubMenu. After the first layout, onLayout repaints it white.
     */
    private LinearLayout currentLayout;
    /**
     * The four paddings are applied to every row. Nothing in this class assigns them, so they keep
     * the default 0.
     */
    private static int menuPaddingLeft;
    private static int menuPaddingRight;
    private static int menuPaddingTop;
    private static int menuPaddingBottom;
    private Paint dividerPaint;
    /**
     * When true, drawChild draws the dividers and onFinishInflate replaces the paint.
     */
    private boolean drawDivider = true;
    /**
     * Style handed to the binder with id 35 when setTheme recolors the items.
     */
    private TextViewColorAttrBean usingStyle;

    public BottomMenu(Context context) {
        this(context, null);
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before any item can be added, so the tree, map and stack exist when addItem is
        // first called.
        init();
    }

    /**
     * Returns the color for the given level, cycling through the menu colors.
     *
     * @param level int
     * @return int
     */
    private int colorForLevel(int level) {
        // Example: with three colors, level 4 gives index 1. An empty array makes the modulo throw
        // ArithmeticException.
        return menuColors[level % menuColors.length];
    }

    /**
     * Get the color attribute holder according to the id
     *
     * @param newItem MenuItemNode
     * @return ColorViewBinder
     */
    private ColorViewBinder getItemHolder(MenuItemNode newItem) {
        return itemHolders.get(newItem.getId());
    }

    private void pushSubMenu() {
        // No row opens for a null or leaf node, nor once the node's depth reaches maxMenuDepth -
        // 1, which is 2 with the value 3.
        if (currentMenu == null || currentMenu.isLeaf() || currentMenu.getDepth() >= maxMenuDepth - 1) {
            return;
        }
        currentLayout = new LinearLayout(getContext()); // create a menu for each layer
        // populateMenu hands theme to every binder, so the theme must exist before the row is
        // filled.
        if (theme == null) {
            initTheme();
        }

        currentLayout.setOrientation(LinearLayout.HORIZONTAL);
        currentLayout.setBackgroundColor(getContext().getColor(ColorResources.docskit_markdown_lubotton_bg));
        currentLayout.setPadding(menuPaddingLeft, menuPaddingTop, menuPaddingRight, menuPaddingBottom);
        currentLayout.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The row is added to subMenuLayouts and as a child in the same call, which keeps list
        // index and child index equal for popSubMenus.
        subMenuLayouts.add(currentLayout);

        populateMenu(currentLayout, currentMenu); // fill the menu with its items
        addView(currentLayout);

        // The stack push here and the level increment below keep stack depth equal to the number
        // of rows.
        menuStack.push(currentMenu);

        // The root is skipped; any other node has its item checked to show that its row is open.
        if (currentMenu != null && !currentMenu.equals(menuManager.getRoot())) {
            getItemHolder(currentMenu).setChecked(true); // activate a menu item
        }

        menuLevel++;
    }

    private void drawDividers(Canvas canvas) {
        // Dividers are skipped while a layout transition is animating the rows.
        if (getLayoutTransition() != null && getLayoutTransition().isRunning()) {
            return;
        }
        // The level color at 20% alpha is set first, then setAlpha(80) replaces that alpha, so the
        // line is drawn at 80 of 255.
        dividerPaint.setColor(BottomMenuMetrics.withAlpha(colorForLevel(menuLevel), 0.20f));
        dividerPaint.setAlpha(80);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // One line always runs along the top padding. A second runs at y = menuHeight, the
            // seam under the top row, only when two or more rows are open.
            canvas.drawLine(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(), getPaddingTop(), dividerPaint);
            if (menuLevel < 2) {
                return;
            } else {
                canvas.drawLine(getPaddingStart(), menuHeight, getWidth() - getPaddingEnd(), menuHeight, dividerPaint);
            }
        } else {
            canvas.drawLine(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop(), dividerPaint);
            if (menuLevel < 2) {
                return;
            } else {
                canvas.drawLine(getPaddingStart(), menuHeight, getWidth() - getPaddingEnd(), menuHeight, dividerPaint);
            }
        }
    }

    private void fadeIn(View view) {
        // Returning when the view is already visible keeps repeated scroll callbacks from
        // restarting the 200 ms fade.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(200);
        view.startAnimation(alphaAnim);
        view.setEnabled(true);
    }

    private void populateMenu(LinearLayout container, MenuItemNode rootItem) {
        // A node without a child list leaves its row empty.
        if (rootItem.getChildren() == null) {
            return;
        }
        // Example: eight children exceed maxVisibleItems (7) and go into a scroll view. Seven
        // children are laid out with equal weights instead.
        if (rootItem.getChildren().size() > maxVisibleItems) {
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            scrollView.setSmoothScrollingEnabled(true);
            scrollView.setHorizontalScrollBarEnabled(false);
            RelativeLayout rlScrollView = new RelativeLayout(getContext());
            // The mask layout lies over the scroll view inside a RelativeLayout. Its start and end
            // views shade the edges that still have items out of sight.
            View inflateMaskView = LayoutInflater.from(getContext()).inflate(LayoutResources.quick_note_font_mask_view, null);
            inflateMaskView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout startMaskView = inflateMaskView.findViewById(ViewIdResources.rl_task_start_view);
            RelativeLayout endMaskView = inflateMaskView.findViewById(ViewIdResources.rl_task_end_view);
            rlScrollView.addView(scrollView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            rlScrollView.addView(inflateMaskView);
            container.addView(rlScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout scrollContainerView = new LinearLayout(getContext());
            for (MenuItemNode item : rootItem.getChildren()) {
                ColorViewBinder itemHolder = getItemHolder(item);
                itemHolder.setClickListener(itemListener);
                itemHolder.setColorAttrs(theme);
                if (itemHolder.getContext() == null) {
                    itemHolder.setContext(getContext());
                }
                itemHolder.bind();
                // A binder can still hold its view from an earlier row, and a view may have only
                // one parent. The view is therefore detached before being added here; otherwise
                // addView would throw.
                View view = itemHolder.getView();
                // Remove the view from the old container first
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                scrollContainerView.addView(view);
            }
            scrollView.addView(scrollContainerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // At scroll position 0 the first item is visible, so the start mask begins hidden.
            startMaskView.setVisibility(GONE);
            View startView = scrollContainerView.getChildAt(0);
            // The last item is found by the child count, which equals the number of views added in
            // the loop above.
            View endView = scrollContainerView.getChildAt(rootItem.getChildren().size() - 1);
            Rect rect = new Rect();
            // rect is a scratch rectangle; each getLocalVisibleRect call below overwrites it.
            scrollView.getHitRect(rect);

            // On every scroll, each mask fades out while its edge item has a visible part and
            // fades in once that item leaves view.
            scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (startView.getLocalVisibleRect(rect)) {
                    fadeOut(startMaskView);
                } else {
                    fadeIn(startMaskView);
                }
                if (endView.getLocalVisibleRect(rect)) {
                    fadeOut(endMaskView);
                } else {
                    fadeIn(endMaskView);
                }
            });
        } else {
            for (MenuItemNode item : rootItem.getChildren()) {
                ColorViewBinder itemHolder = getItemHolder(item);
                itemHolder.setClickListener(itemListener);
                itemHolder.setColorAttrs(theme);
                if (itemHolder.getContext() == null) {
                    itemHolder.setContext(getContext());
                }
                itemHolder.bind();
                View view = itemHolder.getView();
                // The first non-scrolling row sets menuHeight from this view's layout params when
                // no measure has set it yet.
                if (menuHeight == 0) {
                    menuHeight = getLayoutParams().height;
                }
                // The 9 is in pixels, not dp, for both top and bottom padding.
                view.setPadding(0, 9, 0, 9);
                // Zero width with weight 1 splits the row equally. Example: five items in a 1000
                // px row get 200 px each.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(layoutParams);
                container.addView(view);
            }
        }
    }

    /**
     * Rebuilds rows from the oldest saved entry to the newest. getLast is the bottom of a deque
     * filled by push, so the root row opens first and each pushSubMenu stacks the next level on
     * it.
     */
    private void restoreMenuStack(ArrayDeque<MenuItemNode> menuStack) {
        this.menuStack.clear();
        while (!menuStack.isEmpty()) {
            currentMenu = menuStack.getLast();
            pushSubMenu();
            menuStack.removeLast();
        }
    }

    private MenuTheme initTheme() {
        theme = new BackgroundColorProvider();
        // menuColors is set together with theme because colorForLevel reads it for every row.
        menuColors = theme.getColors(); // get the level colors
        return theme;
    }

    private void popSubMenus(int desiredLvl) {
        // desiredLvl is the number of rows to remove. It must be at least 1 and below menuLevel,
        // so the bottom row always stays open.
        if (desiredLvl >= menuLevel || desiredLvl < 1) {
            return;
        }
        // Example: with three rows open, desiredLvl 2 gives lowestIndex 1, so rows at indexes 2
        // and 1 are removed and only the root row is left.
        int lowestIndex = menuLevel - desiredLvl;
        for (int i = menuLevel - 1; i >= lowestIndex; i--) {
            // In a scrolling row the item views sit in the inner LinearLayout. That layout is
            // emptied too, so the binders' views have no parent when a later row adds them.
            if (subMenuLayouts.get(i).getChildAt(0) instanceof HorizontalScrollView) {
                View horizontalScrollView = ((HorizontalScrollView) subMenuLayouts.get(i).getChildAt(0)).getChildAt(0);
                if (horizontalScrollView != null && horizontalScrollView instanceof LinearLayout) {
                    ((LinearLayout) horizontalScrollView).removeAllViews();
                }
            }
            subMenuLayouts.get(i).removeAllViews();
            subMenuLayouts.remove(i);
            // Child index i matches list index i because pushSubMenu adds each row to both in the
            // same call.
            removeView(getChildAt(i));

            // The item that opened this row is unchecked before its node leaves the stack.
            getItemHolder(menuStack.peek()).setChecked(false);
            menuStack.pop();
            menuLevel--;
        }
    }

    private void fadeOut(View view) {
        // Masks that are already hidden are left alone, so repeated scroll callbacks don't restart
        // the fade.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setEnabled(false);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(200);
        view.startAnimation(alphaAnim);
        view.setVisibility(View.GONE);
    }

    private void onMenuSelected(MenuItemNode item) {
        boolean goingUp;
        boolean backToParent;
        // Clicking the open non-leaf node closes the rows above its depth and makes its parent
        // current. Example: with two rows open and a node of depth 1, one row is popped.
        if (item.equals(currentMenu)) {
            if (!item.isLeaf()) {
                popSubMenus(menuLevel - currentMenu.getDepth());
                currentMenu = currentMenu.getParent();
                return;
            }
        } else if (!item.isLeaf()) {
            // A deeper node opens a row on top of the open ones. Any other node first pops rows
            // back toward its depth.
            goingUp = item.getDepth() > currentMenu.getDepth();

            backToParent = !goingUp && currentMenu.isAncestorOf(item);
            currentMenu = item;

            if (goingUp) {
                pushSubMenu();
            } else {
                // Math.max keeps the count from going below 0; popSubMenus also ignores any count
                // below 1.
                popSubMenus(Math.max(0, menuLevel - currentMenu.getDepth()));
                // A node outside the current branch gets a row of its own. A node under the
                // current one instead moves current to its parent.
                if (!backToParent) {
                    pushSubMenu();
                } else {
                    currentMenu = currentMenu.getParent();
                }
            }
            return;
        }
        // Leaf items, including a current node that is a leaf, only toggle their checked state.
        ColorViewBinder holder = getItemHolder(item);
        holder.setChecked(!holder.isChecked());
    }

    private void init() {
        subMenuLayouts = new ArrayList<>();
        menuManager = new NodeTree();
        itemHolders = new HashMap<>();
        menuStack = new ArrayDeque<>();
        dividerPaint = new Paint();
        dividerPaint.setAlpha(127);
        itemListener = new ColorViewBinder.OnClickCallback() {
            @Override
            public void onViewClicked(MenuItemNode menuItem) {
                onMenuSelected(menuItem);
            }
        };

        // currentMenu is still null when the constructor calls init, so menuLevel starts at 0.
        if (currentMenu == null || currentMenu.isLeaf()) {
            menuLevel = 0;
        }
        // The root becomes current so that the first onLayout opens its row.
        currentMenu = menuManager.getRoot();
    }

    private void removeStaleViews() {
        int total = getChildCount();
        // Runs only when there are more children than rows made by pushSubMenu. Children missing
        // from subMenuLayouts are removed, walking from the end so the remaining indexes stay
        // valid.
        if (total > subMenuLayouts.size()) {
            for (int i = total - 1; i >= 0; --i) {
                View child = getChildAt(i);
                if (!subMenuLayouts.contains(child)) {
                    removeView(child);
                }
            }
        }
    }

    /**
     * @param parentId long
     * @param viewHolder ColorViewBinder
     * @return BottomMenu
     */
    public BottomMenu addItemWithId(long parentId, ColorViewBinder viewHolder) {
        // A null binder is ignored. Both add methods return this so that calls can be chained.
        if (viewHolder == null) {
            return this;
        }
        MenuItemNode item = viewHolder.getHolder();
        // Keying the binder by its node's id lets getItemHolder find it from a node.
        itemHolders.put(item.getId(), viewHolder);
        // The node goes under the node with parentId in the tree; addItem below adds it with no
        // parent id.
        menuManager.addChildTo(parentId, item);
        return this;
    }

    /**
     *
     * @param viewHolder ColorViewBinder
     * @return BottomMenu
     */
    public BottomMenu addItem(ColorViewBinder viewHolder) {
        if (viewHolder == null) {
            return this;
        }
        MenuItemNode item = viewHolder.getHolder();
        itemHolders.put(item.getId(), viewHolder);
        menuManager.addChild(item);
        return this;
    }
    /**
     *
     * @param viewId long
     * @param checked  boolean, true=checked , false=uncheck
     */
    public void setItemChecked(long viewId, boolean checked) {
        long uncheckedId = 25L;
        // Only ids 23, 24 and 25 are handled; any other id returns with no change.
        if (viewId != 24L && viewId != 23L && viewId != 25L) {
            return;
        }
        // pick the counterpart item, which gets the opposite state
        if (CommonUtil4.isRtlLanguage(getContext())) {
            // Right to left: 23 and 24 pair with 25, while 25 pairs with nothing.
            if (viewId != 24L && viewId != 23L) {
                uncheckedId = 0L;
            }
        } else if (viewId == 24L || viewId == 25L) {
            // Left to right: 24 and 25 pair with 23, while 23 pairs with nothing.
            uncheckedId = 23L;
        } else {
            uncheckedId = 0L;
        }

        // 0 means no counterpart. Example: left to right, setItemChecked(24, true) sets item 23
        // unchecked.
        if (uncheckedId == 0L) {
            return;
        }
        MenuItemNode root2 = menuManager.getRoot().findById(uncheckedId);
        ColorViewBinder uncheckItem = getItemHolder(root2);
        if (uncheckItem != null) {
            uncheckItem.setChecked(!checked);
        }
    }

    /**
     *
     * @param id long
     * @param activated  boolean, true=activate,false=deactivate
     */
    public void setItemActivated(long id, boolean activated) {
        ColorViewBinder bottomTool = getItemHolder(menuManager.getRoot().findById(id));
        // A missing holder is ignored. This method calls setChecked, while setItemHighlighted
        // below calls setCheckedSilently.
        if (bottomTool != null) {
            bottomTool.setChecked(activated);
        }
    }

    /**
     *
     * @param id long
     * @param selected  boolean, true=selected ,false=deselect
     */
    public void setItemHighlighted(long id, boolean selected) {
        ColorViewBinder bottomTool = getItemHolder(menuManager.getRoot().findById(id));
        if (bottomTool != null) {
            bottomTool.setCheckedSilently(selected);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The dividers are drawn after each child, so they end up above the rows' backgrounds.
        boolean child1 = super.drawChild(canvas, child, drawingTime);
        if (drawDivider) {
            drawDividers(canvas);
        }

        return child1;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Children need MarginLayoutParams because onMeasure measures them with
        // measureChildWithMargins.
        return new MarginLayoutParams(layoutParams);
    }

    public TextViewColorAttrBean getUsingStyle() {
        return usingStyle;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every registered binder is unbound when the view leaves its window.
        for (Map.Entry<Long, ColorViewBinder> item2 : itemHolders.entrySet()) {
            item2.getValue().unbind();
        }
        popSubMenus(menuLevel);
    }

    @Override
    protected void onFinishInflate() {
        // Inflation replaces the dividerPaint made in init with a fresh paint.
        super.onFinishInflate();
        if (drawDivider) {
            dividerPaint = new Paint();
            dividerPaint.setAlpha(127);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        if (firstLayout) {
            firstLayout = false;
            // The first layout only opens the root row, unless a restore already opened rows, and
            // then returns. addView asks for another layout pass, and that pass places the rows.
            if (menuStack.isEmpty()) {
                pushSubMenu();
            }
            return;
        }
        if (currentLayout != null) {
            // After the first layout the newest row is painted white, replacing the color that
            // pushSubMenu set.
            currentLayout.setBackgroundColor(getContext().getColor(ColorResources.emui_white));
        }

        int offsetTop = getPaddingTop();
        int childNumber = getChildCount();
        int width = r - l;
        int offsetLeft = getPaddingLeft();

        if (childNumber > 0) {
            for (int i = 0; i < childNumber; i++) {
                View child = getChildAt(i);
                // Rows are placed in reverse order, so child 0 (the root row) goes to the bottom
                // and the newest row to the top. Example: with menuLevel 2, menuHeight 100 and no
                // padding, child 0 spans 100 to 200 and child 1 spans 0 to 100.
                int cLvl = menuLevel - 1 - i;
                // Each child's own padding is applied as an inset on its bounds.
                int l2 = offsetLeft + child.getPaddingLeft();
                int bottom3 = (cLvl * menuHeight) + offsetTop + child.getPaddingTop();
                int right2 = width - getPaddingRight() - child.getPaddingRight();
                int bottom2 = ((cLvl + 1) * menuHeight) + offsetTop - child.getPaddingBottom();
                child.layout(l2, bottom3, right2, bottom2);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = Math.max(MeasureSpec.getSize(widthMeasureSpec), 0);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                // This changes the spec passed to children; menuHeight keeps an earlier value and
                // otherwise takes the same default.
                if (menuHeight <= 0) {
                    menuHeight = BottomMenuMetrics.dpToPx(getContext(), 36.0f);
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(BottomMenuMetrics.dpToPx(getContext(), 36.0f), MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.EXACTLY:
                // Under an exact spec, menuHeight is the inner height. Example: 120 px with 6 px
                // top and bottom padding gives 108.
                menuHeight = Math.max((heightSize - getPaddingBottom()) - getPaddingTop(), 0);
                break;
            default:
                break;
        }
        // The height is one row per open level, or one row while none is open. Example: three
        // levels of 108 px plus 12 px of padding give 336.
        setMeasuredDimension(widthSize, (getPaddingBottom() + getPaddingTop()) + (menuLevel < 1 ? menuHeight : menuLevel * menuHeight));
        // The first pass only removes children missing from subMenuLayouts and measures none.
        if (firstMeasure) {
            removeStaleViews();
            firstMeasure = false;
            return;
        }

        int total = getChildCount();
        for (int i = 0; i < total; i++) {
            View child = getChildAt(i);
            // Children get the possibly rewritten spec, so under AT_MOST each row is told 36 dp
            // exactly.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null) {
            return;
        }
        // The state must be a SaveState. One read back from a parcel has no theme and leaves the
        // menu as built, opened at its root on the first layout.
        SaveState savedState = (SaveState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.theme == null) {
            return;
        }
        theme = savedState.theme;
        menuColors = theme.getColors();
        // Rows are rebuilt only after theme and colors are set, because pushSubMenu fills every
        // row with the theme.
        restoreMenuStack(savedState.menuStack);

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SaveState saveState = new SaveState(superState);
        // The stack and the theme are stored as references, not copies.
        saveState.menuStack = menuStack;
        saveState.theme = theme;
        return saveState;
    }

    @Override
    public void setEnabled(boolean enable) {
        // Item views are enabled one by one because a ViewGroup's setEnabled doesn't reach its
        // children. Binders with no view yet are skipped.
        for (Map.Entry<Long, ColorViewBinder> entry : itemHolders.entrySet()) {
            if (entry.getValue().getView() != null) {
                entry.getValue().getView().setEnabled(enable);
            }
        }
        super.setEnabled(enable);
    }

    /**
     *
     * @param colors int[]
     */
    public void setMenuBackGroundColor(int... colors) {
        menuColors = colors;
        // Before the first measure only the array is stored.
        if (!firstMeasure) {
            int total = getChildCount();
            for (int i = 0; i < total; i++) {
                // Child i takes colorForLevel(i), counting from the root row. Example: with two
                // colors, the rows alternate.
                getChildAt(i).setBackgroundColor(colorForLevel(i));
            }
            invalidate();
        }
    }

    public void setTheme(MenuTheme theme) {
        this.theme = theme;
        menuColors = theme.getColors();
        // Item colors are refreshed only once a row exists. Item 35 gets updateColor with
        // usingStyle, and every other item gets refreshColor.
        if (subMenuLayouts != null && !subMenuLayouts.isEmpty()) {
            for (Map.Entry<Long, ColorViewBinder> entry : itemHolders.entrySet()) {
                long id = entry.getKey();
                ColorViewBinder holder = entry.getValue();
                if (id == 35L) {
                    holder.updateColor(usingStyle, this.theme);
                } else {
                    holder.refreshColor(this.theme);
                }
            }
        }
        if (subMenuLayouts != null) {
            setMenuBackGroundColor(menuColors);
        }
    }

    public void setUsingStyle(TextViewColorAttrBean usingStyle) {
        this.usingStyle = usingStyle;
    }

    /**
     * save state
     */
    public static class SaveState extends BaseSavedState {
        ArrayDeque<MenuItemNode> menuStack;
        MenuTheme theme;

        public static final Parcelable.Creator<SaveState> CREATOR = new Parcelable.Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel in) {
                return new SaveState(in);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };

        protected SaveState(Parcel in) {
            // Only the super state goes through a parcel: the menu nodes hold views and the themes
            // have no creator. A state read back from a parcel has no stack and no theme.
            super(in);
        }

        public SaveState(Parcelable superState) {
            super(superState);
        }
    }
}
