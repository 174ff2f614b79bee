/*
 * Popup menu built from a list of PopupMenuItem entries shown in a RecyclerView. The constructor
 * inflates the menu layout and wires up a MenuAdapter that shares the items list. build then wraps
 * that view in a transparent PopupWindow, which must exist before any show call. setItems refills
 * the shared list and reruns updateLayout, which derives the offsets, a menu width from text, icon
 * and red-tip sizes within column-system limits, and a total height. showAsMenu places the window
 * under the toolbar according to layout direction, and showAtLocation keeps a layout listener on
 * the parent that re-measures and re-shows the menu while it is open. Clicking a row dismisses the
 * menu, then notifies the listeners and runs the item's action.
 */
package com.huawei.appgallery.crossuikit.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.CrossUiKitModule;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.DrawableIds4;
import com.huawei.appgallery.quicknotekit.CrossUiKitLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds20;
import com.huawei.appgallery.quicknotekit.ResourceIds26;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.util.ArrayList;
import java.util.Iterator;

public class HwPopWindow {
    private Context context;
    private View contentView;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Controls both focus and outside-touch dismissal of the window, applied at each show.
     */
    private boolean focusable = true;
    /**
     * True while a layout-change listener is registered on layoutParent; it stops a second
     * listener from being added.
     */
    private boolean isLayoutListeners = false;
    /**
     * The same list instance is given to MenuAdapter, so it is changed in place and never
     * replaced.
     */
    private ArrayList<PopupMenuItem> items = new ArrayList<>();
    private OnMenuItemClickListener itemClickListener;
    private OnMenuItemSelectedListener itemSelectedListener;
    private MenuAdapter menuAdapter;
    /**
     * Widest row in pixels; updateLayout resets it to 0 because computeMaxWidth only ever raises
     * it.
     */
    private int maxWidth;
    private int margin;
    private RecyclerView recyclerView;
    protected PopupWindow window;
    private int topOffset;
    private int totalHeight;
    private PopStateListener stateListener;
    private View layoutParent;
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * The window is not created here; build must be called before showing.
     */
    public HwPopWindow(OnMenuItemSelectedListener itemSelectedInterface, Context context2) {
        this.context = context2;
        this.itemSelectedListener = itemSelectedInterface;
        initView();
    }

    public HwPopWindow(Context context2) {
        this.context = context2;
        initView();
    }

    public HwPopWindow(Context context2, OnMenuItemClickListener listener) {
        this.context = context2;
        this.itemClickListener = listener;
        initView();
    }
    /**
     * Width of the text when drawn at 16 sp.
     */
    private float measureTextWidth(String text) {
        TextPaint paint = new TextPaint();
        paint.setTextSize((float) DensityConverter.spToPx(this.context, 16.0f));
        return paint.measureText(text);
    }

