/*
 * Holds the state of one local or cloud-disk file entry (path, name, size, timestamps, DRM, APK,
 * cloud links and transfer status) and orders such entries for list display. compareTo first
 * updates the shared default collator from the system locale. When the list manager is in state 7
 * and a utility flag is set, it hands the whole comparison to a modified-time helper; otherwise it
 * branches on whether the other entry is a FileModel or a FileCache, and treats any other type as
 * equal. Both branches rank folders against files, then compare by a sort mode, break ties by
 * file-name cache and collator, and flip the sign for direction. Equality and hash code depend
 * only on the file path, and the static collators are shared by all instances.
 */
package com.huawei.appgallery.drive.docs.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.quicknotekit.FileNameCache;
import com.huawei.appgallery.quicknotekit.ThreadPoolUtils;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.Serializable;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

public class CommonFileBean implements Comparable<CommonFileBean>, Serializable {
    public static final long serialVersionUID = 0;

    protected static final String APK_FILE = ".apk";

    protected static final Locale EN_LOCALE = new Locale("en");

    /**
     * Locale the default collator was built for; refreshCollator compares its toString with the
     * current default locale to detect a change.
     */
    private static Locale defaultLocale = Locale.getDefault();

    /**
     * Collator for the cached default locale; refreshCollator replaces it with a new instance
     * instead of changing it.
     */
    private static Collator defaultCollator = Collator.getInstance(defaultLocale);

    /**
     * Fixed Chinese collator, used by compareNames only when the default language is not "zh" and
     * both names start with Chinese.
     */
    private static Collator chineseCollator = Collator.getInstance(Locale.CHINESE);

    protected int mId;

    /**
     * Stays -1 until setPosition assigns a position.
     */
    protected int mPosition = -1;

    protected String mFilePath;

    protected String mFileName;

    protected File mFile;

    /**
     * Stays -1 until setFileType is called.
     */
    protected byte mFileType = -1;

    /**
     * getSize treats a negative value as unknown and loads the size from mFile; getFileSize
     * returns the stored value as it is.
     */
    protected long mFileSize;

    protected String mModifyTime;

    protected long mLastModified;

    protected String mCreateTime;

    protected long mDateTaken;

    protected long mDateModify;

    protected long mAddedDate;

    protected String mSubFileInfo;

    protected int mFileCount;

    protected int mDirCount;

    protected String mMineType;

    protected String mDrmMimeType;

    protected String mVideoMetadata;

    protected String mPictureMetadata;

    protected boolean mHasCheckedDrm;

    protected boolean mIsDrm = false;

    /**
     * Stays -1 until setDrmDcfType is called.
     */
    protected int mDrmDcfType = -1;

    // file id in cloud disk
    protected String mFileId;

    protected String onLineViewLink;

    protected boolean isUpLoad;

    protected boolean isFromCloudDisk;

    // cloud file icon link
    protected String mIconLink;

    // cloud file thumbnail link
    protected String mThumbnailLink;

    protected String smallThumbnailDownloadLink;

    // cloud file md5
    protected String mFileMD5;

    protected String fileSha256;

    protected String owner;

    protected List<String> containers;

    // cloud file parent node
    protected String mFileParent;

    /**
     * Boxed so it can be null, which is distinct from false, before any value is set.
     */
    protected Boolean mHasThumbnail;

    public long updateTag;

    // is from recent
    protected boolean mIsFromRecent = false;

    // is need get lock image
    protected boolean mNeedGetLockImage = true;

    protected String mDisplayModifyTime = "";

    protected boolean isInDatabase;

    /**
     * Starts at Integer.MAX_VALUE until a transfer status is set.
     */
    protected int uploadDownLoadStatus = Integer.MAX_VALUE;

    // file type used for sorting
    protected int fileTypeForSort;

    protected boolean mIsChecked;

    protected int mItemResource;

    protected boolean mIsExist;

