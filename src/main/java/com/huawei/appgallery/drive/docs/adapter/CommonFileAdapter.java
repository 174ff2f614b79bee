/*
 * Supplies shared row-binding logic for file lists. For a FileCache it fills a FileViewHolder's
 * name, icon, info text, checkbox and more button, and it picks the checkbox behaviour from the
 * mode flags. It also keeps running selection counters in mCheckCount as items are checked or
 * unchecked. The mode flags, fragment, icon loader and caches are public fields set from outside.
 * listViewIconShow must be set before icons are bound, and for DRM files so must mFragment. As
 * written, the base adapter methods report no rows and return no view.
 */
package com.huawei.appgallery.drive.docs.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.drive.docs.model.OperationState;
import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.model.cloud.FileTypeCounter;
import com.huawei.appgallery.drive.docs.model.cloud.FileViewHolder;
import com.huawei.appgallery.drive.docs.utils.DrmFileUtils;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.ThumbnailCache;
import com.huawei.appgallery.quicknotekit.ChecksumHelper;
import com.huawei.appgallery.quicknotekit.FileIconLoader;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ListIconLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 公共的文件列表adapter
 **/

public class CommonFileAdapter extends BaseAdapter {

    private static final String TAG = "CommonFileAdapter";

    /**
     * These layout resource ids serve as row-type constants for plain files, video files and root
     * category entries.
     */
    public static final int FILE_TYPE = FragmentLayouts.docskit_view_file_item;

    public static final int FILE_VIDEO_TYPE = FragmentLayouts.docskit_view_file_item_video;

    public static final int FOLDER_ROOT_TYPE = FragmentLayouts.docskit_docskit_view_category_root_item;

    public boolean isFile = false;

    public LayoutInflater mFactorys;

    public boolean mIsForFilePickOrSave;

    public boolean mIsPickFile;

    public boolean mIsInMultiMode;

    /**
     * Read through ismIsViedo. Being volatile, a read sees the latest write from any thread.
     */
    private volatile boolean mIsViedo;

    /**
     * The initial capacity is 16. volatile covers only the reference, not the list's contents.
     */
    public volatile ArrayList<FileCache> mSelectedCaches = new ArrayList<FileCache>(16);

    protected String fileOfMiME;

    public int mFolderCount;

    public Fragment mFragment;

    public Resources res;

    /**
     * Passed to FileIconLoader.bindFileText when procBusyLayoutInfo fills the info text.
     */
    protected volatile boolean isBusy;

    public ListIconLoader listViewIconShow;

    public ThumbnailCache localCache;

    /**
     * This is the selection tally. Calls to updateChecked4Selected and updateChecked4UnSelected
     * must come in pairs for the same cache, so that each counter returns to its earlier value.
     */
    public volatile FileTypeCounter mCheckCount = new FileTypeCounter();

    public Drawable mDefaultFolderDrawable;

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

