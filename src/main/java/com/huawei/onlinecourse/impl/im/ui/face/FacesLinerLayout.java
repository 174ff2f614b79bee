/*
 * Builds a paged emoji picker. Page 0 shows recently used faces, or an empty notice when there are
 * none, and the following pages are 16-column grids filled from FaceManager, 48 faces per page. A
 * face click is sent through ChatHandlerManager and queued as a pending recent face.
 * saveFacesRecentlyUsed keeps only the queued faces that appear in the submitted text, stores
 * them, and rebuilds every page. The tool buttons jump to page 0 or page 1, or send a delete
 * message, and a UI mode listener reloads their icons.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.util.CollectionUtils;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FacesLinerLayout extends RelativeLayout implements AdapterView.OnItemClickListener {
    private static final String TAG = "FacesLinerLayout";

    /**
     * Grid of the recently-used page; stays null until initView runs, which refreshViewPage uses
     * as its "not yet built" check.
     */
    public GridView recentFaceView;

    /**
     * Pager pages in order: index 0 is the recently-used view, then one grid per 48 faces.
     * initViewPager replaces this list on every rebuild.
     */
    public List<View> facesViews = new ArrayList<>();

    /**
     * Face count minus one, kept as a double so the division by 48 in initViewPager is not
     * truncated before ceil.
     */
    public double faceLength;

    private Context mContext = null;

    private HwViewPager facesViewPager; // 翻页的控件

    private HwDotsPageIndicator mIndicator; // 页面指示器

    private TextView emptyFaceFInfo;

    private LinearLayout historyButton;

    private LinearLayout emotionButton;

    private ImageView icHistory;

    private ImageView icEmotion;

    private ImageView icDel;

    private MyOnPageChangeListener onPageChangeListener;

    /**
     * 最近使用点击的表情
     */
    private ArrayList<String> temporaryRecentlyUsedFaces = new ArrayList<>();

    /**
     * 最近使用的表情
     */
    private ArrayList<String> mRecentlyFaces = new ArrayList<>();

    public FacesLinerLayout(Context context) {
        super(context);
    }

    public FacesLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacesLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts at the front so the newest click comes first; duplicates are allowed here and
     * removed later in saveFacesRecentlyUsed.
     */
    private void addClickFaces(String face) {
        temporaryRecentlyUsedFaces.add(0, face);
    }

    /**
     * The argument is the page index to show. The old listener is removed before a new one is
     * added, so repeated rebuilds do not stack listeners. Because the listener is attached after
     * setCurrentItem, that initial jump does not go through onPageSelected.
     */
    private void initData(int face) {
        FacesPagerAdapter adapter = new FacesPagerAdapter(facesViews);
        facesViewPager.setAdapter(adapter);
        facesViewPager.setCurrentItem(face);
        if (onPageChangeListener != null) {
            facesViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
        onPageChangeListener = new MyOnPageChangeListener();
        facesViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * A transparent selector and background remove the pressed highlight and grid background, and
     * both scroll bars are turned off.
     */
    private void initFacesGridView(GridView facesRecentlyUsedView) {
        facesRecentlyUsedView.setBackgroundColor(Color.TRANSPARENT);
        facesRecentlyUsedView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        facesRecentlyUsedView.setGravity(Gravity.CENTER);
        facesRecentlyUsedView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        facesRecentlyUsedView.setCacheColorHint(0);
        facesRecentlyUsedView.setHorizontalScrollBarEnabled(false);
        facesRecentlyUsedView.setVerticalScrollBarEnabled(false);
        CourseLog.LOG.info(TAG, "set gridView scrollBar disabled");
    }

    /**
     * Reloads the list from preferences each time, so a rebuild reflects what
     * saveFacesRecentlyUsed stored. It must run right after facesViews is reset so this page lands
     * at index 0. Either the grid or the empty-info text is shown, never both.
     */
    private void initFacesRecentlyUsedView() {
        mRecentlyFaces.clear();
        mRecentlyFaces.addAll(SoftKeyBordSharePreferences.getInstance().getRecentlyFaces());
        final View inflateView = inflate(mContext,
            CourseLayoutRes.course_empty_recent_face, null);
        emptyFaceFInfo = (TextView) inflateView.findViewById(CourseIdRes.empty_face_info);
        recentFaceView = (GridView) inflateView.findViewById(CourseIdRes.recent_face_view);
        initFacesGridView(recentFaceView);
        if (CollectionUtils.isEmpty(mRecentlyFaces)) {
            recentFaceView.setVisibility(View.GONE);
            emptyFaceFInfo.setVisibility(View.VISIBLE);
        } else {
            emptyFaceFInfo.setVisibility(View.GONE);
            recentFaceView.setVisibility(View.VISIBLE);
        }
        FaceGridAdapter faceGridAdapter = new FaceGridAdapter(mContext, mRecentlyFaces);
        recentFaceView.setAdapter(faceGridAdapter);
        recentFaceView.setOnItemClickListener(this);
        recentFaceView.setNumColumns(16);
        facesViews.add(inflateView);
    }

    private void initPoint() {
        mIndicator.setViewPager(facesViewPager);
    }

    private void initView() {
        historyButton = (LinearLayout) findViewById(CourseIdRes.ic_history_layout);
        emotionButton = (LinearLayout) findViewById(CourseIdRes.ic_emotion_layout);
        icHistory = (ImageView) findViewById(CourseIdRes.ic_history);
        icEmotion = (ImageView) findViewById(CourseIdRes.ic_emotion);
        icDel = (ImageView) findViewById(CourseIdRes.ic_del);

        ToolsButtonListener mListener = new ToolsButtonListener();
        icHistory.setOnClickListener(mListener);
        icEmotion.setOnClickListener(mListener);
        icDel.setOnClickListener(mListener);

        facesViewPager = findViewById(CourseIdRes.faces_viewpager);
        mIndicator = findViewById(CourseIdRes.hwdotspageindicator);

        initViewPager();
        initData(1);
        initPoint();
    }

    /**
     * Page count example: if EmotionDrawable.getCount() returns 97, faceLength is 96 and ceil(96 /
     * 48) gives 2 face grids, pages 1 and 2.
     */
    private void initViewPager() {
        facesViews = new ArrayList<>();
        initFacesRecentlyUsedView();
        faceLength = EmotionDrawable.getCount() - 1;
        int line = (int) Math.ceil(faceLength / 48);
        for (int i = 0; i < line; i++) {
            GridView gridView = new GridView(mContext);
            // RTL direction is forced only when the layout is RTL and the EMUI version is at least
            // 9.
            if (LayoutUtils.isLayoutRtl(mContext)
                && EmuiSupportUtil.getInstance().getEmuiVersion() >= 9) {
                gridView.setLayoutDirection(RelativeLayout.LAYOUT_DIRECTION_RTL);
            }
            final ArrayList<String> pagerFaces = FaceManager.getInstance().getOnePageData(i);
            FaceGridAdapter faceGridAdapter = new FaceGridAdapter(mContext, pagerFaces);
            gridView.setAdapter(faceGridAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(16);
            initFacesGridView(gridView);
            LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(params);
            facesViews.add(gridView);
        }
    }

    /**
     * 切换日间和夜间图标
     */
    private void refreshUI() {
        if (icHistory != null) {
            icHistory.setImageResource(DrawableRes.ic_public_history);
        }
        if (icEmotion != null) {
            icEmotion.setImageResource(DrawableRes.ic_emoji);
        }
        if (icDel != null) {
            icDel.setImageResource(DrawableRes.course_face_svg_delete);
        }
    }

    /**
     * 最近使用没有表情时，显示的空View要替换成gridView
     */
    private void replaceEmptyViewWithGridView() {
        recentFaceView.setVisibility(View.VISIBLE);
        emptyFaceFInfo.setVisibility(View.GONE);
    }

    /**
     * @param history 是否显示最近使用页
     */
    private void setHistoryButton(boolean history) {
        LinearLayout coloredButton;
        if (history) {
            historyButton.setBackgroundColor(Color.TRANSPARENT);
            coloredButton = emotionButton;
        } else {
            emotionButton.setBackgroundColor(Color.TRANSPARENT);
            coloredButton = historyButton;
        }
        coloredButton.setBackgroundColor(mContext.getResources()
                .getColor(CourseColorRes.course_face_chat_face_tools_background));
    }

    /**
     * mContext must be set before initView, because inflating the recently-used page uses it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContext = ApplicationWrapper.getInstance().getContext(); // 获得上下文对象
        initView();
        // 夜间模式注册监听器
        UiModeManager2.getInstance().addListener(new UiModeChangeListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseLog.LOG.debug(TAG, "onItemClick position = " + position);
        // Maps a click to a flat index: page 1, position 5 gives 53, so face index 5. Page 0 uses
        // the position directly as an index into mRecentlyFaces.
        int type =
            facesViewPager.getCurrentItem() * 48 + position;
        String face = "";
        if (type < 48) {
            if (mRecentlyFaces != null && position < mRecentlyFaces.size()) {
                face = mRecentlyFaces.get(position);
            }
        } else {
            int huaweiFaceIndex = type - 48;
            // The bound check uses the index before the skip; for example page 2, position 4 gives
            // type 100, index 52, which becomes 53.
            if (huaweiFaceIndex < faceLength) {
                if (huaweiFaceIndex >= 52) { // 从第52个起跳过一个编码
                    huaweiFaceIndex = huaweiFaceIndex +1;
                }
                face = FaceManager.getInstance().getHuaweiFaceCode()[huaweiFaceIndex];
            }
        }
        // Empty results come from an out-of-range position or an empty stored code, and nothing is
        // sent.
        if (TextUtils.isEmpty(face)) {
            CourseLog.LOG.debug(TAG, "onItemClick,face is null or zero length");
            return;
        }
        // Sends message type 10, code 20 with the face text, then queues the face for the recent
        // list.
        ChatHandlerManager.notifyMessage(10, 20, face);
        addClickFaces(face);
    }

    /**
     * 刷新最近使用性显示
     */
    public void refreshViewPage() {
        if (recentFaceView == null) {
            return;
        }
        int curr = facesViewPager.getCurrentItem();

        initViewPager();
        initPoint();
        initData(curr);
    }

    /**
     * Steps run in order. Queued faces missing from the text are dropped, the rest are persisted,
     * then prepended to the in-memory list and deduplicated. Clearing the queue stops the same
     * clicks being counted twice. The pager rebuild reloads from preferences and recomputes the
     * empty or grid state.
     */
    public void saveFacesRecentlyUsed(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 如果编辑框内容中不包含表情,就不计入最近使用的表情里面
        Iterator<String> iterator = temporaryRecentlyUsedFaces.iterator();
        while (iterator.hasNext()) {
            if (!text.contains(iterator.next())) {
                iterator.remove();
            }
        }
        SoftKeyBordSharePreferences.getInstance().saveRecentlyFaces(temporaryRecentlyUsedFaces);
        mRecentlyFaces.addAll(0, temporaryRecentlyUsedFaces);
        SoftKeyBordSharePreferences.getInstance().removeStringListDupli(mRecentlyFaces);
        temporaryRecentlyUsedFaces.clear();
        replaceEmptyViewWithGridView();
        refreshViewPage();
    }

    /**
     * 表情Adapter
     *
     */
    static class FacesPagerAdapter extends HwPagerAdapter {
        private List<View> facesPagerViews;

        public FacesPagerAdapter(List<View> facesPagerViews) {
            this.facesPagerViews = facesPagerViews;
        }

        @Override
        public int getCount() {
            return facesPagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the view itself as the page key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(facesPagerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = facesPagerViews.get(position);
            // A view that already has a parent is not added again, which would otherwise throw.
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }
    }

    /**
     * 工具按钮响应事件
     *
     */
    class ToolsButtonListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == CourseIdRes.ic_history) { // 历史
                facesViewPager.setCurrentItem(0);
                setHistoryButton(true);
            } else if (viewId == CourseIdRes.ic_emotion) { // 表情
                facesViewPager.setCurrentItem(1);
                setHistoryButton(false);
            } else if (viewId == CourseIdRes.ic_del) { // 删除
                ChatHandlerManager.notifyMessage(10,
                        21);
            } else {
                CourseLog.LOG.debug(TAG, "do nothing");
            }
        }
    }

    /**
     * Only page selection matters: it keeps the tool button colors in step with swipes, just as
     * the tool buttons do.
     */
    class MyOnPageChangeListener implements com.huawei.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setHistoryButton(position == 0);
        }
    }

    /**
     * 当ui模式发生变化时，刷新界面
     */
    private static class UiModeChangeListener implements UiModeManager2.UiModeListener {
        WeakReference<FacesLinerLayout> weakReference;

        public UiModeChangeListener(FacesLinerLayout facesLinerLayout) {
            weakReference = new WeakReference<>(facesLinerLayout);
        }

        @Override
        public void onUiModeChange(boolean isNightMode) {
            FacesLinerLayout faces = weakReference.get();
            if (faces != null) {
                faces.refreshUI();
            }
        }
    }
}