    protected boolean mIsBig;

    protected boolean mIsCalculatedSubFile;

    protected boolean mIsCreatingBitmap;

    protected long muploadOrDownloadLen;

    protected int mCloudFileType = -1;

    private int allCount;

    protected long sortModifyTime;

    /**
     * Backs isCloudDirectory, which compareWithFileModel uses; it is separate from mIsFile, which
     * backs isDirectory.
     */
    protected boolean mIsDirectory;

    protected String mApkVersion;

    protected Drawable mApkIcon;

    protected String mApkName;

    protected String mApkPackage;

    protected boolean mIsAPK = false;

    protected boolean mRoot = false;

    protected int mIconRid;

    protected boolean mIsGetedInfo;

    protected boolean mIsDownloaded;

    protected boolean mIsAvailable;

    protected boolean mIsPhotoSupport;

    protected boolean mIsPicture;

    protected boolean mIsFile;

    protected boolean mCanForward;

    protected boolean mSambaFile = false;

    protected int mFileCategory;

    // rebuilds the default collator when the system locale has changed
    private static synchronized void refreshCollator() {
        Locale systemDefaultLocale = Locale.getDefault();
        // A null cached locale also forces a rebuild. Because the method is static synchronized,
        // two threads cannot both rebuild at the same moment.
        if (defaultLocale == null
            || !TextUtils.equals(defaultLocale.toString(), systemDefaultLocale.toString())) {
            defaultLocale = Locale.getDefault();
            defaultCollator = Collator.getInstance(defaultLocale);
        }
    }

    @Override
    public int compareTo(CommonFileBean object) {
        // Runs on every comparison, so a locale change between or during sorts takes effect. Each
        // call costs one Locale.getDefault and one string comparison.
        refreshCollator();
        boolean isFileModel = object instanceof FileModel;
        boolean isFileCache = object instanceof FileCache;

        // In this state the modified-time helper decides the order alone, whatever the other
        // object's type.
        if (FileListManager.getInstance().getCurrState() == 7
            && HiDiskCommonUtil.getFlag()) {
            return HiDiskCommonUtil.compareByModifiedTime(this, object, defaultCollator);
        }

        if (isFileModel) {
            return compareWithFileModel(asFileModel(object));
        }
        if (isFileCache) {
            return compareWithFileCache(asFileCache(object));
        }
        // An entry that is neither a FileModel nor a FileCache compares as equal to this one.
        return 0;
    }

    /**
     * With isAsc true, folders come before files. For example, if this entry is a file and the
     * other is a folder, the result is 1, so the file sorts after the folder; with isAsc false the
     * result is -1. Two folders are ordered by compareByMode and two files by getSortResult, and
     * the sign is flipped when isAsc is false.
     */
    private int compareWithFileModel(FileModel model) {
        int flag = 1;
        if (model == null) {
            // A null model ranks this entry after it.
            return flag;
        }

        boolean isCloudDirectory = isCloudDirectory();
        boolean isDirectory = model.isCloudDirectory();
        // isAsc holds the result of isDescending(10). Both it and the mode come from
        // HiDiskCommonUtil for list key 10.
        boolean isAsc = HiDiskCommonUtil.isDescending(10);
        int mode = HiDiskCommonUtil.getSortOrder(10);

        // Names are lowercased with an English locale, so case does not affect the order and
        // locale-specific case rules are not applied.
        String title1 = getLowerCaseFileName(getFileName());
        String title2 = getLowerCaseFileName(model.getFileName());
        if (isDirectory) {
            if (!isCloudDirectory) {
                return isAsc ? flag : -1;
            }
            // For two folders, only mode 3 compares times. Any other mode, including size or type,
            // orders folders by name.
            flag = compareByMode(model, mode, title1, title2);
            return isAsc ? flag : flag * -1;
        }
        if (isCloudDirectory) {
            return isAsc ? -1 : flag;
        }
        flag = getSortResult(mode, model, title1, title2);
        // Tie-breakers: first the cached file-name comparison, then the current default collator.
        if (flag == 0) {
            flag = FileNameCache.compareFileNames(title1, title2);
            if (flag == 0) {
                flag = defaultCollator.compare(title1, title2);
            }
        }
        return isAsc ? flag : flag * -1;
    }