    public boolean getIsFile() {
        return isFile;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    public int getFolderCount() {
        return mFolderCount;
    }

    public void setFolderCount(int mFolderCount) {
        this.mFolderCount = mFolderCount;
    }

    public boolean ismIsViedo() {
        return mIsViedo;
    }

    /**
     * With zero rows, a ListView bound to this class never calls getView, so the null return below
     * is not reached.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public void setFileName(FileViewHolder viewHolder, FileCache fileCache) {
        viewHolder.nameView.setText(fileCache.getFileName());
    }

    /**
     * As written every file passes, so the DRM branches never change the apks counter.
     */
    public boolean canForward(File file) {
        return true;
    }

    /**
     * Undoes updateChecked4Selected for one cache. A directory lowers videos. A file lowers
     * documents; if it is a DRM file, the code lowers archives when it is available and apks when
     * it cannot be forwarded. An APK also lowers others. Example: unchecking one available DRM
     * file that is not an APK lowers documents and archives by one each.
     */
    public void updateChecked4UnSelected(FileCache cache) {
        if (cache.isDirectory()) {
            mCheckCount.setVideos(mCheckCount.getVideos() - 1);
        } else {
            mCheckCount.setDocuments(mCheckCount.getDocuments() - 1);
            if (cache.isDrm()) {
                // The DRM state is refreshed first, so isAvailable reflects the current DRM state
                // rather than an older one.
                DrmFileUtils.updateDrmState(cache);
                if (cache.isAvailable()) {
                    mCheckCount.setArchives(mCheckCount.getArchives() - 1);
                }
                if (!canForward(cache.getFile())) {
                    mCheckCount.setApks(mCheckCount.getApks() - 1);
                }
            }
            if (cache.isApk()) {
                mCheckCount.setOthers(mCheckCount.getOthers() - 1);
            }
        }
    }

    /**
     * Mirrors updateChecked4UnSelected, with each decrement turned into an increment. No bound is
     * checked on any counter.
     */
    public void updateChecked4Selected(FileCache cache) {
        if (cache.isDirectory()) {
            mCheckCount.setVideos(mCheckCount.getVideos() + 1);
        } else {
            mCheckCount.setDocuments(mCheckCount.getDocuments() + 1);
            if (cache.isDrm()) {
                DrmFileUtils.updateDrmState(cache);
                if (cache.isAvailable()) {
                    mCheckCount.setArchives(mCheckCount.getArchives() + 1);
                }
                if (!canForward(cache.getFile())) {
                    mCheckCount.setApks(mCheckCount.getApks() + 1);
                }
            }
            if (cache.isApk()) {
                mCheckCount.setOthers(mCheckCount.getOthers() + 1);
            }
        }
    }

    public void procFileViewsText(View convertView, FileViewHolder holder,
        FileCache fileCache,
        boolean useditemLayoutBack) {

        // Multi-select mode takes priority, then the pick/save flag. Otherwise the plain binding
        // runs and the checkbox is hidden.
        if (mIsInMultiMode) {
            setFileViewsTextMulti(convertView, holder, fileCache);
        } else if (useditemLayoutBack) {
            setFileViewTextPick(convertView, holder, fileCache);
        } else {
            setFileViewsTextUnchecked(convertView, holder, fileCache);
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    public void setFileViewsTextUnchecked(View convertView, FileViewHolder holder,
        FileCache fileCache) {
        // Resets the box to unchecked and not clickable, and tags it with its holder as the other
        // binding methods do.
        CheckBox compoundButton = holder.checkBox;
        compoundButton.setSoundEffectsEnabled(false);
        compoundButton.setClickable(false);
        compoundButton.setChecked(false);
        compoundButton.setTag(holder);
    }

    public void setFileViewsTextMulti(View convertView,
        FileViewHolder holder, FileCache fileCache) {
        CheckBox compoundBtn = holder.checkBox;
        compoundBtn.setSoundEffectsEnabled(false);
        compoundBtn.setClickable(false);
        // Directories hide the box. Files show it and hide the more button.
        if (fileCache.isDirectory()) {
            compoundBtn.setVisibility(View.GONE);
        } else {
            compoundBtn.setVisibility(View.VISIBLE);
            holder.moreView.setVisibility(View.GONE);
        }
        compoundBtn.setChecked(fileCache.isChecked());
        // Skips the check animation, so a recycled row shows its own state at once instead of
        // animating from the previous row's state.
        compoundBtn.jumpDrawablesToCurrentState();
        compoundBtn.setTag(holder);
    }

    /**
     * Works like the multi binding, except the box is always hidden and the more button is left
     * unchanged.
     */
    public void setFileViewTextPick(View convertView, FileViewHolder holder,
        FileCache fileCache) {
        CheckBox compoundButton = holder.checkBox;
        compoundButton.setSoundEffectsEnabled(false);
        compoundButton.setClickable(false);
        compoundButton.setVisibility(View.GONE);
        compoundButton.setChecked(fileCache.isChecked());
        compoundButton.jumpDrawablesToCurrentState();
        compoundButton.setTag(holder);
    }

    public void procBusyLayoutInfo(FileViewHolder holder, FileCache wFile, View convertView) {
        // Binds a full row in this order: name, then icon through the loader with its last flag
        // set to true, then info text using isBusy and fileOfMiME, then the checkbox according to
        // multi mode.
        setFileName(holder, wFile);
        listViewIconShow.showIcon(holder.iconView, wFile.getFilePath(), wFile, true);
        FileIconLoader.bindFileText(holder.infoView, wFile, null, isBusy,
            fileOfMiME);
        if (mIsInMultiMode) {
            setFileViewsTextMulti(convertView, holder, wFile);
        } else {
            setFileViewTextPick(convertView, holder, wFile);
        }
    }

    public void procMimeTypeObj(FileViewHolder viewHolder,
        FileCache wFile) {
        if (wFile == null) {
            return;
        }

        // Looks up type info from the path and the directory flag. The offset from the result
        // decides whether the video mark is shown.
        OperationState mimeTypeObj = ChecksumHelper
            .getFileTypeInfo(wFile.getFilePath(), wFile.isDirectory());

        // Layouts without a thumbnail view skip the mark.
        if (viewHolder.thumbnailView != null) {
            // The video mark shows only on videos.
            boolean visible = ChecksumHelper.isVideoState(mimeTypeObj.getOffset());
            viewHolder.thumbnailView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void procDirOpenLayoutInfo(FileViewHolder viewHolder, FileCache fileCache) {
        // Files hide the more button, and directories show it and hide the checkbox. A row without
        // a more button is left unchanged, checkbox included.
        if (viewHolder.moreView != null) {
            if (fileCache.isFile()) {
                viewHolder.moreView.setVisibility(View.GONE);
            } else {
                viewHolder.moreView.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    public final void checkDrmOptionsAndSetFileIcon(ImageView fileIcon, String filePath,
        FileCache fileCache) {
        // DRM files get their icon from the DRM helper using the fragment activity's resources, so
        // mFragment must be attached to an activity. Other files go through the list icon loader
        // with its last flag set to false, unlike procBusyLayoutInfo.
        if (fileCache.isDrm()) {
            DrmFileUtils.setFileIcon(mFragment.getActivity().getResources(),
                fileIcon, fileCache.getDrmDcfType(), fileCache.getDrmMimeType(),
                fileCache.isAvailable(), fileCache.getFilePath());
        } else {
            listViewIconShow.showIcon(fileIcon, filePath, fileCache, false);
        }
    }
}
