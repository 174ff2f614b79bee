package com.huawei.sns.ui.chat.photo.send;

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

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.chat.Album;
import com.huawei.sns.ui.photo.PhotoDisplay;
import com.huawei.sns.ui.widget.CountFormatter;

import java.util.ArrayList;

/**
 * the adapter of the photo activity
 *
 */
public class PhotoAdapter extends BaseAdapter {
    /**
     * max of the select photo number
     */
    private static final int MAX_PIC_COUNT = 9;

    /**
     * May be null or hold a null id list; the adapter then shows an empty grid.
     */
    private Album album;

    private Context context;

    /**
     * the check photo
     */
    protected ArrayList<Integer> selectedArrayList = new ArrayList<Integer>();

    private boolean isSingle = false;

    private PhotoItemListener photoListener = null;
    /**
     * Items at positions below this count show the white view; all later items hide it.
     */
    private int photoNumberColumn;

    /**
     * @param context activity context
     * @param album current album data
     * @param isSingle true for single select mode
     * @param photoListener preparing listener for item
     * @param numColumn number of leading items that show the white view
     */
    public PhotoAdapter(Context context, Album album, boolean isSingle,
        PhotoItemListener photoListener, int numColumn) {
        super();
        this.context = context;
        this.album = album;
        this.isSingle = isSingle;
        this.photoListener = photoListener;
        this.photoNumberColumn = numColumn;
    }

    /**
     * set current thumb view status
     *
     * @param gridViewItem the thumb item
     * @param pictureIndex current picture index
     */
    private void setCoverViewState(PhotoGridViewItem gridViewItem, int pictureIndex) {
        // get the select number textview order
        int selectedIndex = selectedArrayList.indexOf(pictureIndex);
        // An unselected item gets an empty label, so a recycled view drops the number it showed
        // before.
        String formatSelectedIndex = "";

        // A picked picture gets the dark cover and its 1-based order. For example, the third entry
        // in the list shows formatIndex(3).
        if (selectedIndex != -1) {
            gridViewItem.mCover.setVisibility(View.VISIBLE);
            gridViewItem.mCover.setBackgroundColor(
                ContextCompat.getColor(context, ColorRes3.sns_black_40));
            formatSelectedIndex = CountFormatter.format(selectedIndex + 1);
        } else {
            // Once 9 pictures are picked, every unpicked thumbnail gets the white cover.
            if (selectedArrayList.size() >= MAX_PIC_COUNT) {
                gridViewItem.mCover.setBackgroundColor(
                    ContextCompat.getColor(context, ColorRes3.sns_white_60));
                gridViewItem.mCover.setVisibility(View.VISIBLE);
            } else {
                // Recycled views may still carry a cover, so it is hidden explicitly here.
                gridViewItem.mCover.setVisibility(View.GONE);
            }
        }
        gridViewItem.selectBox.setText(formatSelectedIndex);
    }

    /**
     * @return current album
     */
    public Album getAlbum() {
        return album;
    }

    /**
     * @return view count
     */
    @Override
    public int getCount() {
        // A null album or a null id list gives zero items.
        if (null == album || null == album.getPhotoIdList()) {
            return 0;
        }
        return album.getPhotoIdList().size();
    }

    /**
     * @param position position
     * @return position item
     */
    @Override
    public Object getItem(int position) {
        if (null == album || null == album.getPhotoIdList()
            || position >= album.getPhotoIdList().size()) {
            return null;
        }

        return album.getPhotoIdList().get(position);
    }

    /**
     * @param position position
     * @return the id of the thumbnail
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow a photo when the album changes.
        return position;
    }

    /**
     * @return the select photo item
     */
    public ArrayList<Integer> getSelectedArrayList() {
        return selectedArrayList;
    }