    /**
     * Unwraps nested ContextWrapper base contexts until an Activity is found, and returns null
     * when the chain has none.
     */
    private static Activity getActivity(Context context2) {
        if (context2 instanceof Activity) {
            return (Activity) context2;
        }
        if (context2 instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context2).getBaseContext());
        }
        return null;
    }

    private boolean isRtl(Context context2) {
        return context2.getResources().getBoolean(ResourceIds20.crossuikit_is_ldrtl);
    }

    /**
     * Height of one text line at 16 sp, from the font's top to its bottom, rounded up.
     */
    private int getMenuItemHeight() {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize((float) DensityConverter.spToPx(this.context, 16.0f));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil((double) (fm.bottom - fm.top));
    }

    /**
     * Each row is at least 48 dp tall, or taller if one text line needs more, with a 0.5 dp line
     * between rows. Example: three 144 px rows with a 2 px line give 3 * 144 + 2 * 2 = 436 px.
     * With no items, the result is minus one line height.
     */
    private void computeTotalHeight() {
        int itemHeight;
        int lineHeight = DensityConverter.dpToPx(this.context, 0.5f);
        int itemHeight2 = DensityConverter.dpToPx(this.context, 48.0f);
        if (getMenuItemHeight() > DensityConverter.dpToPx(this.context, 48.0f)) {
            itemHeight = getMenuItemHeight();
        } else {
            itemHeight = itemHeight2;
        }
        this.totalHeight = (itemHeight * this.items.size()) + ((this.items.size() - 1) * lineHeight);
    }

    /**
     * Starts from the current maxWidth, so callers reset it to 0 first.
     */
    private void computeMaxWidth() {
        Iterator<PopupMenuItem> it = this.items.iterator();
        while (true) {
            if (it.hasNext()) {
                PopupMenuItem item = it.next();
                // A row's width is its text width, plus the red tip if shown, plus 32 dp when any
                // icon source is set, plus a fixed 33.5 dp; the widest row wins.
                float width = measureTextWidth(item.getMenuName() != null ? item.getMenuName() : "");
                if (item.isShowRedTip()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    BitmapFactory.decodeResource(this.context.getResources(), DrawableIds4.crossuikit_icon_redtip, options);
                    // The red tip adds its bitmap width plus 4 dp; outWidth is filled in by
                    // decoding the drawable.
                    width += (float) (options.outWidth + DensityConverter.dpToPx(this.context, 4.0f));
                }
                if (item.getIcon() != null || item.getImageUrl() != null || item.getImageDarkUrl() != null) {
                    width = width + ((float) DensityConverter.dpToPx(this.context, 32.0f));
                }
                float width2 = width + ((float) DensityConverter.dpToPx(this.context, 33.5f));
                if (width2 > ((float) this.maxWidth)) {
                    this.maxWidth = (int) width2;
                }
            } else {
                break;
            }
        }
        // The menu is never narrower than 96 dp.
        if (this.maxWidth < DensityConverter.dpToPx(this.context, 96.0f)) {
            this.maxWidth = DensityConverter.dpToPx(this.context, 96.0f);
        }
        HwColumnSystem columnSystem = new HwColumnSystem(this.context);
        columnSystem.setColumnType(10);
        float singleColumnWidth = columnSystem.getSingleColumnWidth();
        int gutter = columnSystem.getGutter();
        int columnNum = columnSystem.getTotalColumnCount();
        // The column count is narrowed so that 8 becomes 6 and 12 becomes 8, while other counts
        // stay as they are. The menu may then span at most that many columns plus the gutters
        // between them; for example, 6 columns of 100 px with 24 px gutters cap it at 600 + 5 * 24
        // = 720 px.
        if (columnNum == 8) {
            columnNum -= 2;
        } else if (columnNum == 12) {
            columnNum -= 4;
        }
        if (((float) this.maxWidth) > (((float) columnNum) * singleColumnWidth) + ((float) ((columnNum - 1) * gutter))) {
            this.maxWidth = (int) ((((float) columnNum) * singleColumnWidth) + ((float) ((columnNum - 1) * gutter)));
        }
    }

    private void computeOffsets() {
        HwColumnSystem columnSystem = new HwColumnSystem(this.context);
        columnSystem.setColumnType(10);
        // The horizontal margin is the column-system margin less 8 dp.
        this.margin = columnSystem.getMargin() - DensityConverter.dpToPx(this.context, 8.0f);
        int statusBarHeight = getStatusBarHeight();
        // In a floating window the status bar height is dropped, leaving only the toolbar height.
        if (ScreenUiHelper.isFloatingWindow(getActivity(this.context))) {
            statusBarHeight = 0;
        }
        this.topOffset = statusBarHeight + ((int) this.context.getResources().getDimension(DimenIds.appgallery_hwtoolbar_height));
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Returns 0 when the system dimension is not found.
        int resourceId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initView() {
        this.contentView = LayoutInflater.from(this.context).inflate(CrossUiKitLayoutRes.crossuikit_assist_pop_menu_window, (ViewGroup) null);
        this.recyclerView = (RecyclerView) this.contentView.findViewById(ResourceIds26.crossuikit_menu_list);
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll effect.
        this.recyclerView.setOverScrollMode(2);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.menuAdapter = new MenuAdapter(this.context, this.items);
        this.menuAdapter.setItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override // com.huawei.appgallery.crossuikit.widget.popwindow.MenuAdapter.OnItemClickListener
            public void onItemClick(View v, int position) {
                // The menu is dismissed before any callback runs.
                HwPopWindow.this.dismiss();
                if (HwPopWindow.this.itemClickListener != null) {
                    HwPopWindow.this.itemClickListener.onMenuItemClick(position);
                }
                // The selected listener gets the item only when the position lies within the list.
                if (HwPopWindow.this.itemSelectedListener != null && position < HwPopWindow.this.items.size()) {
                    HwPopWindow.this.itemSelectedListener.onMenuItemSelected(HwPopWindow.this.items.get(position));
                }
                if (HwPopWindow.this.items.get(position).getMenuAction() != null) {
                    HwPopWindow.this.items.get(position).menuAction();
                }
            }
        });
        this.recyclerView.setAdapter(this.menuAdapter);
    }

    private void updateLayout() {
        // Order matters: maxWidth is reset before computeMaxWidth runs, and notifyDataSetChanged
        // refreshes the rows after the shared list was changed in place.
        this.maxWidth = 0;
        computeOffsets();
        computeMaxWidth();
        computeTotalHeight();
        CrossUiKitModule.INSTANCE.info("CommonMenu", "maxWidth :" + this.maxWidth + "totalHeight：" + this.totalHeight);
        this.menuAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams itemLayoutParams = this.recyclerView.getLayoutParams();
        // The width is fixed to the computed maxWidth.
        itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemLayoutParams.width = this.maxWidth;
        this.recyclerView.setLayoutParams(itemLayoutParams);
    }

    public HwPopWindow build() {
        // -2 is WRAP_CONTENT for both dimensions; the transparent ColorDrawable gives the window
        // no background of its own.
        this.window = new PopupWindow(this.contentView, -2, -2);
        this.window.setBackgroundDrawable(new ColorDrawable(0));
        return this;
    }

    public HwPopWindow setItems(ArrayList<PopupMenuItem> itemList) {
        CrossUiKitModule.INSTANCE.info("CommonMenu", "setItems");
        // The caller's entries are copied into the shared list, so later changes to itemList do
        // not reach the menu; a null itemList makes addAll throw.
        this.items.clear();
        this.items.addAll(itemList);
        updateLayout();
        return this;
    }

    public void showAtAnchor(View targetView) {
        showAsDropDown(targetView, 0, 0);
    }

    /**
     * Unlike showAtLocation, this path adds no layout listener. The dismiss listener is set only
     * when one is present, and only after the window is shown.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (this.window == null) {
            CrossUiKitModule.INSTANCE.error("CommonMenu", "popupwindow is null");
            return;
        }
        if (anchor == null) {
            CrossUiKitModule.INSTANCE.error("CommonMenu", "target view cannot be null");
            return;
        }
        this.window.showAsDropDown(anchor, xoff, yoff);
        if (this.dismissListener != null) {
            this.window.setOnDismissListener(this.dismissListener);
        }
        // Focus and outside touch are set after showing, so update is needed to apply them to the
        // window that is already shown.
        this.window.setFocusable(this.focusable);
        this.window.setOutsideTouchable(this.focusable);
        this.window.update();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (this.window == null) {
            CrossUiKitModule.INSTANCE.error("CommonMenu", "popupwindow is null");
            return;
        }
        if (parent == null) {
            CrossUiKitModule.INSTANCE.error("CommonMenu", "target view cannot be null");
            return;
        }
        this.window.showAtLocation(parent, gravity, x, y);
        // The dismiss listener is captured now, so a later setOnDismissListener call affects only
        // the next show. The wrapper also removes the layout listener on every dismissal.
        PopupWindow.OnDismissListener userDismissListener = this.dismissListener;
        this.window.setOnDismissListener(() -> {
            removeLayoutListener();
            if (userDismissListener != null) {
                userDismissListener.onDismiss();
            }
        });
        // The layout listener is added on the parent while the menu shows and removed when it is
        // dismissed. On a later layout change while showing, the menu is dismissed directly
        // through window.dismiss, so stateListener is not told. It is then re-measured and
        // re-shown through showAsMenu.
        if (!this.isLayoutListeners) {
            // Re-layout and re-show the menu when the parent view changes its layout.
            this.layoutParent = parent;
            // window.dismiss runs the wrapper above, which removes this listener and clears
            // isLayoutListeners, so showAsMenu then registers a fresh listener on the same view.
            this.layoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (this.window.isShowing()) {
                    this.window.dismiss();
                    updateLayout();
                    showAsMenu(view);
                }
            };
            parent.addOnLayoutChangeListener(this.layoutChangeListener);
        }
        this.isLayoutListeners = true;
        this.window.setFocusable(this.focusable);
        this.window.setOutsideTouchable(this.focusable);
        this.window.update();
    }

    /**
     * Clears all three layout-listener fields so the next showAtLocation can register a listener
     * again.
     */
    private void removeLayoutListener() {
        if (this.layoutParent != null && this.layoutChangeListener != null) {
            this.layoutParent.removeOnLayoutChangeListener(this.layoutChangeListener);
        }
        this.layoutParent = null;
        this.layoutChangeListener = null;
        this.isLayoutListeners = false;
    }

    /**
     * Takes effect at the next show call.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setFocusable(boolean focus) {
        this.focusable = focus;
    }

    public void dismiss() {
        if (this.window != null) {
            // The state listener, if any, is notified before the window closes.
            PopStateListener popStateListener = this.stateListener;
            if (popStateListener != null) {
                popStateListener.onStateChanged(4);
            }
            this.window.dismiss();
        }
    }

    /**
     * Shows the menu below the toolbar at topOffset. In RTL it is placed top-left at margin
     * (TOP|LEFT). Otherwise it is placed at an absolute x when the screen width is known, or
     * top-right (TOP|RIGHT).
     */
    public void showAsMenu(View parent) {
        int x;
        int y;
        int gravity;
        boolean isRtl = isRtl(this.context);
        // Offsets are recomputed on each call so that margin and topOffset match the current
        // configuration.
        computeOffsets();
        DisplayMetrics dis = new DisplayMetrics();
        // The real screen width is read only from an Activity context; any other context leaves x
        // at 0, which falls back to right gravity.
        if (this.context instanceof Activity) {
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getRealMetrics(dis);
            x = dis.widthPixels;
        } else {
            x = 0;
        }
        if (isRtl) {
            gravity = Gravity.TOP | Gravity.LEFT;
            x = this.margin;
            y = this.topOffset;
        } else if (x > 0) {
            // Example: a width of 1080, a maxWidth of 400, a margin of 40 and 8 dp = 24 px give x
            // = 1080 - 400 - 40 - 48 = 592.
            showAtLocation(parent, Gravity.NO_GRAVITY, x - this.maxWidth - this.margin - DensityConverter.dpToPx(this.context, 8.0f) * 2, this.topOffset);
            return;
        } else {
            gravity = Gravity.TOP | Gravity.RIGHT;
            x = this.margin;
            y = this.topOffset;
        }
        showAtLocation(parent, gravity, x, y);
    }

    public void setTouchOutsideEnabled(boolean enabled) {
    }

    public PopupWindow getPopupWindow() {
        return this.window;
    }

    /**
     * Returns false before build as well as after dismissal.
     */
    public boolean isShowing() {
        return this.window != null && this.window.isShowing();
    }

    /**
     * Receives the clicked row's adapter position.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int i);
    }

    /**
     * Receives the clicked PopupMenuItem itself.
     */
    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(PopupMenuItem menuItem);
    }

    public interface PopStateListener {
        void onStateChanged(int i);
    }
}