    /**
     * The sort mode is fixed at 1, which takes the name branch in both getSortResult and
     * compareByMode. Files come before folders (a file against a folder returns -1), and the
     * result within each group is negated. For example, if the earlier steps tie and the collator
     * returns a negative value for "a.txt" against "b.txt", the negation makes a.txt sort after
     * b.txt.
     */
    private int compareWithFileCache(FileCache cache) {
        boolean isFile = isFile();
        // A null cache counts as a folder with an empty name.
        boolean isOtherFile = cache != null ? cache.isFile() : false;
        String title1 = getLowerCaseFileName();
        String otherName;
        if (cache != null) {
            otherName = cache.getLowerCaseFileName();
        } else {
            otherName = "";
        }

        if (!isOtherFile) {
            if (isFile) {
                return -1;
            }
            // For two folders, the name order is negated in the same way as for files.
            return compareByMode(cache, 1, title1, otherName) * -1;
        }
        if (!isFile) {
            return 1;
        }
        int flag = getSortResult(1, cache, title1, otherName);
        if (flag == 0) {
            flag = FileNameCache.compareFileNames(title1, otherName);
            if (flag == 0) {
                flag = defaultCollator.compare(title1, otherName);
            }
        }
        return flag * -1;
    }


    /**
     * A null title returns "" so that callers can compare without null checks.
     */
    public String getLowerCaseFileName(String title) {
        return title == null ? "" : title.toLowerCase(EN_LOCALE);
    }

    public String getLowerCaseFileName() {
        return mFileName == null ? "" : mFileName.toLowerCase(EN_LOCALE);
    }

    /**
     * Mode 3 orders by last-modified time, oldest first. Every other mode compares the given
     * titles, first through the file-name cache and then with compareNames. Callers apply the
     * direction.
     */
    private int compareByMode(CommonFileBean object, int mode, String title1, String title2) {
        int flag;
        if (mode == 3) {
            long lastModified = getLastModified();
            long otherLastModified = object.getLastModified();
            if (lastModified == otherLastModified) {
                flag = 0;
            } else if (lastModified > otherLastModified) {
                flag = 1;
            } else {
                flag = -1;
            }
        } else {
            flag = FileNameCache.compareFileNames(title1, title2);
            if (flag == 0) {
                flag = compareNames(title1, title2);
            }
        }
        return flag;
    }

    /**
     * When the default language is not Chinese but both titles start with Chinese characters (as
     * judged by startsWithChinese), the Chinese collator orders them. Every other case uses the
     * default collator.
     */
    private int compareNames(String title1, String title2) {
        if (!"zh".equals(defaultLocale.getLanguage())) {
            if (HiDiskCommonUtil.startsWithChinese(title1) && HiDiskCommonUtil.startsWithChinese(title2)) {
                return chineseCollator.compare(title1, title2);
            } else {
                return defaultCollator.compare(title1, title2);
            }
        }
        return defaultCollator.compare(title1, title2);
    }

