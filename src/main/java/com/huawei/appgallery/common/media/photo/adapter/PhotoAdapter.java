/*
 * Fills an AbsListView grid with one cell per photo id in an Album. Each bind reuses or inflates a
 * PhotoGridViewItem, loads the photo through PhotoLoader, paints the cover and count label from
 * selectedArrayList, and then reports the cell to PhotoItemListener. This class only reads the
 * selection list; whoever holds it changes it through getSelectedArrayList, and the changes show
 * on the next bind. A tap on a cell's select layout is forwarded to its CheckBox. Single mode
 * hides the check controls, and the first photoNumberColumn cells show a white spacer.
 */
package com.huawei.appgallery.common.media.photo.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.common.media.photo.bean.Album;
import com.huawei.appgallery.common.media.photo.util.PhotoLoader;
import com.huawei.appgallery.common.media.photo.util.StringUtil;
import com.huawei.appgallery.quicknotekit.ColorResources5;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.ResourceIds12;

import java.util.ArrayList;

/**
   内部图库照片适配器
 *
 */
public class PhotoAdapter extends BaseAdapter{

    private Context context;
    private Album album;
    // 是否是单选
    private boolean isSingle = false;
    /**
     * Selected photo ids in the order they were picked; a photo's place in this list gives its
     * label, so the order matters.
     */
    protected ArrayList<Integer> selectedArrayList = new ArrayList<>();
    private PhotoItemListener photoListener = null;
    /**
     * Cells at positions below this count form the first row and show whiteView.
     */
    private int photoNumberColumn;
    // 最多可选图片数，达到后未选中的图片显示遮罩

    private static final int MAX_PIC_COUNT = 9;

    public PhotoAdapter(Context context, Album album, boolean isSingle, PhotoItemListener photoListener, int photoNumberColumn) {
        this.context = context;
        this.album = album;
        this.isSingle = isSingle;
        this.photoListener = photoListener;
        this.photoNumberColumn = photoNumberColumn;
    }

