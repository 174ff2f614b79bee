/*
 * Backs a list view of file entries held in a pooled FileCache list and manages multi-select over
 * it. getView hands each row to convertListView, which picks or reuses one of three layouts
 * (video, plain file, root). It then binds the row through a per-type FileViewHolder stored as a
 * keyed view tag. Selection state is kept in two places: the checked flag on each FileCache, and
 * the inherited mSelectedCaches list with the mCheckCount counter. The bulk check methods,
 * selectAll and updateChecked keep these two in step. Entries removed by clear or resetFileList
 * are handed back to FileCachePool.
 */
package com.huawei.appgallery.drive.docs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.model.CommonFileBean;
import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.model.cloud.FileTypeCounter;
import com.huawei.appgallery.drive.docs.model.cloud.FileViewHolder;
import com.huawei.appgallery.drive.docs.utils.DrmFileUtils;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ThumbnailCache;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.DimensionIds;
import com.huawei.appgallery.quicknotekit.FileCachePool;
import com.huawei.appgallery.quicknotekit.FileIconLoader;
import com.huawei.appgallery.quicknotekit.FileUploadSizeChecker;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ListIconLoader;
import com.huawei.appgallery.quicknotekit.QuickNoteMarker;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.ViewIds11;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends CommonFileAdapter implements QuickNoteMarker {
    private static final String TAG = "FileListAdapter";
    /** 文件列表 */
    private volatile ArrayList<FileCache> mFileCacheList = new ArrayList<>(16);

    /**
     * Toast passed to FileUploadSizeChecker when bulk checking files; it is set only when the
     * application context is available.
     */
    protected ToastUtils localDiskToast;

    /**
     * 构造函数
     *
     * @param fragment 数据适配器所属的 Fragment
     */
    public FileListAdapter(Fragment fragment, String wpSign, ToastUtils toast) {
        // All setup lives in initParameters, so the adapter needs an application context to get
        // resources, the inflater and the icon loader.
        initParameters(fragment, wpSign, toast);
    }

    private void initParameters(Fragment fragment, String wpSign, ToastUtils toast) {
        // The fragment is stored before the context check, so it is kept even when the rest of the
        // setup is skipped.
        this.mFragment = fragment;
        Context context = AppContext2.getAppContext();
        if (context == null) {
            // Without a context, res, mFactorys, localCache, the default folder icon, the toast
            // and the icon loader all stay unset.
            return;
        }
        res = context.getResources();
        mFactorys = LayoutInflater.from(context);
        localCache = ThumbnailCache.getInstance();
        mDefaultFolderDrawable = res.getDrawable(ResourceIds31.ic_file_folder);
        this.localDiskToast = toast;
        listViewIconShow = new ListIconLoader(localCache, res, mDefaultFolderDrawable);
    }

    /** 设置为多选 */
    public void changeMultiState(boolean isInMultiMode) {
        // Entering or leaving multi-select always unchecks every entry, because passing false to
        // the bulk setter clears each flag.
        this.mIsInMultiMode = isInMultiMode;
        changeEachCheckedState(false);
    }

    /**
     * 改变checkbox的状态
     *
     * @param isSet 选中状态
     */
    public void changeEachCheckedState(boolean isSet) {
        FileCache curFileCache;
        File file;
        boolean isHighlighted;

        // When either device flag is set, checking all goes through the upload size and DRM checks
        // instead of the plain rule below.
        if (isSet && (DeviceFlags.getCustomFlag()
            || DeviceFlags.getPendingFlag())) {
            changeEachCheckedStateOnUpload(true);
            return;
        }

        int size = mFileCacheList.size();
        for (int i = 0; i < size; i++) {
            curFileCache = mFileCacheList.get(i);
            file = curFileCache.getFile();
            // With isSet true, a non-Samba entry whose file is null or missing on disk stays
            // unchecked, and every other entry is checked; with isSet false, each entry is
            // unchecked.
            isHighlighted = (isSet) && (!curFileCache.isSambaFile())
                && (file == null || !file.exists());

            if (isHighlighted) {
                curFileCache.setChecked(false);
            } else {
                curFileCache.setChecked(isSet);
            }
        }
    }

    /**
     * 获取当前列表中所有已勾选的文件。
     *
     * @return 已勾选的文件
     */
    public ArrayList<FileCache> checkSelectedFileInMultiMode() {
        // Builds a fresh list on each call from the checked flags of the current entries, so it
        // can differ from mSelectedCaches.
        ArrayList<FileCache> selectedList = new ArrayList<>();
        for (FileCache fileCache : mFileCacheList) {
            if (fileCache != null && fileCache.isChecked()) {
                selectedList.add(fileCache);
            }
        }
        return selectedList;
    }

    /** 清空文件列表 */
    public void clear() {
        if (mFileCacheList != null && mFileCacheList.size() > 0) {
            // A copy is released to the pool because the held list is emptied right after, and the
            // pool must still receive every entry.
            FileCachePool.release((List<FileCache>) mFileCacheList.clone());
            mFileCacheList.clear();
        }
    }

    /** 清空已选文件数据 */
    public void clearSelectedData(){
        // Order matters: items in mSelectedCaches are unchecked before that list is cleared, or
        // their checked flags would stay set.
        mCheckCount.reset();
        deSelectedFileInMultiMode();
        mSelectedCaches.clear();
        notifyDataSetInvalidated();
    }

    /**
     * 多选模式，获取所有已选中的 item 类型记录。
     *
     * @return item 类型统计个数，不能为空
     */
    public FileTypeCounter getCheckedCountInMultiMode() {
        // Only the images count is refreshed here, to the size of mSelectedCaches; the other
        // counts keep what selectAll or updateChecked left in them.
        int checkedNumAll = mSelectedCaches.size();
        mCheckCount.setImages(checkedNumAll);
        return mCheckCount;
    }

    /**
     * 多选模式，获取所有已选中的 item 个数。
     *
     * @return item 个数
     */
    public int getCheckedNumInMultiMode() {
        // Counts the checked flags in the displayed list rather than the size of mSelectedCaches.
        int checkedNumAll = 0;
        for (FileCache fileCache : mFileCacheList) {
            if (fileCache != null && fileCache.isChecked()) {
                checkedNumAll++;
            }
        }
        return checkedNumAll;
    }

    /**
     * 获取多选模式下已选中的项。
     *
     * @return 已选项
     */
    public ArrayList<?> getCheckedSelectedInMultiMode() {
        return mSelectedCaches;
    }

    @Override
    public int getCount() {
        return mFileCacheList == null ? 0 : mFileCacheList.size();
    }

    public ArrayList<FileCache> getFileCacheList() {
        return mFileCacheList;
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range positions return null instead of throwing.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return mFileCacheList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public Object getSelected(int index) {
        // Reads from mSelectedCaches, not from the displayed list, and returns null for an index
        // outside it.
        if (index < 0 || index >= mSelectedCaches.size()) {
            return null;
        }
        return mSelectedCaches.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView = convertView;

        try {
            // A position inside the list is bound normally; any other position gets an empty
            // TextView, so the list never receives a null row for it.
            boolean isOutSizeOfListIndex = mFileCacheList != null && position < mFileCacheList.size();
            if (isOutSizeOfListIndex) {
                retView = convertListView(convertView, position, parent);
            } else {
                retView = new TextView(mFragment.getActivity());
            }
        } catch (IndexOutOfBoundsException ex) {
            // If binding throws, the recycled view passed in is returned unchanged.
            AppLog.info(TAG, "List Usage is not standard");
        }

        return retView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Same refresh as notifyDataSetChanged, under a second name.
     */
    public void notifySetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * A null argument keeps the current list. Otherwise the old entries, unless the list held is
     * the one given, go to the pool, and the given list is held without copying, so later changes
     * by the caller show in the adapter.
     */
    public FileListAdapter resetFileList(ArrayList<FileCache> fileCacheList) {
        if (fileCacheList != null) {
            if (this.mFileCacheList != null && this.mFileCacheList != fileCacheList
                && this.mFileCacheList.size() > 0) {
                FileCachePool.release((List<FileCache>) this.mFileCacheList.clone());
                this.mFileCacheList.clear();
                this.mFileCacheList = null;
            }
            this.mFileCacheList = fileCacheList;
        }
        return this;
    }

    public void selectAll(boolean isSelectAll) {
        int size;
        CommonFileBean commonFileBean = null;

        if (isSelectAll) {
            // Before recounting, the videos, apks and others counts are zeroed, and the selection
            // is rebuilt from the entries now checked in the list.
            mCheckCount.setVideos(0);
            mCheckCount.setApks(0);
            mCheckCount.setOthers(0);
            mSelectedCaches.clear();
            mSelectedCaches.addAll(checkSelectedFileInMultiMode());
            size = mSelectedCaches.size();
            mCheckCount.setImages(size);
            // The counts are filled as follows: images holds the total, videos the directories,
            // apks the DRM files that canForward rejects, and others the APK files. For example,
            // two folders and one APK give images 3, videos 2, others 1.
            for (int i = 0;i < size;i++) {
                commonFileBean = (CommonFileBean) mSelectedCaches.get(i);
                if (commonFileBean.isDirectory()) {
                    mCheckCount.setVideos(mCheckCount.getVideos() + 1);
                }
                if (commonFileBean.isDrm() && (!canForward(commonFileBean.getFile()))) {
                    mCheckCount.setApks(mCheckCount.getApks() + 1);
                }
                if (commonFileBean.isApk()) {
                    mCheckCount.setOthers(mCheckCount.getOthers() + 1);
                }
            }
        } else {
            // Deselecting all clears the selection list and resets the counter, but leaves the
            // checked flags on the entries untouched.
            mSelectedCaches.clear();
            mCheckCount.reset();
        }
    }

    /**
     * 设置是否需要排序
     *
     * @param isNeedSort 是否需要排序，已经废弃不用了
     * @return FileListAdapter
     */
    public FileListAdapter setIsNeedSort(boolean isNeedSort) {
        // Ignores the argument and only returns this, so it can still be chained.
        return this;
    }

    public void updateChecked(Object object) {
        FileCache fileCache;

        boolean isAdded = false;
        // The instanceof test also rejects null, and anything that is not a FileCache is ignored.
        if (object != null && object instanceof FileCache) {
            fileCache = (FileCache) object;
            if (fileCache.isChecked()) {
                if (!mSelectedCaches.contains(fileCache)) {
                    mSelectedCaches.add(fileCache);
                    isAdded = true;
                }
            } else {
                mSelectedCaches.remove(fileCache);
            }

            // Only an item newly added to the selection goes to updateChecked4Selected. An
            // unchecked item, and also a checked one already in the list, goes to
            // updateChecked4UnSelected.
            if (isAdded) {
                updateChecked4Selected(fileCache);
            } else {
                updateChecked4UnSelected(fileCache);
            }
        }
    }

    public FileListAdapter changeEachCheckedStateOnUpload(boolean isSet) {
        // Runs the bulk check with the upload size rule instead of the plain length rule.
        return changeEachCheckedState(isSet, true);
    }

    /**
     * 改变upload的checkbox的状态
     *
     * @param isSet 选中状态
     * @param isOnUpload 是否是上传
     */
    private FileListAdapter changeEachCheckedState(boolean isSet, boolean isOnUpload) {
        // Size checking is turned on before the loop so each per-file check below applies.
        FileUploadSizeChecker.setCheckEnabled(true);
        for (FileCache curFileCache: mFileCacheList) {
            // Directories are always left unchecked, whatever isSet says.
            if (curFileCache.isDirectory()) {
                // 目录不可勾选
                curFileCache.setChecked(false);
                continue;
            }

            boolean isHighlighted;
            String path = curFileCache.getFilePath();
            FragmentActivity activity = mFragment.getActivity();

            // A file that fails the chosen size check is unchecked; the checker also receives the
            // toast it may use to report the failure.
            if (isOnUpload) {
                isHighlighted = !FileUploadSizeChecker.checkUploadFile(activity, path, localDiskToast);
            } else {
                isHighlighted = !FileUploadSizeChecker.checkFileLength(activity, path, localDiskToast);
            }

            if (isHighlighted) {
                curFileCache.setChecked(false);
            } else {
                // With OMA DRM enabled, a DRM file takes isSet only when it can be forwarded, and
                // is otherwise unchecked. Non-DRM files simply take isSet.
                if (DeviceFlags.isOmaDrmEnabled && DrmFileUtils.getDrmAdapter().isDrmFile(
                    curFileCache.getFile())){
                    if (curFileCache.isCanForward()){
                        curFileCache.setChecked(isSet);
                    }else {
                        curFileCache.setChecked(false);
                    }
                }else {
                    curFileCache.setChecked(isSet);
                }
            }
        }
        return this;
    }

    /**
     * 将文件添加到列表中
     */
    public FileListAdapter addFile(File file) {
        // Appends a pooled entry without notifying the view, so the caller must refresh the list
        // afterwards.
        FileCache cache = FileCachePool.obtainFromFile(file);
        mFileCacheList.add(cache);
        return this;
    }

    private void deSelectedFileInMultiMode() {
        // Only clears the checked flags; the items stay in mSelectedCaches until the caller clears
        // it.
        for (FileCache fileCache : mSelectedCaches) {
            if (fileCache != null && fileCache.isChecked()) {
                fileCache.setChecked(false);
            }
        }
    }

    private View convertListView(View convertView, int position, ViewGroup parent) {
        // A new view's layout is chosen with video mode first, then plain file versus root entry.
        if (convertView == null) {
            int resId = 0;
            if (ismIsViedo()) {
                AppLog.debug(TAG, "getView inflate docskit_view_file_item_video");
                resId = FragmentLayouts.docskit_view_file_item_video;
                convertView = mFactorys.inflate(resId, parent, false);
            } else if (!mFileCacheList.get(position).isRoot()) {
                AppLog.debug(TAG, "getView inflate docskit_view_file_item");
                resId = FragmentLayouts.docskit_view_file_item;
                convertView = mFactorys.inflate(resId, parent, false);
            } else {
                resId = FragmentLayouts.docskit_docskit_view_category_root_item;
                convertView = mFactorys.inflate(resId, parent, false);
            }
        } else {
            // A recycled view is kept only if it already carries the holder tag for the needed
            // type; otherwise a fresh layout is inflated.
            if (!mFileCacheList.get(position).isRoot()) {
                if (ismIsViedo()) {
                    if (convertView.getTag(CommonFileAdapter.FILE_VIDEO_TYPE) == null) {
                        int resId = FragmentLayouts.docskit_view_file_item_video;
                        convertView = mFactorys.inflate(resId, parent, false);
                    }
                } else if (convertView.getTag(CommonFileAdapter.FILE_TYPE) == null) {
                    int resId = FragmentLayouts.docskit_view_file_item;
                    convertView = mFactorys.inflate(resId, parent, false);
                }
            } else if (convertView.getTag(CommonFileAdapter.FOLDER_ROOT_TYPE) == null) {
                int resId = FragmentLayouts.docskit_docskit_view_category_root_item;
                convertView = mFactorys.inflate(resId, parent, false);
            }
        }

        setListLayoutInfo(convertView, position);

        return convertView;
    }

    private FileViewHolder initViewHolder(View convertView, int position) {
        int type = CommonFileAdapter.FILE_TYPE;
        FileViewHolder viewHolder = null;

        // The holder key follows the same choice as the layout: video mode wins, then root
        // entries, then plain files. The key lets one view keep holders for different types apart.
        if (ismIsViedo()) {
            type = CommonFileAdapter.FILE_VIDEO_TYPE;
        } else if (mFileCacheList.get(position).isRoot()) {
            type = CommonFileAdapter.FOLDER_ROOT_TYPE;
        }

        Object tag = convertView.getTag(type);

        if (tag == null) {
            viewHolder = new FileViewHolder();

            viewHolder.iconView = (ImageView) ViewFinder.findView(convertView, ViewIds11.file_icon);
            viewHolder.thumbnailView = (ImageView) ViewFinder.findView(convertView, ViewIds11.file_icon_video);
            viewHolder.nameView = (TextView) ViewFinder.findView(convertView, ViewIds11.file_name);
            viewHolder.bottomLayout = (LinearLayout) ViewFinder.findView(convertView, ViewIds11.view_file_item_divider);

            TextView itemTitleView = (TextView) ViewFinder.findView(convertView, ViewIds11.item_title);

            // A layout without a name view gets no holder and no tag, so setListLayoutInfo leaves
            // that row unbound.
            if (viewHolder.nameView == null) {
                return null;
            }

            viewHolder.infoView = (TextView) ViewFinder.findView(convertView, ViewIds11.file_subinfo);
            viewHolder.checkBox = (CheckBox) ViewFinder.findView(convertView, ViewIds11.file_chk);
            viewHolder.moreView = (ImageView) ViewFinder.findView(convertView, ViewIds11.list_dict_open);
            viewHolder.itemLayout = (RelativeLayout) ViewFinder.findView(convertView, ViewIds11.layout_file_detail);
            viewHolder.extraLayout = (LinearLayout) ViewFinder.findView(convertView, ViewIds11.file_end);

            // Stored under the type key, so convertListView can recognise the view as reusable for
            // this type.
            convertView.setTag(type, viewHolder);
            return viewHolder;
        } else {
            // A tag of any other class under this key makes the row unbound rather than causing a
            // cast failure.
            if (tag instanceof FileViewHolder) {
                viewHolder = (FileViewHolder) tag;
                return viewHolder;
            }
            return null;
        }
    }

    private void procRootLayoutInfo(View convertView, FileViewHolder viewHolder, FileCache fileCache, int position) {
        viewHolder.nameView.setText(fileCache.getFileName());
        final String path = fileCache.getFilePath();

        viewHolder.infoView.setVisibility(View.VISIBLE);

        if (res != null) {
            // Root rows get the 72 dimension as their minimum height.
            int minHeight = res.getDimensionPixelSize(DimensionIds.docskit_emui10_list_min_height_72);
            convertView.setMinimumHeight(minHeight);
        }
        fileCache.setPosition(position);
        viewHolder.infoView.setTag(path);
        FileIconLoader.bindFileText(viewHolder.infoView, fileCache, null, isBusy);

        viewHolder.iconView.setTag(path);
        if (res != null) {
            int resId = fileCache.getIconRid();
            viewHolder.iconView.setImageDrawable(res.getDrawable(resId));
        }
        // Root rows cannot be selected: the checkbox is hidden and the more arrow is shown.
        viewHolder.checkBox.setVisibility(View.GONE);
        if (viewHolder.moreView != null) {
            viewHolder.moreView.setVisibility(View.VISIBLE);
        }

    }

    private final void setListLayoutInfo(View convertView, int position) {
        FileViewHolder viewHolder = initViewHolder(convertView, position);
        if (viewHolder == null) {
            return;
        }

        FileCache fileCache = mFileCacheList.get(position);
        int count = getCount();

        int pos = position;
        // The bottom layout shows only on the last row; for example, with 5 entries only position
        // 4 shows it.
        viewHolder.bottomLayout.setVisibility(pos == count - 1 ? View.VISIBLE : View.GONE);

        RelativeLayout view = viewHolder.itemLayout;
        if (view != null) {
            // Clears any activated state left on a recycled row.
            view.setActivated(false);
        }

        // Root entries use their own binding and skip everything below.
        if (fileCache.isRoot()) {
            procRootLayoutInfo(convertView, viewHolder, fileCache, position);
            return;
        }

        // Both views are tagged with the entry's path, and the entry records its position before
        // the text and icon binding runs.
        viewHolder.iconView.setTag(fileCache.getFilePath());
        fileCache.setPosition(position);
        viewHolder.infoView.setTag(fileCache.getFilePath());

        procDirOpenLayoutInfo(viewHolder, fileCache);

        // While busy, only the MIME object and the busy layout are bound; the name, icon, info
        // text and margin are set only when not busy.
        if (isBusy) {
            procMimeTypeObj(viewHolder, fileCache);
            procBusyLayoutInfo(viewHolder, fileCache, convertView);
        } else {
            setFileName(viewHolder, fileCache);// 设置名字
            checkDrmOptionsAndSetFileIcon(viewHolder.iconView, fileCache.getFilePath(), fileCache);// drm图标显示,非drm图标显示
            FileIconLoader.bindFileText(viewHolder.infoView, fileCache, null, isBusy, fileOfMiME);
            procFileViewsText(convertView, viewHolder, fileCache,
                mIsForFilePickOrSave && mIsPickFile);
            procMimeTypeObj(viewHolder, fileCache);
            // The end margin of the extra layout is reset on every full bind, so a recycled row
            // does not keep an earlier margin.
            RelativeLayout.LayoutParams captionLayoutParams = (RelativeLayout.LayoutParams) viewHolder.extraLayout
                .getLayoutParams();
            int margin = res.getDimensionPixelOffset(DimensionIds.docskit_margin_xl);
            captionLayoutParams.setMarginEnd(margin);
            viewHolder.extraLayout.setLayoutParams(captionLayoutParams);
        }
    }
}
