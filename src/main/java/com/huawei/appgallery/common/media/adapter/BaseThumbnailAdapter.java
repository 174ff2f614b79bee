/*
 * Base list adapter for a media thumbnail grid that holds the current group's media list, the
 * selection state and the selection limits. The list starts as all media from MediaDataManager.
 * refreshDateSet swaps it for a named group taken from originalImgBeanMap, or back to all media,
 * and insertFirstAblumItem puts an empty placeholder at the head of the all-media list. getCount
 * and getItem read whichever list is current.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.RoomControlView;
import com.huawei.appgallery.quicknotekit.MediaDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseThumbnailAdapter extends BaseAdapter {
    protected Context context;

    protected LayoutInflater inflater = null;

    /**
     * Selected media keyed by an integer. setSelectedMap refills this same map instead of
     * replacing it, so a reference obtained from getSelectedMediaMap stays current.
     */
    protected Map<Integer, SelectedMediaInfo> selectedMap = new HashMap<>();

    /**
     * Default limit of 9; a limit of 1 turns off the placeholder in insertFirstAblumItem.
     */
    protected int selectMaxSize = 9;

    /**
     * Long.MAX_VALUE leaves single files effectively unbounded until setSelectFileMaxSize supplies
     * a positive value.
     */
    protected long selectFileMaxSize = Long.MAX_VALUE;

    // 默认为图片
    protected String mediaType = "image";

    protected Map<String, List<OriginalMediaBean>> originalImgBeanMap;

    private MediaDataManager thumbnailManager;

    /**
     * Holds the all-media key; refreshDateSet compares against it to skip reloading the group
     * already shown.
     */
    private String currGroupName = "all_medias";

    protected List<OriginalMediaBean> originalBeanList;

    protected RoomControlView iLoadImageListener;

    protected boolean selectForHeadImg = false;

    @Override
    public int getCount() {
        // A null list counts as zero items; Map.get returns null for a group name missing from
        // originalImgBeanMap, so this case can occur.
        if (originalBeanList == null) {
            return 0;
        } else {
            return originalBeanList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (originalBeanList == null) {
            return null;
        } else {
            return originalBeanList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public BaseThumbnailAdapter(Context context) {
        this.context = context;
        thumbnailManager = MediaDataManager.getInstance();
        originalBeanList = thumbnailManager.getAllMedia();
        inflater = LayoutInflater.from(EmuiSupportUtil.getEmuiAppContext(context));
    }

    public void setILoadImageListener(RoomControlView iLoadImageListener) {
        this.iLoadImageListener = iLoadImageListener;
    }

    public void setSelectForHeadImg(boolean selectForHeadImg) {
        this.selectForHeadImg = selectForHeadImg;
    }

    /**
     * 插入第一项
     */
    public void insertFirstAblumItem() {
        // The placeholder is added only for multi-select (limit above 1), only in the all group,
        // and only to a non-empty list, and it shifts every real item down by one. Example: with
        // 20 media and the default limit of 9, getCount becomes 21 and the first real item sits at
        // position 1.
        if (selectMaxSize > 1) {
            if (isAllGroup()) {
                if (originalBeanList != null && originalBeanList.size() > 0) {
                    //建一个空对象
                    OriginalMediaBean temp = new OriginalMediaBean();
                    //在第一个位置插入
                    originalBeanList.add(0, temp);
                }
            }
        }
    }

    /**
     * 是否全部分组
     */
    public boolean isAllGroup() {
        return "all_medias".equals(currGroupName);
    }

    /**
     * 获取已选择图片
     */
    public Map<Integer, SelectedMediaInfo> getSelectedMediaMap() {
        return selectedMap;
    }

    /**
     * 设置最大选择数量
     *
     * @param selectMaxSize 最大选择数量
     */
    public void setSelectMaxSize(int selectMaxSize) {
        // Zero or negative values are ignored, leaving the previous limit in place.
        if (selectMaxSize > 0) {
            this.selectMaxSize = selectMaxSize;
        }
    }

    /**
     * 单个最大文件大小
     *
     * @param selectFileMaxSize 文件大小最大值
     */
    public void setSelectFileMaxSize(long selectFileMaxSize) {
        if (selectFileMaxSize > 0) {
            this.selectFileMaxSize = selectFileMaxSize;
        }
    }

    public String getCurrGroupName() {
        return currGroupName;
    }

    /**
     * 刷新数据
     *
     * @param albumName 分组名
     */
    public void refreshDateSet(String albumName) {
        // Empty names and the group already shown are ignored, so the list is not reloaded for the
        // current group.
        if (TextUtils.isEmpty(albumName)) {
            return;
        }

        if (albumName.equals(currGroupName)) {
            return;
        }

        currGroupName = albumName;
        if (albumName.equals("all_medias")) {
            originalBeanList = thumbnailManager.getAllMedia();
            insertFirstAblumItem();
        } else {
            // Named groups come from originalImgBeanMap, so initOriginalImgBeanMap has to have run
            // before switching to one.
            originalBeanList = originalImgBeanMap.get(albumName);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置已选择的图片集合
     */
    public void setSelectedMap(Map<Integer, SelectedMediaInfo> selectedMap) {
        // Clearing and then copying keeps the same map object; a null argument would throw from
        // putAll.
        this.selectedMap.clear();
        this.selectedMap.putAll(selectedMap);
    }

    public void initOriginalImgBeanMap() {
        originalImgBeanMap = thumbnailManager.getGroupedMedia();
    }
}
