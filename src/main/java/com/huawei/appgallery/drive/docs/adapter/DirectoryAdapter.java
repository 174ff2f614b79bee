/*
 * Binds a list of cloud FileModel entries to Android views, drawing each entry as a list row or a
 * grid cell depending on isGridView. getView sends each position through convertGridView or
 * convertListView to build or reuse the view and fill in name, date, size and icon, then through
 * setGridViewStatus or setListViewStatus, which lay download-progress marks over the result. The
 * adapter keeps its own list: the constructor, setArrayList and setCurrentPath copy entries into
 * it, and the checking, counting and removal methods work on that list in place, so the host must
 * call notifyDataSetChanged for views to catch up. Thumbnails come from ThumbnailCache when
 * present, otherwise ImageDisplayer is asked to load them, and updataView later pushes a newly
 * cached thumbnail into a visible row. Multi-select state lives in each FileModel's checked flag
 * and is copied into the checkboxes at bind time.
 */
package com.huawei.appgallery.drive.docs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.FileListManager;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.appgallery.drive.docs.utils.TimeUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.cloud.DateTimeUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.KeywordHighlighter;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.ThumbnailCache;
import com.huawei.appgallery.quicknotekit.ImageDisplayer;
import com.huawei.appgallery.quicknotekit.ChecksumHelper;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ViewIds11;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adapter for cloud files that draws either list rows or grid cells from one FileModel list. It
 * handles multi-select checkboxes, thumbnails from ThumbnailCache and download status marks.
 */
public class DirectoryAdapter extends BaseAdapter {

    private static final String TAG = "DirectoryAdapter";
    /**
     * Built lazily by setTextHighLighter from the activity theme and kept for later queries; list
     * rows highlight only when both this and a non-empty mQueryText exist.
     */
    private KeywordHighlighter mPrefixHighlighter;
    private ImageDisplayer mDisplayer;
    /**
     * Thumbnails are keyed as "/thumbnail_<fileId>.png" by both setImage and updataView, so the
     * two must build the key the same way.
     */
    ThumbnailCache localCache;
    /**
     * One Calendar shared by every date formatting call in this adapter.
     */
    private Calendar mCalendar;
    private Context mContext;
    /**
     * Read only by updataView, which maps a data index to a visible child of this view.
     */
    private XListView listView;

    /**
     * The constructor, setArrayList and setCurrentPath copy entries into this list instead of
     * keeping the caller's list, so later edits to the caller's list do not show here. volatile
     * only makes a new reference visible across threads; it does not guard the list's contents.
     */
    private volatile ArrayList<FileModel> arrayList = null;
    /**
     * Read at bind time by procGetViewInMultiMode and dirOpenInMultiMode, so a change shows only
     * once rows are rebound.
     */
    private boolean isInMultiMode;
    /**
     * When true, file rows in list mode show disableLayout over them; folder rows never do.
     */
    private boolean isOpenByThirdParty;

    /**
     * Held upper-cased in the default locale; null or empty turns highlighting off.
     */
    private char[] mQueryText;
    /**
     * -1 until setCurrentPosition is called; the adapter only stores and returns it.
     */
    private int currentPosition = -1;
    /**
     * When false, downloaded files have their checkbox hidden during the file-specific binding.
     */
    private boolean isFromRecentDocsFragment = false;
    /**
     * Chooses which layout and holder getView builds, and also which form of the fallback type
     * icon setImage asks for.
     */
    private boolean isGridView = false;

    /**
     * Leaves every field at its default, so arrayList is null and getCount returns 0 until
     * setArrayList or setCurrentPath supplies data.
     */
    public DirectoryAdapter() {
    }

    /**
     * A null list gives an empty adapter. The entries are copied, so the adapter and the caller
     * hold separate lists that share the same FileModel objects.
     */
    public DirectoryAdapter(Context context, ArrayList<FileModel> arrayList,
        ToastUtils toastUtils, XListView listView, boolean isFromRecentDocsFragment) {
        this.mContext = context;
        this.listView = listView;
        this.isFromRecentDocsFragment = isFromRecentDocsFragment;
        if (this.arrayList == null) {
            this.arrayList = new ArrayList<>();
        } else {
            this.arrayList.clear();
        }
        if (arrayList != null) {
            this.arrayList.addAll(arrayList);
        }
        mDisplayer = ImageDisplayer.getInstance();
        localCache = ThumbnailCache.getInstance();
        this.mCalendar = Calendar.getInstance();
    }