    /**
     * Returns an ascending-order sign, and callers negate it as needed. Mode 0 compares the type
     * rank and then the suffix, mode 3 the last-modified time, and mode 2 the size; any other
     * value, including 1, compares names. For example, in mode 2 sizes 100 and 2048 give -1.
     */
    public int getSortResult(int mode, CommonFileBean object, String title1, String title2) {
        int flag;
        switch (mode) {
            case 0:
                long fileType = object.getFileTypeForSort();
                long tfileType = getFileTypeForSort();
                if (tfileType == fileType) {
                    flag = 0;
                } else if (tfileType > fileType) {
                    flag = 1;
                } else {
                    flag = -1;
                }
                if (flag == 0) {
                    // The suffix comparison uses String.compareTo (code-unit order, not the
                    // collator) on the already lowercased titles, so "photo.JPG" contributes
                    // "jpg".
                    flag = getFileSuffix(title1).compareTo(getFileSuffix(title2));
                }
                break;
            case 3:
                long lastModified = getLastModified();
                long otherLastModified = object.getLastModified();
                if (lastModified == otherLastModified) {
                    flag = 0;
                } else if (lastModified > otherLastModified) {
                    flag = 1;
                } else {
                    flag = -1;
                }
                break;
            case 2:
                // getSize may load each side's size from disk here when its stored size is
                // negative.
                long size = getSize();
                long otherSize = object.getSize();
                if (size == otherSize) {
                    flag = 0;
                } else if (size > otherSize) {
                    flag = 1;
                } else {
                    flag = -1;
                }
                break;
            default:
                flag = FileNameCache.compareFileNames(title1, title2);
                if (flag == 0) {
                    flag = compareNames(title1, title2);
                }
                break;
        }

        return flag;
    }

    public static String getApkFile() {
        return APK_FILE;
    }

    public static Locale getEnLocale() {
        return EN_LOCALE;
    }

    /**
     * Returns null for any other type; compareTo only calls this after an instanceof check.
     */
    private FileModel asFileModel(CommonFileBean fileBean) {
        return (fileBean instanceof FileModel) ? (FileModel) fileBean : null;
    }

    private FileCache asFileCache(CommonFileBean fileBean) {
        return (fileBean instanceof FileCache) ? (FileCache) fileBean : null;
    }

    /**
     * Returns the text after the last dot, for example "gz" for "archive.tar.gz". It returns ""
     * for a null name or a name without a dot.
     */
    public String getFileSuffix() {
        if (mFileName == null) {
            return "";
        }
        if (!mFileName.contains(".")) {
            return "";
        }
        int p = mFileName.lastIndexOf(".");
        int len = mFileName.length();
        String str = "";
        // Once a dot is found, p is non-negative and len is at least p + 1, so this condition
        // holds whenever the method reaches it.
        if (p >= 0 && len >= p + 1) {
            str = SafeString.substring(mFileName, p + 1);
        }
        return str;
    }

    /**
     * Uses the same rule as getFileSuffix() but on the given string. getSortResult passes it
     * lowercased names.
     */
    public String getFileSuffix(String title) {
        if (title == null) {
            return "";
        }
        if (!title.contains(".")) {
            return "";
        }
        int p = title.lastIndexOf(".");
        int len = title.length();
        String str = "";
        if (p >= 0 && len >= p + 1) {
            str = SafeString.substring(title, p + 1);
        }
        return str;
    }

    @Override
    public int hashCode() {
        // Hashes by path, in step with equals. A bean with a null path falls back to identity
        // hashing, so such beans equal only themselves.
        return mFilePath == null ? super.hashCode() : mFilePath.hashCode();
    }