    /**
     * @param position item position
     * @param convertView convertView
     * @param parent parent
     * @return View the view of the thumbnail
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewItem gridItem = null;
        // Only a PhotoGridViewItem is reused; any other convertView is replaced with a new item.
        if ((null != convertView) && (convertView instanceof PhotoGridViewItem)) {
            gridItem = (PhotoGridViewItem) convertView;
        } else {
            gridItem = new PhotoGridViewItem(context);
            gridItem.setLayoutParams(
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        }

        // If the position is outside the id list, the item is returned without binding a picture.
        if (null != album && null != album.getPhotoIdList()
            && position < album.getPhotoIdList().size()) {
            if (gridItem.whiteView != null) {
                // The white view is set on every bind because recycled items move between leading
                // and later positions.
                if (position < photoNumberColumn) {
                    gridItem.whiteView.setVisibility(View.VISIBLE);
                } else {
                    gridItem.whiteView.setVisibility(View.GONE);
                }
            }

            // The stored value is the picture index. It is passed on unchanged to the thumbnail
            // loader, the cover state and the listener.
            int picIndex = album.getPhotoIdList().get(position);
            PhotoDisplay.displayThumbnail(gridItem.photoImage, picIndex);
            setCoverViewState(gridItem, picIndex);
            if (null != photoListener) {
                // onItemPrepared is always called before onItemBound, and both get the same item
                // and index.
                photoListener.onItemPrepared(gridItem, picIndex);
                photoListener.onItemBound(gridItem, picIndex);
            }
        }

        // isSingle is fixed at construction, so items hidden here never need to be shown again.
        if (isSingle) {
            if (gridItem.selectBox != null) {
                gridItem.selectBox.setVisibility(View.GONE);
            }
            if (gridItem.selectLayout != null) {
                gridItem.selectLayout.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind, so taps on the layout always reach the check box of
        // the item being bound now.
        gridItem.selectLayout.setOnClickListener(
            new CheckBoxClickListener(gridItem.selectBox));

        return gridItem;
    }

    /**
     * set current select photo album
     *
     * @param album set current album
     */
    public void setAlbumData(Album album) {
        // The selection list is kept, so picture indexes picked in the old album stay in it.
        this.album = album;
        notifyDataSetChanged();
    }

    /**
     * click the checkbox, perform the click listener on checkbox.
     */
    public static class CheckBoxClickListener implements
        View.OnClickListener {

        private CheckBox checkBox;

        /**
         * Constructor
         *
         * @param checkBox check box
         */
        public CheckBoxClickListener(CheckBox checkBox) {
            // The check box may be null; clicks are then ignored.
            this.checkBox = checkBox;
        }

        /**
         * click the listener to trigger the checkbox click listern
         *
         * @param view view
         */
        @Override
        public void onClick(View view) {
            if (null != checkBox) {
                // performClick toggles the box and runs its own click listener, so tapping the
                // layout acts like tapping the box.
                checkBox.performClick();
            }
        }
    }

    /**
     * listener interface
     */
    public interface PhotoItemListener {
        /**
         * the method that the listener will call before the bound
         *
         * @param gridViewItem peers item view
         * @param index index of the picture
         */
        void onItemPrepared(PhotoGridViewItem gridViewItem, int index);

        /**
         * the method will be called when the binding finished.
         *
         * @param gridViewItem peers item view
         * @param index picture index
         */
        void onItemBound(PhotoGridViewItem gridViewItem, int index);
    }

    /**
     * thumb item class
     */
    public static class PhotoGridViewItem extends RelativeLayout {

        private ImageView photoImage = null;

        private CheckBox selectBox = null;

        private LinearLayout selectLayout = null;

        private View whiteView = null;
        private View mCover = null;

        /**
         * Constructor
         *
         * @param context activity context
         */
        public PhotoGridViewItem(Context context) {
            this(context, null, 0);
        }

        /**
         * Constructor
         *
         * @param context activity context
         * @param attrs attribute set
         */
        public PhotoGridViewItem(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Constructor
         *
         * @param context activity context
         * @param attrs attribute set
         * @param defStyle defstyle
         */
        public PhotoGridViewItem(Context context, AttributeSet attrs,
            int defStyle) {
            super(context, attrs, defStyle);
            // The layout is inflated into this item, so the lookups below search the item's own
            // children.
            View itemView = LayoutInflater.from(context)
                .inflate(SnsLayoutRes.sns_photo_grid_item, this);
            photoImage = itemView.findViewById(ResourceIds27.photo_image_view);
            selectBox = itemView.findViewById(ResourceIds27.sns_photo_select_cb);
            selectLayout = itemView.findViewById(ResourceIds27.sns_photo_select_layout);
            whiteView = itemView.findViewById(ResourceIds27.white_view);
            mCover = itemView.findViewById(ResourceIds27.white_album);
        }

        /**
         * @return the select check box
         */
        public CheckBox getPhotoCheckBox() {
            return selectBox;
        }

        public View getWhiteView() {
            return whiteView;
        }

        public View getmCover() {
            return mCover;
        }
    }
}