    /**
     * Views of one list row, stored as the row's tag. convertListView fills it once when it
     * inflates the row, and updataView reads it back from a visible child.
     */
    static class ListViewHolder {
        RelativeLayout detailLayout;
        ImageView icon;
        TextView name;
        TextView subInfo;
        CheckBox checkBox;
        ImageView downloadingIcon;

        ImageView openArrow;
        ImageView videoIcon;
        LinearLayout dividerLayout;
        View disableLayout;
        ImageView downloadStatusIcon;
        RelativeLayout itemLayout;
    }

    /**
     * Picks one of four images from the two flags: list rows get full status icons and grid cells
     * get corner marks. Example: isDownload true and isList false sets ic_download_corner_mark. A
     * null view is ignored. Because the view is always made visible here, any hiding has to happen
     * after this call, as setGridViewStatus does in state 11.
     */
    private void setDownloadImg(ImageView iconView, boolean isDownload, boolean isList) {
        if (iconView == null) {
            return;
        }
        int resImgId;
        iconView.setVisibility(View.VISIBLE);
        if (isDownload) {
            if (isList) {
                resImgId = ResourceIds31.ic_public_docskit_todo;
            } else {
                iconView.setImageBitmap(null);
                resImgId = ResourceIds31.ic_download_corner_mark;
            }
        } else {
            if (isList) {
                resImgId = ResourceIds31.ic_public_docskit_cloud;
            } else {
                iconView.setImageBitmap(null);
                resImgId = ResourceIds31.ic_cloud_corner_mark;
            }
        }
        iconView.setImageResource(resImgId);
    }

    /**
     * Looks up every grid cell view once when the cell is inflated; downloadedIcon takes the
     * corner mark from setDownloadImg, and downloadingIcon shows while the status is 1.
     */
    static class GridViewHolder {
        LinearLayout detailLayout;
        ImageView icon;
        ImageView playerIcon;
        TextView name;
        TextView modifyTime;
        TextView subInfo;
        CheckBox checkBox;

        ImageView downloadedIcon;
        ImageView downloadingIcon;

        private GridViewHolder(View itemView) {
            detailLayout = (LinearLayout) ViewFinder.findView(itemView, ViewIds11.layout_file_detail);
            icon = (ImageView) ViewFinder.findView(itemView, ViewIds11.grid_file_icon);
            playerIcon = (ImageView) ViewFinder.findView(itemView, ViewIds11.grid_file_image_player);
            name = (TextView) ViewFinder.findView(itemView, ViewIds11.grid_file_name);
            modifyTime = (TextView) ViewFinder.findView(itemView, ViewIds11.grid_file_modify_time);
            subInfo = (TextView) ViewFinder.findView(itemView, ViewIds11.grid_file_subinfo);
            checkBox = (CheckBox) ViewFinder.findView(itemView, ViewIds11.file_chk);
            downloadedIcon = (ImageView) ViewFinder.findView(itemView, ViewIds11.grid_file_image_downloaded);
            downloadingIcon = (ImageView) ViewFinder.findView(itemView, ViewIds11.netdisk_file_image_downloading);
        }
    }

    /**
     * Sets every entry to isChecked, except that entries DateTimeUtil.isRecycleDir accepts are
     * forced unchecked, so select-all never selects them. Only the models change, so the
     * checkboxes update on the next bind.
     */
    public void changeEachCheckedState(boolean isChecked, boolean isEndDrag) {
        if (arrayList == null) {
            return;
        }
        for (FileModel fileModel : arrayList) {
            if (DateTimeUtil.isRecycleDir(fileModel.getFilePath())) {
                fileModel.setChecked(false);
            } else {
                fileModel.setChecked(isChecked);
            }
        }
    }

    /**
     * Returns a new list of the checked entries in adapter order and skips null entries. Removing
     * items from the result leaves the adapter untouched.
     */
    public ArrayList<FileModel> checkSelectedFileInMultiMode() {
        ArrayList<FileModel> selectedFileList = new ArrayList<>();
        ArrayList<FileModel> fileModelList = getArrayList();
        for (FileModel fileModel : fileModelList) {
            if (fileModel != null && fileModel.isChecked()) {
                selectedFileList.add(fileModel);
            }
        }
        return selectedFileList;
    }

