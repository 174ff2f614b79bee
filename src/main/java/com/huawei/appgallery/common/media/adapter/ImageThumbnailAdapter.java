/*
 * Binds a grid of image thumbnails in which the user picks up to selectMaxSize images (nine by
 * default). Picks are recorded in selectedMap, keyed by media id, with a 1-based pick order.
 * getView resets each recycled cell, restyles it from selectedMap, rebinds its listeners and
 * starts a 288-pixel thumbnail load; when multi-select is on and isAllGroup() holds, position 0 is
 * an album cell instead. Taps on the checkbox area go through SelectClickListener, which adds,
 * removes or swaps picks, renumbers the order and refreshes the whole grid only when the cap is
 * reached or left, or when order numbers shift. Taps elsewhere on a cell either pick a head image
 * or ask the listener to preview that position.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.Toast;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.LocalImageLoader;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ResourceIds18;
import com.huawei.appgallery.quicknotekit.ToastManager;

import java.util.Map;

public class ImageThumbnailAdapter extends BaseThumbnailAdapter {
    private static final int M_B = 1048576;
    /**
     * View type codes: getItemViewType returns 0 for the album cell and 1 for image cells,
     * matching these values.
     */
    private static final int TYPE_ABLUM = 0;
    private static final int TYPE_IMG = 1;

    /**
     * Caches the four child views of one image cell so a recycled cell does not look them up
     * again.
     */
    private static class ImageViewHolder {
        private CheckBox checkBox;
        private LinearLayout checkboxLayout;
        private ImageView childImage;
        private ImageView overImage;

        private ImageViewHolder() {
        }
    }

    /**
     * Handles taps on a cell's checkbox layout. It is bound to one media id and bean, so a new one
     * is attached each time a recycled cell is rebound.
     */
    private class SelectClickListener implements View.OnClickListener {
        private OriginalMediaBean mediaBean;
        private int mediaId;

        public SelectClickListener(int mediaId, OriginalMediaBean mediaBean) {
            this.mediaId = mediaId;
            this.mediaBean = mediaBean;
        }

        @Override
        public void onClick(View view) {
            // The tapped view is the checkbox layout, whose tag holds the cell's holder.
            ImageViewHolder holder = (ImageViewHolder) view.getTag();
            // Already picked: uncheck the box, and let refreshAdapterIfNeed remove the entry and
            // renumber the others.
            if (ImageThumbnailAdapter.this.selectedMap.containsKey(this.mediaId)) {
                holder.overImage.setVisibility(View.INVISIBLE);
                holder.checkBox.setChecked(false);
                refreshAdapterIfNeed(this.mediaId, ImageThumbnailAdapter.this.selectedMap, false);
            } else if (ImageThumbnailAdapter.this.selectedMap.size() < ImageThumbnailAdapter.this.selectMaxSize) {
                if (this.mediaBean.getSize() <= ImageThumbnailAdapter.this.selectFileMaxSize) {
                    setVisibilityByChangeAlpha(holder.overImage);
                    SelectedMediaInfo mediaInfo = new SelectedMediaInfo();
                    mediaInfo.originalMediaBean = this.mediaBean;
                    // Order is 1-based and follows the pick sequence; for example, with two picks
                    // stored, the new one gets 3.
                    mediaInfo.index = ImageThumbnailAdapter.this.selectedMap.size() + 1;
                    mediaInfo.mediaType = ImageThumbnailAdapter.this.mediaType;
                    ImageThumbnailAdapter.this.selectedMap.put(this.mediaId, mediaInfo);
                    holder.checkBox.setChecked(true);
                    refreshAdapterIfNeed(this.mediaId, ImageThumbnailAdapter.this.selectedMap, true);
                } else {
                    ImageThumbnailAdapter.this.showMaxFileSize(view.getContext());
                }
            } else if (ImageThumbnailAdapter.this.selectMaxSize == 1 && ImageThumbnailAdapter.this.selectedMap.size() == ImageThumbnailAdapter.this.selectMaxSize) {
                holder.overImage.setVisibility(View.VISIBLE);
                SelectedMediaInfo mediaInfo = new SelectedMediaInfo();
                mediaInfo.originalMediaBean = this.mediaBean;
                mediaInfo.index = 1;
                mediaInfo.mediaType = ImageThumbnailAdapter.this.mediaType;
                ImageThumbnailAdapter.this.selectedMap.clear();
                ImageThumbnailAdapter.this.selectedMap.put(this.mediaId, mediaInfo);
                holder.checkBox.setChecked(true);
                ImageThumbnailAdapter.this.notifyDataSetChanged();
            }
            // Reports the current pick count after every tap, whether or not anything changed.
            if (ImageThumbnailAdapter.this.iLoadImageListener != null) {
                ImageThumbnailAdapter.this.iLoadImageListener.setStatus(ImageThumbnailAdapter.this.selectedMap.size());
            }
        }
    }

    public ImageThumbnailAdapter(Context context) {
        super(context);
        this.mediaType = "image";
        this.selectMaxSize = 9;
    }

    @Override
    public int getViewTypeCount() {
        // The album cell exists only in multi-select mode while isAllGroup() is true; otherwise
        // every cell is an image cell.
        if (this.selectMaxSize <= 1 || !isAllGroup()) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.selectMaxSize <= 1 || !isAllGroup()) {
            return 1;
        }
        // Position 0 is the album cell; every later position is an image.
        if (position != 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        int type = getItemViewType(position);
        if (type == 0) {
            result = createAblumConvertView(convertView);
        } else {
            ImageViewHolder holder;
            if (convertView == null) {
                // A fresh cell gets its holder created and tagged; a recycled cell reuses the
                // tagged holder.
                convertView = this.inflater.inflate(LayoutIds.media_grid_child_item, null);
                holder = createViewHolder(convertView);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            // Order matters here. initViewHolder clears state left from the cell's previous item
            // before changeItemBg and initCheckBoxStatus apply this item's state. Every listener
            // is replaced so that taps act on the current mediaId and bean.
            hideCheckBox(holder);
            initViewHolder(holder);
            OriginalMediaBean mediaBean = this.originalBeanList.get(position);
            int mediaId = mediaBean.getId();
            changeItemBg(holder, mediaId);
            initCheckBoxStatus(holder, mediaId);
            initConvertViewClick(convertView, mediaId, mediaBean, position);
            initCheckBoxOnTouch(holder, mediaBean);
            holder.checkboxLayout.setOnClickListener(new SelectClickListener(mediaId, mediaBean));
            loadImage(mediaId, mediaBean, holder);
            result = convertView;
        }
        return result;
    }

    /**
     * Restores full opacity first. Once the cap is reached, each unpicked cell is dimmed to 30%
     * and its checkbox is disabled; for example, with nine of nine picked, every other cell turns
     * faint. Picked cells stay bright so they can still be unpicked.
     */
    private void changeItemBg(ImageViewHolder holder, int mediaId) {
        holder.childImage.setAlpha(1.0f);
        holder.checkBox.setAlpha(1.0f);
        if (this.selectedMap.size() == this.selectMaxSize && !this.selectedMap.containsKey(Integer.valueOf(mediaId))) {
            holder.childImage.setAlpha(0.3f);
            holder.checkBox.setAlpha(0.3f);
            holder.checkBox.setEnabled(false);
            holder.checkboxLayout.setEnabled(false);
        }
    }

    /**
     * Shows the overlay and a checked box only for a picked media id; the negated condition
     * reduces to selectedMap containing mediaId.
     */
    private void initCheckBoxStatus(ImageViewHolder holder, int mediaId) {
        if (!(this.selectedMap.isEmpty() || !this.selectedMap.containsKey(Integer.valueOf(mediaId)))) {
            setVisibilityByChangeAlpha(holder.overImage);
            holder.checkBox.setChecked(true);
        }
    }

    /**
     * Inflates the album cell if needed. Tapping it only asks the listener to hide its error
     * display.
     */
    private View createAblumConvertView(View convertView) {
        if (convertView == null) {
            convertView = this.inflater.inflate(LayoutIds.media_grid_child_ablum, null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageThumbnailAdapter.this.iLoadImageListener != null) {
                    ImageThumbnailAdapter.this.iLoadImageListener.hideError();
                }
            }
        });
        return convertView;
    }

    private ImageViewHolder createViewHolder(View convertView) {
        ImageViewHolder holder = new ImageViewHolder();
        holder.childImage = (ImageView) convertView.findViewById(ResourceIds12.child_image);
        holder.overImage = (ImageView) convertView.findViewById(ResourceIds12.over_image);
        holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds12.img_checkbox);
        holder.checkboxLayout = (LinearLayout) convertView.findViewById(ResourceIds12.img_checkbox_layout);
        convertView.setTag(holder);
        // SelectClickListener reads the holder from the tapped checkbox layout, so this second tag
        // is required.
        holder.checkboxLayout.setTag(holder);
        return holder;
    }

    /**
     * Resets a possibly recycled cell to the unpicked, enabled state. The checkbox itself is made
     * non-clickable so it does not handle clicks on its own.
     */
    private void initViewHolder(ImageViewHolder holder) {
        holder.overImage.setVisibility(View.INVISIBLE);
        holder.checkBox.setClickable(false);
        holder.checkBox.setChecked(false);
        holder.checkBox.setEnabled(true);
        holder.checkboxLayout.setEnabled(true);
    }

    /**
     * For a file over selectFileMaxSize, a touch on the checkbox shows the size toast and is
     * consumed; otherwise, returning false leaves the touch to normal handling.
     */
    private void initCheckBoxOnTouch(ImageViewHolder holder, final OriginalMediaBean mediaBean) {
        holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mediaBean.getSize() <= ImageThumbnailAdapter.this.selectFileMaxSize) {
                    return false;
                }
                ImageThumbnailAdapter.this.showMaxFileSize(v.getContext());
                return true;
            }
        });
    }

    /**
     * Binds a tap on the whole cell. The tap is ignored when the cap is reached and this item is
     * not picked, which matches the dimmed look set by changeItemBg.
     */
    private void initConvertViewClick(View convertView, final int mediaId, final OriginalMediaBean mediaBean, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImageThumbnailAdapter.this.selectedMap.size() != ImageThumbnailAdapter.this.selectMaxSize || ImageThumbnailAdapter.this.selectedMap.containsKey(Integer.valueOf(mediaId))) {
                    // Head-image mode: a file within the size limit is stored with index 1, and
                    // the listener is asked to refresh. Outside that mode, the tap opens a preview
                    // at this position.
                    if (ImageThumbnailAdapter.this.selectForHeadImg) {
                        if (mediaBean.getSize() > ImageThumbnailAdapter.this.selectFileMaxSize) {
                            ImageThumbnailAdapter.this.showMaxFileSize(view.getContext());
                            return;
                        }
                        SelectedMediaInfo mediaInfo = new SelectedMediaInfo();
                        mediaInfo.originalMediaBean = mediaBean;
                        mediaInfo.index = 1;
                        mediaInfo.mediaType = ImageThumbnailAdapter.this.mediaType;
                        ImageThumbnailAdapter.this.selectedMap.put(Integer.valueOf(mediaId), mediaInfo);
                        if (ImageThumbnailAdapter.this.iLoadImageListener != null) {
                            ImageThumbnailAdapter.this.iLoadImageListener.refreshView();
                        }
                    } else if (ImageThumbnailAdapter.this.iLoadImageListener != null) {
                        ImageThumbnailAdapter.this.iLoadImageListener.previewMedia(position);
                    }
                }
            }
        });
    }

    /**
     * With a cap of one, the checkbox and its layout are hidden.
     */
    private void hideCheckBox(ImageViewHolder holder) {
        if (this.selectMaxSize == 1) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkboxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a 288 by 288 thumbnail, rotated by the bean's orientation, into the cell's image
     * view.
     */
    private void loadImage(int mediaId, OriginalMediaBean mediaBean, ImageViewHolder holder) {
        LocalImageLoader.ImageInfo info = new LocalImageLoader.ImageInfo();
        info.setOrigId(mediaId);
        info.setThumbnail(true);
        info.setWidth(288);
        info.setHeight(288);
        info.setMediaType(this.mediaType);
        info.setRotation(mediaBean.getOrientation());
        LocalImageLoader.getInstance().loadImage(this.context, holder.childImage, info);
    }

    /**
     * Only makes the view visible; alpha is not changed.
     */
    private void setVisibilityByChangeAlpha(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Removes a deselected entry, closes its order gap and calls notifyDataSetChanged only when
     * other cells must redraw. On an add, that happens only when the add fills the cap, so that
     * changeItemBg dims the rest.
     */
    private void refreshAdapterIfNeed(int id, Map<Integer, SelectedMediaInfo> selectedMap, boolean isAdded) {
        if (isAdded) {
            if (this.selectMaxSize != selectedMap.size()) {
                return;
            }
        } else {
            // For example, with picks 1, 2 and 3, removing 2 leaves two picks; since 2 <= 2, the
            // old 3 becomes 2 and the grid refreshes. Removing the last-ordered pick leaves no
            // gap, so the grid refreshes only if the map was full before (for example, cap nine
            // with eight left), which undims cells.
            int index = selectedMap.remove(Integer.valueOf(id)).index;
            if (index <= selectedMap.size()) {
                // Close the gap left in the selection order
                for (Map.Entry<Integer, SelectedMediaInfo> entry : selectedMap.entrySet()) {
                    SelectedMediaInfo selectedMediaInfo = entry.getValue();
                    int i = selectedMediaInfo.index;
                    if (i > index) {
                        selectedMediaInfo.index = i - 1;
                    }
                }
            } else if (selectedMap.size() != this.selectMaxSize - 1) {
                return;
            }
        }
        notifyDataSetChanged();
    }

    private void showMaxFileSize(Context context) {
        // Converts the byte limit to whole megabytes, truncating; for example, 20971520 gives 20.
        // That number picks the plural form and is also the value shown.
        int i = (int) (this.selectFileMaxSize / 1048576);
        ToastManager.makeText(context, context.getResources().getQuantityString(ResourceIds18.media_img_select_file_big_toast, i, new Object[]{Integer.valueOf(i)}), Toast.LENGTH_SHORT).show();
    }
}