    @Override
    public int getCount() {
        // Returns 0 when there is no album or no id list, so an unset or empty album draws
        // nothing.
        return  (this.album != null && this.album.getPhotoIds() != null) ? this.album.getPhotoIds().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed photo id, or null past the end of the list.
        if (this.album != null && this.album.getPhotoIds() != null &&
                position < this.album.getPhotoIds().size()) {
            return this.album.getPhotoIds().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the album changes.
        return position;
    }

    /**
     * Get a View that displays the gridView at the specified position
     * @param position An integer data indicating the position of the gridView.
     * @param convertView 可复用的单元视图
     * @param parent 父视图
     * @return 对应位置的单元视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewItem gridViewItem;
        // A recycled PhotoGridViewItem is reused as it is; only a newly made cell gets
        // MATCH_PARENT params, because a recycled one already has them.
        if(convertView != null && convertView instanceof PhotoGridViewItem){
            gridViewItem = (PhotoGridViewItem) convertView;
        }else{
            gridViewItem = new PhotoGridViewItem(context);
            gridViewItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
        // Same bounds check as getCount; outside it the cell keeps whatever it showed before.
        if(this.album != null && this.album.getPhotoIds() != null && position < this.album.getPhotoIds().size()) {
            if (gridViewItem.whiteView != null) {
                // With 4 columns, positions 0 to 3 show the white spacer and 4 onward hide it.
                // Both branches are needed because cells are recycled.
                if (position < photoNumberColumn) {
                    gridViewItem.whiteView.setVisibility(View.VISIBLE);
                } else {
                    gridViewItem.whiteView.setVisibility(View.GONE);
                }
            }
            int photoId = this.album.getPhotoIds().get(position);
            // The image loads first, then the cover and label, then the listener callbacks, so
            // listeners see a cell that is already painted.
            PhotoLoader.loadFullPhoto(gridViewItem.photoImage, photoId);
            setCoverViewState(gridViewItem, photoId);
            if(this.photoListener != null) {
                this.photoListener.onItemBound(gridViewItem, photoId);
                this.photoListener.onItemSelectionChanged(gridViewItem, photoId);
            }
        }
        // isSingle is fixed at construction, so every cell of a single-mode adapter hides its
        // check controls alike.
        if(this.isSingle) {
            if (gridViewItem.selectCheckBox != null) {
                gridViewItem.selectCheckBox.setVisibility(View.GONE);
            }
            if (gridViewItem.selectLayout != null) {
                gridViewItem.selectLayout.setVisibility(View.GONE);
            }
        }
        // A tap on the larger select layout calls performClick on the CheckBox, so the box toggles
        // and its own click handling runs; a new listener is set on each bind.
        gridViewItem.selectLayout.setOnClickListener(new CheckBoxClickListener(gridViewItem.selectCheckBox));
        return gridViewItem;
    }

    /**
     * Example: with selectedArrayList [12, 7], photo 7 sits at index 1, so it gets the
     * media_black_40 cover and the label formatLocalized(2). An unpicked photo gets the
     * media_white_60 cover only when 9 ids are picked, and no cover otherwise. The label of an
     * unpicked photo is cleared because cells are recycled.
     */
    private void setCoverViewState(PhotoGridViewItem gridViewItem, int photoId){
        int selectIndex = this.selectedArrayList.indexOf(photoId);
        if(selectIndex != -1) {
            gridViewItem.coverView.setVisibility(View.VISIBLE);
            gridViewItem.coverView.setBackgroundColor(ContextCompat.getColor(context, ColorResources5.media_black_40));
            gridViewItem.selectCheckBox.setText(StringUtil.formatLocalized(selectIndex + 1));
        } else {
            if (this.selectedArrayList.size() >= MAX_PIC_COUNT) {
                gridViewItem.coverView.setBackgroundColor(ContextCompat.getColor(context, ColorResources5.media_white_60));
                gridViewItem.coverView.setVisibility(View.VISIBLE);
            } else {
                gridViewItem.coverView.setVisibility(View.GONE);
            }
            gridViewItem.selectCheckBox.setText("");
        }
    }

    /**
     * Swaps in the new album and redraws the grid; selectedArrayList is left as it is.
     */
    public void setAlbumData(Album album) {
        this.album = album;
        notifyDataSetChanged();
    }

    public Album getAlbum() {
        return album;
    }

    /**
     * Returns the live list, not a copy; changes to it appear on the next bind.
     */
    public ArrayList<Integer> getSelectedArrayList() {
        return selectedArrayList;
    }

    /**
     * 自定义GridView item
     *
     */
    public static class PhotoGridViewItem extends RelativeLayout {

        private ImageView photoImage;
        private CheckBox selectCheckBox;
        private LinearLayout selectLayout;
        //首行显示的白色占位
        private View whiteView;
        private View coverView;

        public PhotoGridViewItem(Context context) {
            this(context, null);
        }

        public PhotoGridViewItem(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Inflates the grid item layout with this view as root, so it is attached, then looks up
         * the child views once. getView null-checks whiteView and the check controls in some
         * branches.
         */
        public PhotoGridViewItem(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            LayoutInflater inflater = LayoutInflater.from(context);
            View gridViewItem = inflater.inflate(LayoutResources.media_photo_grid_item, this);
            photoImage = gridViewItem.findViewById(ResourceIds12.photo_image_view);
            selectCheckBox = gridViewItem.findViewById(ResourceIds12.media_photo_select_cb);
            selectLayout = gridViewItem.findViewById(ResourceIds12.media_photo_select_layout);
            whiteView = gridViewItem.findViewById(ResourceIds12.white_view);
            coverView = gridViewItem.findViewById(ResourceIds12.white_album);
        }

        public CheckBox getPhotoCheckBox(){
            return selectCheckBox;
        }

        public View getWhiteView() {
            return whiteView;
        }

        public View getmCover() {
            return coverView;
        }
    }

    /**
     * 图片选择监听器
     *
     */
    public interface PhotoItemListener {
        /**
         * Both methods run on every bind of an in-range cell: onItemBound first, then
         * onItemSelectionChanged.
         */
        void onItemBound(PhotoGridViewItem itemView, int id);
        void onItemSelectionChanged(PhotoGridViewItem itemView, int id);
    }

    /**
     * CheckBoxClickListener类
     *
     */
    public static class CheckBoxClickListener implements View.OnClickListener {

        private CheckBox checkBox;

        /**
         * Holds the CheckBox whose click a tap on the surrounding layout triggers; with a null box
         * the tap does nothing.
         */
        public CheckBoxClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }
        @Override
        public void onClick(View v) {
            if(this.checkBox != null) {
                this.checkBox.performClick();
            }
        }
    }
}