    @Override
    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }

        if (paramObject == this) {
            return true;
        }

        // Any CommonFileBean subclass can match. Two beans are equal when the other one's path is
        // non-null and equal to this one's.
        if (paramObject instanceof CommonFileBean) {
            String filePath = ((CommonFileBean) paramObject).getFilePath();
            if (filePath != null) {
                if (filePath.equals(mFilePath)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Creates the File lazily from a non-empty path and returns null when the path is null or
     * empty. When a File already exists and CommonUtil.useSystemUnits is set, each call rebuilds
     * it from its own path.
     */
    public File getFile() {
        if (mFile == null) {
            if (mFilePath != null && !"".equals(mFilePath)) {
                mFile = DocumentFileHelper.newFileByPath(mFilePath);
            }
        } else {
            if (CommonUtil.useSystemUnits) {
                String path = mFile.getPath();
                mFile = DocumentFileHelper.newFileByPath(path);
            }
        }
        return mFile;
    }

    /**
     * Reads mFile directly rather than through getFile. Whatever value it loads is stored, so a
     * negative result is loaded again on the next call.
     */
    public final long getSize() {
        if (mFileSize < 0) {
            mFileSize = ThreadPoolUtils.getFileSize(mFile);
        }

        return mFileSize;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }
    public String getFileName() {
        return mFileName;
    }
    public void setFileParent(String fileParent) {
        this.mFileParent = fileParent;
    }
    public String getFileParent() {
        return mFileParent;
    }

    public void setFileId(String fileId) {
        this.mFileId = fileId;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setOnLineViewLink(String link) {
        this.onLineViewLink = link;
    }

    public String getOnLineViewLink() {
        return onLineViewLink;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setFromCloudDisk(boolean cloudDisk) {
        isFromCloudDisk = cloudDisk;
    }

    public boolean isFromCloudDisk() {
        return isFromCloudDisk;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getContainers() {
        return containers;
    }

    public void setContainers(List<String> containers) {
        this.containers = containers;
    }

    public void setmIconLink(String iconLink) {
        this.mIconLink = iconLink;
    }

    public String getmIconLink() {
        return mIconLink;
    }

    public void setSmallThumbnailDownloadLink(String smallThumbnailDownloadLink) {
        this.smallThumbnailDownloadLink = smallThumbnailDownloadLink;
    }

    public String getSmallThumbnailDownloadLink() {
        return smallThumbnailDownloadLink;
    }

    public void setmThumbnailLink(String thumbnailLink) {
        this.mThumbnailLink = thumbnailLink;
    }

    public String getmThumbnailLink() {
        return mThumbnailLink;
    }

    public void setFileMD5(String md5) {
        this.mFileMD5 = md5;
    }

    public String getFileMD5() {
        return mFileMD5;
    }

    public void setmHasThumbnail(Boolean hasThumbnail) {
        this.mHasThumbnail = hasThumbnail;
    }

    public Boolean getmHasThumbnail() {
        return mHasThumbnail;
    }

    public void setUpdateTag(long tag) {
        this.updateTag = tag;
    }

    public long getUpdateTag() {
        return this.updateTag;
    }

    public void setModifyTime(String modifyTime) {
        this.mModifyTime = modifyTime;
    }

    public String getModifyTime() {
        // Returns "" rather than null when no modify time is set.
        return mModifyTime != null ? mModifyTime : "";
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public void setPictureMetadata(String mPictureMetadata) {
        this.mPictureMetadata = mPictureMetadata;
    }

    public String getPictureMetadata() {
        return mPictureMetadata;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setVideoMetadata(String mVideoMetadata) {
        this.mVideoMetadata = mVideoMetadata;
    }

    public String getVideoMetadata() {
        return mVideoMetadata;
    }

    public void setMineType(String mimeType) {
        this.mMineType = mimeType;
    }

    public String getMineType() {
        return mMineType;
    }

    public void setCloudFileType(int type) {
        this.mCloudFileType = type;
    }

    public int getCloudFileType() {
        return mCloudFileType;
    }

    public void setAllCount(int count) {
        this.allCount = count;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAddedDate(long LongDate) {
        mAddedDate = LongDate;
    }

    public long getAddedDate() {
        return mAddedDate;
    }

    public void setDisplayModifyTime(String tag) {
        this.mDisplayModifyTime = tag;
    }

    public String getDisplayModifyTime() {
        return mDisplayModifyTime;
    }

    /**
     * @return true if is a drm file, otherwise false
     */
    public boolean isDrm() {
        return mIsDrm;
    }

    public void setIsDrm(boolean isDrm) {
        this.mIsDrm = isDrm;
    }

    public String getDrmMimeType() {
        return mDrmMimeType;
    }

    public void setDrmMimeType(String mimeType) {
        this.mDrmMimeType = mimeType;
    }

    public boolean isHasCheckedDrm() {
        return mHasCheckedDrm;
    }

    public void setHasCheckedDrm(boolean isHasCheckedDrm) {
        this.mHasCheckedDrm = isHasCheckedDrm;
    }

    public boolean isFromRecent() {
        return mIsFromRecent;
    }

    public void setFromRecent(boolean isFromRecent) {
        this.mIsFromRecent = isFromRecent;
    }

    public int getDrmDcfType() {
        return mDrmDcfType;
    }

    public void setDrmDcfType(int drmDcfType) {
        this.mDrmDcfType = drmDcfType;
    }

    public int getItemResource() {
        return mItemResource;
    }

    public void setItemResource(int itemResource) {
        this.mItemResource = itemResource;
    }

    public boolean isRoot() {
        return mRoot;
    }

    public void setRoot(boolean isRoot) {
        this.mRoot = isRoot;
    }

    public boolean isExist() {
        return mIsExist;
    }

    public void setExist(boolean isExist) {
        this.mIsExist = isExist;
    }

    public void setNeedGetLockImage(boolean needGetLockImage) {
        this.mNeedGetLockImage = needGetLockImage;
    }

    public boolean isNeedGetLockImage() {
        return mNeedGetLockImage;
    }

    /**
     * Returns the int type rank widened to long; getSortResult compares it in mode 0.
     */
    public final long getFileTypeForSort() {
        return fileTypeForSort;
    }

    public void setAPK(boolean isApk) {
        this.mIsAPK = isApk;
    }

    public boolean isApk() {
        return mIsAPK;
    }

    public void setAPKIcon(Drawable icon) {
        this.mApkIcon = icon;
    }

    public Drawable getAPKIcon() {
        return mApkIcon;
    }

    public void setAPKName(String name) {
        this.mApkName = name;
    }

    public String getAPKName() {
        return mApkName;
    }

    public void setAPKVersion(String version) {
        this.mApkVersion = version;
    }

    public String getAPKVersion() {
        return mApkVersion;
    }

    public void setApkPackageName(String packageName) {
        this.mApkPackage = packageName;
    }

    public String getApkPackageName() {
        return mApkPackage;
    }

    public boolean isGetedInfo() {
        return mIsGetedInfo;
    }

    public void setGetedInfo(boolean isGetedInfo) {
        this.mIsGetedInfo = isGetedInfo;
    }

    /**
     * Sets the rank that mode 0 in getSortResult compares before suffixes.
     */
    public void setFileTypeForSort(int file_type) {
        this.fileTypeForSort = file_type;
    }

    public byte getFileType() {
        return mFileType;
    }

    public void setFileType(byte type) {
        this.mFileType = type;
    }

    public void setDownloaded(boolean downloaded) {
        this.mIsDownloaded = downloaded;
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public void setAvailable(boolean avaliable) {
        this.mIsAvailable = avaliable;
    }

    public boolean isAvailable() {
        return mIsAvailable;
    }

    public void setChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setPhotoSupport(boolean photoSupport) {
        this.mIsPhotoSupport = photoSupport;
    }

    public boolean isPhotoSupport() {
        return mIsPhotoSupport;
    }

    public void setPicture(boolean picture) {
        this.mIsPicture = picture;
    }

    public boolean isPicture() {
        return mIsPicture;
    }

    public void setCreatingBitmap(boolean isCreatingBitmap) {
        this.mIsCreatingBitmap = isCreatingBitmap;
    }

    public boolean isCreatingBitmap() {
        return mIsCreatingBitmap;
    }

    /**
     * mIsFile drives compareWithFileCache's file-or-folder ranking and isDirectory.
     */
    public void setIsFile(boolean isFile) {
        mIsFile = isFile;
    }

    public boolean isFile() {
        return mIsFile;
    }

    public boolean isCanForward() {
        return mCanForward;
    }

    public void setCanForward(boolean canForward) {
        this.mCanForward = canForward;
    }

    /**
     * Sets the flag that compareWithFileModel reads to rank folders against files.
     */
    public void setCloudDirectory(boolean directory) {
        mIsDirectory = directory;
    }

    public boolean isCloudDirectory() {
        return mIsDirectory;
    }


    public void setFileCount(int fileCount) {
        this.mFileCount = fileCount;
    }

    public int getFileCount() {
        return mFileCount;
    }

    public void setDirCount(int dirCount) {
        this.mDirCount = dirCount;
    }

    public int getDirCount() {
        return mDirCount;
    }

    public void setIconRid(int rid) {
        this.mIconRid = rid;
    }

    public int getIconRid() {
        return mIconRid;
    }

    /**
     * This is only the negation of mIsFile and is independent of isCloudDirectory, so a new bean
     * with mIsFile still false reports itself as a directory.
     */
    public boolean isDirectory() {
        return !mIsFile;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setPosition(int postion) {
        this.mPosition = postion;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The path alone does not reset mFile, so getFile keeps returning an existing File for the old
     * path. The path also sets the hash code, so a bean stored in a hash set should not change its
     * path.
     */
    public void setFilePath(String path) {
        mFilePath = path;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Takes the path and name from the File, and a null file throws NullPointerException. The size
     * is not updated here.
     */
    public void setFile(File file) {
        mFile = file;
        mFilePath = mFile.getPath();
        mFileName = mFile.getName();
    }

    /**
     * A negative size makes getSize load the size from mFile on the next call.
     */
    public void setFileSize(long size) {
        this.mFileSize = size;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setSubFileInfo(String shareInfo) {
        this.mSubFileInfo = shareInfo;
    }

    public String getSubFileInfo() {
        return mSubFileInfo;
    }

    public void setBig(boolean big) {
        mIsBig = big;
    }

    public boolean isBig() {
        return mIsBig;
    }

    public void setCalculatedSubFile(boolean isCalculatedSubFile) {
        mIsCalculatedSubFile = isCalculatedSubFile;
    }

    public boolean isCalculatedSubFile() {
        return mIsCalculatedSubFile;
    }

    public void setFileCategory(int type) {
        this.mFileCategory = type;
    }

    public int getFileCategory() {
        return mFileCategory;
    }

    /**
     * This time is what sort mode 3 and compareByMode compare.
     */
    public void setLastModified(long lastModifigTime) {
        this.mLastModified = lastModifigTime;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public void setDateTaken(long date) {
        this.mDateTaken = date;
    }

    public long getDateTaken() {
        return mDateTaken;
    }

    public void setDateModify(long date) {
        this.mDateModify = date;
    }

    public long getDateModify() {
        return mDateModify;
    }

    public void setSambaFile(boolean sambaFile) {
        this.mSambaFile = sambaFile;
    }

    public boolean isSambaFile() {
        return mSambaFile;
    }

    public int getUploadDownLoadStatus() {
        return uploadDownLoadStatus;
    }

    /**
     * Overwrites the initial Integer.MAX_VALUE status.
     */
    public void setUploadDownLoadStatus(int status) {
        uploadDownLoadStatus = status;
    }

    public boolean isInDatabase() {
        return isInDatabase;
    }

    public void setInDatabase(boolean inDatabase) {
        isInDatabase = inDatabase;
    }

    public void setUploadOrDownloadLen(long mUploadOrDownloadLen) {
        this.muploadOrDownloadLen = mUploadOrDownloadLen;
    }

    public long getUploadOrDownloadLen() {
        return muploadOrDownloadLen;
    }

    public void setSortModifyTime(long one) {
        this.sortModifyTime = one;
    }

    public long getSortModifyTime() {
        return sortModifyTime;
    }
}