    /**
     * Empties the list in place, so references obtained from getArrayList see the empty list.
     */
    public void clear() {
        if (this.arrayList != null) {
            this.arrayList.clear();
        }
    }

    /**
     * Same effect as clear: empties the list in place and keeps the list object.
     */
    public void clearData() {
        if (this.arrayList != null) {
            this.arrayList.clear();
        }
    }

    /**
     * Returns the live internal list, not a copy, so edits through it change what the adapter
     * shows; getCurAdapterData returns a copy.
     */
    public ArrayList<FileModel> getArrayList() {
        return arrayList;
    }

    /**
     * Counts entries that are both checked and cloud directories. Example: three checked entries
     * of which one is a folder give 1.
     */
    public int getCheckedFolderNumInMultiMode() {
        int folderCount = 0;
        ArrayList<FileModel> fileModelList = getArrayList();
        for (FileModel fileModel : fileModelList) {
            if (fileModel.isChecked() && fileModel.isCloudDirectory()) {
                folderCount++;
            }
        }
        return folderCount;
    }

    /**
     * Counts every checked entry, folders included; subtracting getCheckedFolderNumInMultiMode
     * gives the number of checked files.
     */
    public int getCheckedNumInMultiMode() {
        ArrayList<FileModel> fileModelList = getArrayList();
        int resultNum = 0;
        for (FileModel fileModel : fileModelList) {
            if (fileModel.isChecked()) {
                resultNum++;
            }
        }
        return resultNum;
    }

    @Override
    public int getCount() {
        if (arrayList != null) {
            return this.arrayList.size();
        } else {
            return 0;
        }
    }

    /**
     * Shallow copy: the list is new but the FileModel objects are shared, so changing a flag on
     * them still changes the adapter's data.
     */
    public ArrayList<FileModel> getCurAdapterData() {
        ArrayList<FileModel> curAdapteData = new ArrayList<>();
        curAdapteData.addAll(this.arrayList);
        return curAdapteData;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null for a null list or an out-of-range position instead of throwing; callers cast
     * the result to FileModel.
     */
    @Override
    public Object getItem(int position) {
        if (arrayList == null) {
            return null;
        }
        if (position >= 0 && position < arrayList.size()) {
            return arrayList.get(position);
        } else {
            return null;
        }
    }

    /**
     * The id is the position itself, so an id names a different file once the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Order matters: the convert step binds the base content, then the status step overrides the
     * download marks and downloading indicator that the convert step set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When there is no data for this position, a bare TextView is returned instead of a bound
        // row.
        if (judgeArrayList(position)) {
            return new TextView(mContext);
        }
        View curView;
        if (isGridView()) {
            curView = convertGridView(convertView, position, parent);
            setGridViewStatus(curView, position);
        } else {
            curView = convertListView(position, convertView, parent);
            setListViewStatus(curView, position);
        }
        return curView;
    }

    public boolean isGridView() {
        return isGridView;
    }

    /**
     * Uses equals-based removeAll, so every entry equal to any item in selectedToDo is removed,
     * duplicates included. The views are not refreshed here.
     */
    public void removeFiles(ArrayList<FileModel> selectedToDo) {
        if (arrayList != null && selectedToDo != null) {
            arrayList.removeAll(selectedToDo);
        }
    }

    /**
     * Refills the same list object instead of replacing it, so references from getArrayList stay
     * valid and see the new content; null datas leaves it empty.
     */
    public void setArrayList(ArrayList<FileModel> datas) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        if (datas != null) {
            arrayList.addAll(datas);
        }
    }

