/*
 * Builds the emotion panel: a pager of seven-column grids, optionally led by a grid of recently
 * sent faces, plus a bottom bar with history, emotion and delete buttons. initFaceGrids works out
 * the row count from the saved soft-keyboard height and rebuilds gridViews. setupPager then
 * installs those grids with a fresh adapter and page listener, and refresh repeats both steps
 * while keeping the current page. Face taps and the delete button are passed on as HandlerRegistry
 * messages. addRecentFaces extracts the face names from a sent message, stores them and rebuilds
 * the pages so the history grid shows them.
 */
package com.huawei.sns.ui.face;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 表情面板布局
 *
 */
public class FacesLinerLayout extends RelativeLayout implements AdapterView.OnItemClickListener {
    // 保存gridview集合
    public List<View> gridViews = new ArrayList<View>();

    // 全局上下文
    private Context context = null;

    // 表情的最后一个位置
    public double lastFaceIndex;

    // 历史表情
    private ArrayList<String> recentFaces = new ArrayList<String>();

    /**
     * Soft-keyboard height read from shared preferences and compared against pixel dimensions. It
     * is 0 when nothing was stored, which keeps the default of four rows.
     */
    public int keyboardHeight;

    // 每一页切换时，切换底部tab的表情历史图标
    class PageChangeListener implements HwViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 is the history grid only when that grid was added, which also made
            // historyLayout visible. Otherwise page 0 is the first face page, and the emotion
            // button is highlighted.
            if (position == 0 && historyLayout.getVisibility() == View.VISIBLE) {
                setHistoryButton(true);
            } else {
                setHistoryButton(false);
            }
        }
    }

    /**
     * 底部工具条响应事件
     */
    class ToolClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds27.ic_history_layout) {
                // 历史
                viewPager.setCurrentItem(0);
                setHistoryButton(true);
            } else if (id == ResourceIds27.ic_emotion_layout) {
                // 表情
                if (historyLayout.getVisibility() == View.VISIBLE) {
                    // With a history grid present the face pages start at index 1, so the emotion
                    // button skips past the history page.
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
                setHistoryButton(false);
            } else if (id == ResourceIds27.ic_del_layout) {
                // 删除
                HandlerRegistry.sendEmptyMessage(10, 21);
            } else { // 其他
                HwsnsLogger.debug("FacesLinerLayout", "do nothing");
            }
        }
    }

    /**
     * Kept so that setupPager can detach the previous listener before attaching a new one; without
     * that, each refresh would add another listener.
     */
    private PageChangeListener pageListener;

    private HwViewPager viewPager;

    // 聊天表情切换历史点
    private HwDotsPageIndicator indicator;

    // 表情历史
    private InterceptRelativeLayout historyLayout;

    // 聊天表情
    private InterceptRelativeLayout emotionLayout;

    public FacesLinerLayout(Context context) {
        super(context);
    }

    public FacesLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacesLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Grids and preferences use the application context. Theme colors in setHistoryButton
        // still come from this view's getContext().
        context = AppContext2.getAppContext();
        // Runs after inflation because initViews looks up child views by id.
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The three bottom bar entries are InterceptRelativeLayout instances, so a touch anywhere
        // inside one reaches that layout's own click listener rather than its children.
        historyLayout = (InterceptRelativeLayout) findViewById(ResourceIds27.ic_history_layout);
        emotionLayout = (InterceptRelativeLayout) findViewById(ResourceIds27.ic_emotion_layout);
        InterceptRelativeLayout delLayout = (InterceptRelativeLayout) findViewById(
            ResourceIds27.ic_del_layout);

        ToolClickListener toolListener = new ToolClickListener();
        historyLayout.setOnClickListener(toolListener);
        emotionLayout.setOnClickListener(toolListener);
        delLayout.setOnClickListener(toolListener);

        viewPager = (HwViewPager) findViewById(ResourceIds27.faces_viewpager);
        indicator = (HwDotsPageIndicator) findViewById(ResourceIds27.hwindicator);

        // initFaceGrids reads the same preference again, so this read only sets the field earlier.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.huawei.sns.data",
            Context.MODE_PRIVATE);
        keyboardHeight = sharedPreferences.getInt("softKeyboardHeight", 0);
        // The grids must exist before setupPager hands them to the adapter. The pager starts on
        // page 0, which is the history grid when one exists.
        initFaceGrids();
        setupPager(0);
    }

    /**
     * 重新设置viewpager中的表情页
     *
     * @param index viewpager的表情页的index
     */
    private void setupPager(int index) {
        // A new adapter each time, because initFaceGrids replaces gridViews with a new list.
        FacePagerAdapter adapter = new FacePagerAdapter(gridViews);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        if (null != pageListener) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        pageListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageListener);
        indicator.setViewPager(viewPager);
    }

    /**
     * 刷新表情
     */
    public void refresh() {
        // 重置viewpager，保持当前页
        int index = viewPager.getCurrentItem();
        // Rebuilds the pages, then restores the page index that was showing before.
        initFaceGrids();
        setupPager(index);
    }

    /**
     * 在所有表情中过滤出发送消息内容中出现的表情名称
     *
     * @param msgText 发送的内容
     * @return 表情列表
     */
    private ArrayList<String> filterFaces(String msgText) {
        ArrayList<String> selectedFaces = new ArrayList<String>();
        for (String face : FaceManager.getInstance().getFaceNames()) {
            // Plain substring match against every name from FaceManager, so each name is added at
            // most once however often it appears. msgText must be non-null, which addRecentFaces
            // ensures.
            if (msgText.contains(face)) {
                selectedFaces.add(face);
            }
        }

        // 按表情在消息中最后出现的位置倒序排序
        if (!CollectionUtils.isCollectionEmpty(selectedFaces)) {
            // For names [a] and [b] in the message "[a][b][a]", the last indices are 6 and 3, so
            // [a] sorts before [b].
            Collections.sort(selectedFaces, new FaceComparator(msgText));
        }
        return selectedFaces;
    }

    // 按表情在消息中最后出现的位置倒序排序
    private static class FaceComparator implements Comparator<String>, Serializable {
        private static final long serialVersionUID = 4876631435928141581L;

        private String msgText;

        public FaceComparator(String msgText) {
            this.msgText = msgText;
        }

        @Override
        public int compare(String str1, String str2) {
            // Subtracting str1's last index from str2's puts later occurrences first. As
            // filterFaces uses it, both names occur in the message, so both indices lie between 0
            // and its length and the difference cannot overflow.
            return msgText.lastIndexOf(str2) - msgText.lastIndexOf(str1);
        }
    }

    /**
     * 增加历史表情列表
     *
     * @param columns 行
     */
    private void addHistoryGrid(int columns) {
        // Reloads from RecentFaceCache on each rebuild, so the list reflects what addRecentFaces
        // saved.
        recentFaces.clear();
        recentFaces.addAll(RecentFaceCache.getRecentFaces());
        // 少于3个不显示历史表情
        if (recentFaces.size() < 3) {
            // Returning early leaves historyLayout's visibility and the button state as they were.
            return;
        }
        // One page holds seven columns times the row count passed in. With 4 rows, at most the
        // first 28 cached faces are shown.
        int preCount = 7 * columns;
        ArrayList<String> selectedFaces = new ArrayList<String>(
            recentFaces.subList(0, Math.min(recentFaces.size(), preCount)));

        GridView gridView = new GridView(context);
        FaceGridAdapter adapter = new FaceGridAdapter(context, selectedFaces);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        gridView.setNumColumns(7);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalScrollBarEnabled(false);
        // 设置快速滚动条样式
        gridView.setFastScrollStyle(33554432);
        gridView.setSelector(DrawableResources7.sns_face_normal_selector);
        // initFaceGrids calls this right after replacing gridViews, so this grid becomes page 0,
        // ahead of every face page.
        gridViews.add(gridView);
        // This visibility is what the page and tool listeners later check to decide whether page 0
        // is history.
        historyLayout.setVisibility(View.VISIBLE);
        setHistoryButton(true);
    }

    /**
     * 重新生成表情页
     */
    private void initFaceGrids() {
        // Replaced rather than cleared; setupPager hands the new list to a new adapter.
        gridViews = new ArrayList<View>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.huawei.sns.data",
            Context.MODE_PRIVATE);
        keyboardHeight = sharedPreferences.getInt("softKeyboardHeight", 0);
        int rows = 4;
        if (keyboardHeight > 0) {
            int bottomLayoutHeightExceptFaces = context.getResources().getDimensionPixelSize(
                DimenResources.sns_input_mod_view_height_except_face_grid);
            int emojiGridHeight = context.getResources().getDimensionPixelSize(
                DimenResources.sns_message_input_chat_panel_faces_grid_item_size);
            // Rows fill the keyboard's height minus the fixed part of the panel. For
            // keyboardHeight 900, a fixed part of 300 and an item size of 120, tempRows = 600 /
            // 120 = 5. Any result below 4 drops to 3 rows, and a missing stored height keeps 4.
            int tempRows = (keyboardHeight - bottomLayoutHeightExceptFaces) / emojiGridHeight;
            if (tempRows >= 4) {
                rows = tempRows;
            } else {
                rows = 3;
            }
        }

        // 默认显示history表情
        addHistoryGrid(rows);

        // Stored as a double so that the division below is not integer division.
        lastFaceIndex = EmotionDrawableCache.getCount() - 1;

        int preCount = 7 * rows;
        int pages = 0;
        if (0 != preCount) {
            // With 100 faces and 4 rows, lastFaceIndex 99 divided by preCount 28 gives 3.54,
            // rounded up to 4 pages. With no faces, -1 / 28 rounds up to 0 pages.
            pages = (int) Math.ceil(lastFaceIndex / preCount);
        }

        for (int i = 0; i < pages; i++) {
            GridView gridView = new GridView(context);
            // 满足条件时表情从右往左排列
            if (LocaleTextUtil.isDefaultLocale(context) && EmuiHelper.isEmui9OrLater()) {
                gridView.setLayoutDirection(RelativeLayout.LAYOUT_DIRECTION_RTL);
            }
            // Page i gets the faces that FaceManager returns for that page index and row count.
            ArrayList<String> selectedFaces = FaceManager.getInstance().getFacePage(i, rows);
            FaceGridAdapter adapter = new FaceGridAdapter(context, selectedFaces);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);

            gridView.setNumColumns(7);
            // Unlike the history grid, face grids get explicit match-parent width and wrap-content
            // height layout parameters.
            gridView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setGravity(Gravity.CENTER);
            gridView.setVerticalScrollBarEnabled(false);
            // 设置快速滚动条样式
            gridView.setFastScrollStyle(33554432);
            gridView.setSelector(DrawableResources7.sns_face_normal_selector);
            gridViews.add(gridView);
        }
    }

    // 设置选中未选中状态
    private void setHistoryButton(boolean isHistory) {
        // The selected button gets the sns_white_10_percent color in dark theme and a transparent
        // background (0) otherwise. The other button gets the tools background color.
        if (isHistory) {
            historyLayout.setBackgroundColor(
                EmuiHelper.isDarkTheme(getContext())
                    ? getResources().getColor(ColorRes3.sns_white_10_percent) : 0);
            emotionLayout.setBackgroundColor(
                getResources().getColor(ColorRes3.sns_chat_face_tools_background, null));
        } else {
            emotionLayout.setBackgroundColor(
                EmuiHelper.isDarkTheme(getContext())
                    ? getResources().getColor(ColorRes3.sns_white_10_percent) : 0);
            historyLayout.setBackgroundColor(
                getResources().getColor(ColorRes3.sns_chat_face_tools_background, null));
        }
    }

    /**
     * 发送表情时候，添加表情缓存
     *
     * @param msg 输入内容
     */
    public void addRecentFaces(String msg) {
        // Empty or null messages stop here, so filterFaces never receives null.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ArrayList<String> name = filterFaces(msg);
        if (CollectionUtils.isCollectionEmpty(name)) {
            return;
        }

        // Stores the new names through RecentFaceCache, then puts them at the front of the
        // in-memory list and saves that list as well.
        RecentFaceCache.addRecentFaces(name);
        recentFaces.addAll(0, name);
        RecentFaceCache.saveRecentFaces(recentFaces);
        // refresh rebuilds the pages, and addHistoryGrid reloads recentFaces from the cache, so
        // the history grid shows what was just saved.
        refresh();
    }

    /**
     * 显示历史面版
     */
    public void showHistory() {
        // Page 0 is the history grid only when that grid was added.
        viewPager.setCurrentItem(0);
        setHistoryButton(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HwsnsLogger.debug("FacesLinerLayout", "onItemClick position = " + position);
        // gridView每条表情点击事件
        FaceGridAdapter.ViewHolder viewHolder = (FaceGridAdapter.ViewHolder) view.getTag();
        String txt = (String) viewHolder.imageView.getTag();
        HandlerRegistry.sendMessage(10, 20, txt);
    }
}
