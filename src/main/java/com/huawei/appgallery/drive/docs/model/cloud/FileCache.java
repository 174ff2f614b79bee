/*
 * A local file entry that can be filled from a File, from only a path and a name, or field by
 * field from another entry. initByFile reads the size, type, APK flag and times from the
 * filesystem, while initByName builds a placeholder that is not a file. reset puts the fields back
 * to defaults, and clone copies another entry's fields into this one, which lets one instance be
 * refilled. Hashing goes by path.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import com.huawei.appgallery.drive.docs.model.CommonFileBean;
import com.huawei.appgallery.quicknotekit.ChecksumHelper;
import com.huawei.appgallery.quicknotekit.FileDescriptorFactory;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.ThreadPoolUtils;

import java.io.File;

public class FileCache extends CommonFileBean {

    public static final long serialVersionUID = 1L;

    public FileCache(){

    }

    public FileCache(File file,int index, long dateModify) {
        this.initByFile(file,index,dateModify);
    }

    public FileCache(File file) {
        this.initByFile(file);
    }

    public FileCache(String path, String fileName) {
        this.initByName(path,fileName);
    }

    /**
     * Copies fields from sample into this object and returns this; it does not make a new object.
     * The File reference and the icon are shared with sample. Fields not listed here, such as
     * mIsChecked, mPosition and mIsExist, keep this object's own values.
     */
    public FileCache clone(FileCache sample) {
        this.mFilePath = sample.mFilePath;
        this.mIsFile = sample.mIsFile;
        this.mFile = sample.mFile;
        this.mFileSize = sample.mFileSize;
        this.mFileName = sample.mFileName;
        this.mIsAPK = sample.mIsAPK;
        this.mApkIcon = sample.mApkIcon;
        this.mApkVersion = sample.mApkVersion;
        this.mApkName = sample.mApkName;
        this.mApkPackage = sample.mApkPackage;
        this.mId = sample.mId;
        this.mDateModify = sample.mDateModify;
        this.fileTypeForSort = sample.fileTypeForSort;
        this.mLastModified = sample.mLastModified;
        this.mFileType = sample.mFileType;
        this.mItemResource = sample.mItemResource;
        this.mIconRid = sample.mIconRid;
        this.mIsBig = sample.mIsBig;
        this.mSubFileInfo = sample.mSubFileInfo;
        this.mHasCheckedDrm = sample.mHasCheckedDrm;
        this.mDrmMimeType = sample.mDrmMimeType;
        this.mIsDrm = sample.mIsDrm;
        this.mDrmDcfType = sample.mDrmDcfType;
        this. mNeedGetLockImage = sample.mNeedGetLockImage;
        this.mRoot = sample.mRoot;
        this.mCanForward = sample.mCanForward;
        this.mIsAvailable = sample.mIsAvailable;
        this.mSambaFile = sample.mSambaFile;

        this.sortModifyTime = sample.sortModifyTime;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int code;
        try {
            // Equal paths give equal hashes. With no path the identity hash is used, and it is
            // also used if anything in the try throws.
            code = mFilePath == null ? super.hashCode() : mFilePath.hashCode();
        } catch (Exception e) {
            DriveDocsLogger.error("FileCache", "hashCode ERROR Exception ");
            code = super.hashCode();
        }
        return code;
    }

    public final void initByFile(File file,int index, long dateModify) {
        // Fills the file fields first, then sets the id and the date on top of them.
        this.initByFile(file);
        this.mId = index;
        this.mDateModify = dateModify;
    }

    public final void initByFile(File file) {
        this.mFilePath = FileDescriptorFactory.getPath(file);
        this.mIsFile = file.isFile();
        this.mFile = file;
        // The size is read only for regular files; directories get 0.
        this.mFileSize = mIsFile ? ThreadPoolUtils.getFileSize(mFile) : 0;
        this.mFileName = file.getName();
        if (mIsFile) {
            // Lower-casing with the fixed EN_LOCALE makes ".APK" match as well; for directories
            // mIsAPK is left as it was.
            mIsAPK = mFileName.toLowerCase(CommonFileBean.EN_LOCALE).endsWith(".apk");
            fileTypeForSort = ChecksumHelper.getFileTypeInfo(mFileName,false).getOffset();
        }else {
            fileTypeForSort = 0;
        }
        // Both times come from separate lastModified calls, so they can differ if the file changes
        // between the calls.
        mLastModified = file.lastModified();
        sortModifyTime = file.lastModified();
    }


    public final void initByName(String path, String fileName) {
        // A null path becomes a single space, so the path is never null here. The size is set to
        // -2, unlike initByFile, which gives 0 or the file's size.
        this.mFilePath = (path == null ? " " : path);
        this.mIsFile = false;
        this.mFileSize = -2;
        this.mFileName = fileName;
    }

    public void reset() {
        this.mFilePath = null;
        this.mFileName = null;
        this.mFileSize = 0;
        this.mIsChecked = false;
        this.mFile = null;
        this.mCanForward = false;
        this.mIsDrm = false;
        this.mDrmDcfType = -1;
        this.mDrmMimeType = null;
        this.mIsAvailable = false;
        this.mLastModified = 0;
        this.mHasCheckedDrm = false;
        this.mNeedGetLockImage = true;
        this.mIsFile = false;
        this.mIsCalculatedSubFile = false;
        this.mIsCreatingBitmap = false;
        this.mFileType = -1;
        this.mItemResource = 0;
        this.mIconRid = 0;
        this.mPosition = -1;
        this.mIsBig = false;
        this.mIsAPK = false;
        this.mApkIcon = null;
        this.mApkVersion = null;
        this.mApkName = null;
        this.mApkPackage = null;
        this.mSubFileInfo = null;
        this.mRoot = false;
        this.mSambaFile = false;
        // mIsExist and mNeedGetLockImage reset to true, unlike the other flags; mDrmDcfType,
        // mFileType and mPosition reset to -1.
        this.mIsExist =true;
    }
}