    /**
     * Replaces the contents in the same way as setArrayList.
     */
    public void setCurrentPath(String cloudPath, ArrayList<FileModel> datas) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        if (datas != null) {
            arrayList.addAll(datas);
        }
    }

    /**
     * Only stored here; getCurrentPosition returns it.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Does not refresh. On the next binds, recycled views of the other layout fail the holder
     * instanceof checks and are inflated anew.
     */
    public void setGridView(boolean isGrid) {
        this.isGridView = isGrid;
    }

    /**
     * Does not refresh; the checkboxes and folder arrows change when rows are rebound.
     */
    public void setIsInMultiMode(boolean isInMultiMode) {
        this.isInMultiMode = isInMultiMode;
    }

    /**
     * Without a held activity it returns at once and keeps the previous query. A null filter
     * clears the query. Otherwise the filter is stored as upper-case characters, so "report"
     * becomes R,E,P,O,R,T in an English locale, and the highlighter is built once from the theme
     * accent. Nothing is redrawn until rows are rebound.
     */
    public void setTextHighLighter(String filterText) {
        Activity activity = ActivityHolder.getActivity();
        if (activity == null) {
            return;
        }
        if (filterText == null) {
            mQueryText = null;
        } else {
            mQueryText = filterText.toUpperCase(Locale.getDefault()).toCharArray();
            if (mPrefixHighlighter == null) {
                mPrefixHighlighter = HiDiskCommonUtil.getThemeAccent(activity);
            }
        }
    }

    /**
     * The only setter here that calls notifyDataSetChanged, so the overlay change shows at once.
     */
    public void setisOpenByThirdParty(boolean isOpenByThirdParty) {
        this.isOpenByThirdParty = isOpenByThirdParty;
        notifyDataSetChanged();
    }

    /**
     * Pushes a newly cached thumbnail into the visible list row for a data index without rebinding
     * the row. The list position is index + 1. Example: first 3, last 10 and index 5 give position
     * 6, which is child 3; index 1 gives position 2, which is before first, so nothing happens. If
     * the cache has no usable bitmap, the row is left as it is.
     */
    public void updataView(int index) {
        int first = this.listView.getFirstVisiblePosition();
        int last = this.listView.getLastVisiblePosition();
        AppLog.debug(TAG,"visible posi: " + first + " " + last + " " + index);
        if(index + 1 < first || index + 1 > last){
            return;
        }
        // Child views are numbered from the first visible position, so the offset is the list
        // position minus first.
        ListViewHolder holder = (ListViewHolder)(this.listView.getChildAt(index + 1 - first).getTag());
        FileModel fileModel  = (FileModel) getItem(index);
        // Same key format that setImage uses when it asks the displayer to load this file.
        String thumb = "/thumbnail_" + fileModel.getFileId() + ".png";
        Bitmap bm = localCache.getBitmap(thumb);
        if((bm != null) && (!bm.isRecycled()) && (holder != null) && (holder.icon != null)){
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.icon.setImageBitmap(bm);
            // Category 4 shows the overlay and every other category hides it, the same rule
            // setImage applies.
            if(fileModel.getFileCategory() == 4){
                holder.videoIcon.setVisibility(View.VISIBLE);
            }else{
                holder.videoIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses convertView only when its tag is a GridViewHolder; otherwise a new cell is inflated
     * and its holder is stored as the tag. Folders get a folder icon and no download mark, and
     * files get a size label and a thumbnail or type icon. The checkbox is set last.
     */
    private View convertGridView(View convertView, int position, ViewGroup parent) {
        View developGridView = null;
        GridViewHolder gridViewHolder = null;
        LayoutInflater inflater;

        // The instanceof test catches a recycled list row handed back after a switch to grid mode,
        // which would otherwise be cast to the wrong holder.
        if (convertView == null || !(convertView.getTag() instanceof GridViewHolder)) {
            inflater = LayoutInflater.from(mContext);
            developGridView =
                inflater.inflate(FragmentLayouts.docskit_cloud_grid_file_item, parent, false);
            gridViewHolder = new GridViewHolder(developGridView);
            developGridView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
            developGridView = convertView;
        }
        LinearLayout detailLayout = gridViewHolder.detailLayout;
        if (detailLayout != null) {
            detailLayout.setActivated(false);
        }
        Resources resource = mContext.getResources();
        FileModel mCloudfile = (FileModel) getItem(position);
        // Returns the cell without binding, so a recycled cell keeps its previous text, icon and
        // checkbox.
        if (resource == null || mCloudfile == null) {
            return developGridView;
        }
        // Records the current index on the model each time it is bound.
        mCloudfile.setPosition(position);
        gridViewHolder.name.setText(mCloudfile.getFileName());
        gridViewHolder.modifyTime.setVisibility(View.VISIBLE);
        String wholeDateTime = CommonUtil.formatDisplayTime(
            TimeUtil.parseUtcToMillis(mCloudfile.getModifyTime()), mCalendar, false);
        gridViewHolder.modifyTime.setText(wholeDateTime);
        // Cleared on every bind so a recycled cell does not keep a previous video overlay.
        gridViewHolder.playerIcon.setVisibility(View.GONE);
        // Rewritten on every bind so a recycled icon view carries the id of the file it now shows.
        gridViewHolder.icon.setTag(mCloudfile.getFileId());
        if (mCloudfile.isCloudDirectory()) {
            // INVISIBLE keeps the line's space in the cell, so folder cells stay the same height
            // as file cells.
            gridViewHolder.subInfo.setVisibility(View.INVISIBLE);
            gridViewHolder.subInfo.setText(CommonUtil.formatRecentFileUnit(mCloudfile.getAllCount()));
            gridViewHolder.icon.setImageDrawable(resource.getDrawable(ResourceIds31.ic_file_folder));
            gridViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gridViewHolder.downloadedIcon.setVisibility(View.GONE);
        } else {
            gridViewHolder.subInfo.setVisibility(View.VISIBLE);
            procGridViewHolder4File(gridViewHolder, mCloudfile, resource, position);
            proViewHolderListItem(gridViewHolder.detailLayout,mCloudfile,position);
        }
        // Runs after the file-specific binding, so its visibility choice is the last one applied
        // to the checkbox.
        procGetViewInMultiMode(gridViewHolder.checkBox, mCloudfile);

        return developGridView;
    }

    /**
     * Reuses convertView only when its tag is a ListViewHolder; otherwise it inflates a row and
     * looks up all its views once. Unlike the grid path, the divider and card background are set
     * even when the item is null, and only the content binding is skipped.
     */
    private View convertListView(int position, View convertView, ViewGroup parent) {
        View developListView = null;
        ListViewHolder listViewHolder = null;
        LayoutInflater inflater;
        if (convertView == null || !(convertView.getTag() instanceof ListViewHolder)) {
            inflater = LayoutInflater.from(mContext);
            developListView = inflater.inflate(FragmentLayouts.docskit_view_file_item, parent, false);
            listViewHolder = new ListViewHolder();
            listViewHolder.detailLayout = (RelativeLayout)ViewFinder.findView(developListView, ViewIds11.layout_file_detail);
            listViewHolder.icon = (ImageView)ViewFinder.findView(developListView, ViewIds11.file_icon);
            listViewHolder.name = (TextView)ViewFinder.findView(developListView, ViewIds11.file_name);
            listViewHolder.subInfo = (TextView)ViewFinder.findView(developListView, ViewIds11.file_subinfo);
            listViewHolder.checkBox = (CheckBox)ViewFinder.findView(developListView, ViewIds11.file_chk);
            listViewHolder.downloadStatusIcon = (ImageView)ViewFinder.findView(developListView, ViewIds11.netdisk_file_image_download_status);
            listViewHolder.downloadingIcon = (ImageView)ViewFinder.findView(developListView, ViewIds11.netdisk_file_image_downLoading);
            listViewHolder.openArrow = (ImageView)ViewFinder.findView(developListView, ViewIds11.list_dict_open);
            listViewHolder.dividerLayout = (LinearLayout) ViewFinder.findView(developListView, ViewIds11.view_file_item_divider);
            listViewHolder.videoIcon = (ImageView)ViewFinder.findView(developListView, ViewIds11.file_icon_video);
            listViewHolder.disableLayout = ViewFinder.findView(developListView, ViewIds11.layout_disable);
            listViewHolder.itemLayout = (RelativeLayout)ViewFinder.findView(developListView, ViewIds11.relative_item);
            developListView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListViewHolder) convertView.getTag();
            developListView = convertView;
        }

        // The divider is hidden only on the last row.
        setDividerVisible(listViewHolder,position);
        Resources resource = mContext.getResources();
        FileModel mCloudfile = (FileModel) getItem(position);
        // The card background depends on the row's place in the list; disableLayout gets the
        // matching shape.
        settingListItemBg(listViewHolder.itemLayout,position,listViewHolder.disableLayout);
        RelativeLayout detailLayout = listViewHolder.detailLayout;
        if (detailLayout != null) {
            detailLayout.setActivated(false);
        }
        if (mCloudfile != null) {
            mCloudfile.setPosition(position);
            // Highlighting needs a non-empty query and a highlighter; in every other case the
            // plain name is set.
            boolean highlightMode = mQueryText != null && mQueryText.length != 0 && mPrefixHighlighter != null;
            if (highlightMode) {
                mPrefixHighlighter.setHighlightedText(listViewHolder.name, mCloudfile.getFileName(), mQueryText);
            } else {
                listViewHolder.name.setText(mCloudfile.getFileName());
            }

            // Cleared on every bind; setImage shows it again only for a cached thumbnail of
            // category 4.
            listViewHolder.videoIcon.setVisibility(View.GONE);
            listViewHolder.icon.setTag(mCloudfile.getFileId());
            // Folder rows show an open arrow outside multi mode and the modified time as sub-info,
            // have no download status icon, and are never covered by disableLayout.
            if (mCloudfile.isCloudDirectory()) {
                dirOpenInMultiMode(listViewHolder);
                listViewHolder.subInfo.setVisibility(View.VISIBLE);
                String wholeDateTime = CommonUtil.formatDisplayTime(
                    TimeUtil.parseUtcToMillis(mCloudfile.getModifyTime()),mCalendar,false);
                listViewHolder.subInfo.setText(wholeDateTime);
                listViewHolder.icon.setImageDrawable(resource.getDrawable(ResourceIds31.ic_file_folder));

                listViewHolder.downloadStatusIcon.setVisibility(View.GONE);

                if (listViewHolder.disableLayout != null) {
                    listViewHolder.disableLayout.setVisibility(View.GONE);
                }
            } else {
                // File rows are covered by disableLayout while the adapter is marked as opened by
                // a third party.
                if (isOpenByThirdParty) {
                    listViewHolder.disableLayout.setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.disableLayout.setVisibility(View.GONE);
                }

                listViewHolder.subInfo.setVisibility(View.VISIBLE);
                procViewHolder4File(listViewHolder, mCloudfile, resource, position);
                proViewHolderListItem(listViewHolder.detailLayout,mCloudfile,position);
            }
            procGetViewInMultiMode(listViewHolder.checkBox, mCloudfile);
        }
        return developListView;
    }

    /**
     * In multi mode the arrow is hidden, so a folder row is toggled rather than opened.
     */
    private void dirOpenInMultiMode(ListViewHolder listViewHolder) {
        listViewHolder.openArrow.setVisibility(isInMultiMode ? View.GONE : View.VISIBLE);
    }

    /**
     * True for a null list or a position at or past the end; getView then returns a placeholder.
     */
    private boolean judgeArrayList(int position) {
        if (arrayList == null || (position >= arrayList.size())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the activated state; a null layout is skipped.
     */
    private void proViewHolderListItem(View detailLayout,FileModel fileModel,int position) {
        if (detailLayout != null) {
            detailLayout.setActivated(false);
        }
    }

    /**
     * In multi mode the checkbox shows the model's flag, except for folders whose path is exactly
     * "/Recycle" or "applicationData", where it is hidden. Outside multi mode it is unchecked and
     * hidden. Example: a plain file in multi mode gets a visible box that matches isChecked.
     */
    private void procGetViewInMultiMode(CheckBox checkBox, FileModel fileModel) {
        // multi mode, display and checking status
        if (isInMultiMode) {
            checkBox.setChecked(fileModel.isChecked());
            // Jumps straight to the new state, so a recycled row does not play a check animation
            // while it is rebound.
            checkBox.jumpDrawablesToCurrentState();
            // A non-clickable box lets the row take the touch, and the checked state always comes
            // from the model.
            checkBox.setClickable(false);
            checkBox.setSoundEffectsEnabled(false);
            checkBox.setVisibility(View.VISIBLE);

            // only the recycle and application data folders hide the checkbox
            if (!fileModel.isCloudDirectory()
                || (!"/Recycle".equals(fileModel.getFilePath())
                && !"applicationData".equals(fileModel.getFilePath()))) {
                return;
            }
        } else {
            // not in multi mode, clear checking status
            checkBox.setChecked(false);
        }

        // Reached outside multi mode, or for the two special folders in multi mode.
        checkBox.setVisibility(View.GONE);
    }

    /**
     * The sub-info is the size label. Categories accepted by CloudUtil.isTypeOne get a thumbnail
     * when a displayer exists; all others get the grid form of the type icon stretched with
     * FIT_XY. The corner mark always shows the downloaded state.
     */
    private void procGridViewHolder4File(GridViewHolder gridViewHolder, FileModel mCloudfile, Resources resources, int position) {
        gridViewHolder.subInfo.setText(CommonUtil.formatSizeLabel(mCloudfile.getFileSize()));
        boolean isLegal = CloudUtil.isTypeOne(mCloudfile.getFileCategory()) && mDisplayer != null;
        if (isLegal) {
            setImage(gridViewHolder.icon, gridViewHolder.playerIcon, mCloudfile, resources, position, "thumbnaillink");
        }else {
            gridViewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            gridViewHolder.icon.setImageDrawable(resources.getDrawable(ChecksumHelper.getFileIconId(mCloudfile.getFileName(), true)));
        }
        // Downloaded files lose their checkbox here unless the adapter serves the recent-documents
        // fragment.
        if (mCloudfile.isDownloaded() && !isFromRecentDocsFragment) {
            gridViewHolder.checkBox.setVisibility(View.GONE);
        }
        setDownloadImg(gridViewHolder.downloadedIcon, mCloudfile.isDownloaded(), false);
    }

    /**
     * List counterpart of procGridViewHolder4File: it hides the open arrow, shows time and size,
     * and picks a thumbnail or the list form of the type icon scaled CENTER_INSIDE.
     */
    private void procViewHolder4File(ListViewHolder listViewHolder,
        FileModel mCloudfile,
        Resources resources,
        int position) {
        listViewHolder.openArrow.setVisibility(View.GONE);
        String wholeDateTime = CommonUtil.formatDisplayTime(
            TimeUtil.parseUtcToMillis(mCloudfile.getModifyTime()),mCalendar,false);
        // The sub-info joins the formatted modified time and the size label with " - ".
        listViewHolder.subInfo.setText(wholeDateTime + " - " + CommonUtil.formatSizeLabel(mCloudfile.getFileSize()));
        boolean isLegal = CloudUtil.isTypeOne(mCloudfile.getFileCategory()) && mDisplayer != null;
        if (isLegal) {
            setImage(listViewHolder.icon, listViewHolder.videoIcon, mCloudfile, resources, position, "thumbnaillink");
        } else {
            listViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            listViewHolder.icon.setImageDrawable(resources.getDrawable(ChecksumHelper.getFileIconId(mCloudfile.getFileName(), false)));
        }
        if (mCloudfile.isDownloaded() && !isFromRecentDocsFragment) {
            listViewHolder.checkBox.setVisibility(View.GONE);
        }
        // Sets the base status icon from the downloaded flag; setListViewStatus may replace it
        // afterwards.
        setDownloadImg(listViewHolder.downloadStatusIcon, mCloudfile.isDownloaded(), true);

    }

    /**
     * Example: with 5 items only index 4 hides its divider; with 1 item index 0 hides it.
     */
    private void setDividerVisible(ListViewHolder listViewHolder, int index) {
        int itemCount = this.getCount();
        int lastIndex = itemCount - 1;
        listViewHolder.dividerLayout.setVisibility(index == lastIndex ? View.GONE : View.VISIBLE);
    }

    /**
     * Status 1 shows the cloud icon with the downloading indicator; statuses 2 and 5 show the icon
     * for the downloaded flag and hide the indicator; any other status leaves both as
     * convertListView set them.
     */
    private void setDownLoadStatus(FileModel fileModel,ListViewHolder listViewHolder) {
        switch (fileModel.getUploadDownLoadStatus()) {
            case 1:
                setDownloadImg(listViewHolder.downloadStatusIcon, false, true);
                listViewHolder.downloadingIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 5:
                setDownloadImg(listViewHolder.downloadStatusIcon,
                    fileModel.isDownloaded(), true);
                listViewHolder.downloadingIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Grid counterpart of setDownLoadStatus, using the corner marks on downloadedIcon instead of
     * the list status icon.
     */
    private void setGridDownloadStastus(FileModel fileModel, GridViewHolder gridViewHolder) {
        switch (fileModel.getUploadDownLoadStatus()) {
            case 1:
                setDownloadImg(gridViewHolder.downloadedIcon, false, false);
                gridViewHolder.downloadingIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 5:
                setDownloadImg(gridViewHolder.downloadedIcon,
                    fileModel.isDownloaded(), false);
                gridViewHolder.downloadingIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the downloading indicator first so a recycled cell does not keep it, then applies the
     * status unless the entry is an upload. While FileListManager reports state 11, both marks are
     * hidden regardless of status.
     */
    private void setGridViewStatus(View convertView, int position){
        FileModel fileModel = (FileModel) getItem(position);
        GridViewHolder gridViewHolder = (GridViewHolder)convertView.getTag();

        gridViewHolder.downloadingIcon.setVisibility(View.GONE);
        if (!fileModel.isUpLoad()){
            setGridDownloadStastus(fileModel,gridViewHolder);
        }
        // Checked last so it overrides whatever the status switch showed, including the visibility
        // that setDownloadImg forces.
        if(11 == FileListManager.getInstance().getCurrState()){
            gridViewHolder.downloadedIcon.setVisibility(View.GONE);
            gridViewHolder.downloadingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * On a cache hit the bitmap is shown center-cropped and the video overlay follows the
     * category. On a miss the type icon is shown now, and the displayer is given the same cache
     * key and the middle string to load the real thumbnail into thumbView. The overlay is not
     * changed on a miss, so callers clear it beforehand.
     */
    private void setImage(ImageView thumbView, ImageView videoIcon, FileModel mCloudfile, Resources resources, int position, String middle) {
        String thumb = "/thumbnail_" + mCloudfile.getFileId() + ".png";
        Bitmap bm = localCache.getBitmap(thumb);
        if((bm != null) && (!bm.isRecycled())){
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbView.setImageBitmap(bm);
            if(mCloudfile.getFileCategory() == 4){
                videoIcon.setVisibility(View.VISIBLE);
            }else{
                videoIcon.setVisibility(View.GONE);
            }
        }else {
            // show the default icon until the thumbnail is loaded
            thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            thumbView.setImageDrawable(resources.getDrawable(ChecksumHelper.getFileIconId(mCloudfile.getFileName(), isGridView)));
            mDisplayer.displayThumbnail(mCloudfile,thumb, thumbView, middle);
        }
    }

    /**
     * Same steps as setGridViewStatus, but state 11 hides only the downloading indicator; the
     * status icon stays.
     */
    private void setListViewStatus(View convertView, int position) {
        FileModel fileModel = (FileModel) getItem(position);
        ListViewHolder listViewHolder = (ListViewHolder)convertView.getTag();
        listViewHolder.downloadingIcon.setVisibility(View.GONE);
        if (!fileModel.isUpLoad()){
            setDownLoadStatus(fileModel,listViewHolder);
        }
        if(11 == FileListManager.getInstance().getCurrState()){
            listViewHolder.downloadingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Example with 4 items: position 0 gets the top shape, 1 and 2 the middle shape, and 3 the
     * bottom shape. One item gets the full card shape, and two items get top and bottom. With a
     * null or empty list nothing is set, so a recycled row keeps its old backgrounds.
     */
    private void settingListItemBg(View view, int position, View divider) {
        if (arrayList != null && !arrayList.isEmpty()) {
            int count = arrayList.size();
            switch (count) {
                case 1:
                    view.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_bg_selector));
                    divider.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_file_bg));
                    break;
                case 2:
                    if (position == 0) {
                        view.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_bg_top_selector));
                        divider.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_file_top_bg));
                    } else {
                        view.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_bg_bottom_selector));
                        divider.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_file_bottom_bg));
                    }
                    break;
                default:
                    if (position == 0) {
                        view.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_bg_top_selector));
                        divider.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_file_top_bg));
                    } else if (position + 1 == arrayList.size()) {
                        view.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_bg_bottom_selector));
                        divider.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_file_bottom_bg));
                    } else {
                        view.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_bg_middle_selector));
                        divider.setBackground(mContext.getDrawable(ResourceIds31.docskit_doc_card_file_middle_bg));
                    }

                    break;
            }
        }
    }
}
