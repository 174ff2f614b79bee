/*
 * A cloud file record that adds local cache, upload, version and sync fields to CommonFileBean.
 * copyFileModel builds a fresh instance from another record. instanceToCV flattens the record into
 * ContentValues keyed by column name and writes each boolean as 0 when true and 1 when false.
 * Hashing combines name, parent, path and size. None of the setters check their values.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import android.content.ContentValues;

import com.huawei.appgallery.drive.docs.model.CommonFileBean;

public class FileModel extends CommonFileBean{

    private static final long serialVersionUID = 1L;

    /**
     * Not written by instanceToCV; only copyFileModel carries it over.
     */
    private int mLocalId;

    private String mFileId;

    private String mContentVersion;

    /**
     * Public and read directly; copyFileModel copies it and instanceToCV writes it as the
     * "nameForSort" column, while getSortFileName doesn't use it.
     */
    public String nameForSort;

    private String mLastViewTime;

    private int mCacheStatus;

    private int mUploadStatus;

    private String mCachePath;

    private String mLocalSha256;

    /**
     * Stays -1 until it is set; instanceToCV writes it under the "version" column.
     */
    private long mCloudVersion = -1;


    private String mLcdPath;

    private String mThumbnailPath;

    private int mOpType;

    private boolean mIsDirty;

    private String mLocalModifyTime;

    private boolean mIsCloudExist;

    /**
     * Written as the "_fileParentId" column.
     */
    private int mFileParentLocalId;

    private boolean mIsRecycled;


    /**
     * Left out of both copyFileModel and instanceToCV, so it lives only on this object.
     */
    private boolean isDownloadFromSearch;

    private String mSrcPath;

    private boolean directlyRecycled;

    /**
     * Separate from mCloudVersion; it is written to its own "fileVersion" column and is not
     * carried over by copyFileModel.
     */
    private int fileVersion;

    /**
     * Ignores this object and returns a new FileModel built from origin. The copy is shallow, so
     * containers and owner refer to the same objects as in origin. fileVersion,
     * isDownloadFromSearch and smallThumbnailDownloadLink are not copied and keep the new object's
     * defaults.
     */
    public FileModel copyFileModel(FileModel origin) {
        FileModel copy = new FileModel();
        copy.mLocalId = origin.mLocalId;
        copy.mFileId = origin.mFileId;
        copy.mFileName = origin.mFileName;
        copy.mFileSize = origin.mFileSize;
        copy.fileSha256 = origin.fileSha256;
        copy.mFileMD5 = origin.mFileMD5;
        copy.mModifyTime = origin.mModifyTime;
        copy.mFileParent = origin.mFileParent;
        copy.mFileParentLocalId = origin.mFileParentLocalId;
        copy.mIsDirectory = origin.mIsDirectory;
        copy.mIsRecycled = origin.mIsRecycled;
        copy.directlyRecycled = origin.directlyRecycled;
        copy.mCloudFileType = origin.mCloudFileType;
        copy.mDirCount = origin.mDirCount;
        copy.mFileCount = origin.mFileCount;
        copy.mFileCategory = origin.mFileCategory;
        copy.mSrcPath = origin.mSrcPath;
        copy.mCloudVersion = origin.mCloudVersion;
        copy.mContentVersion = origin.mContentVersion;
        copy.nameForSort = origin.nameForSort;
        copy.mLastViewTime = origin.mLastViewTime;
        copy.mCacheStatus = origin.mCacheStatus;
        copy.mUploadStatus = origin.mUploadStatus;
        copy.mCachePath = origin.mCachePath;
        copy.mLocalSha256 = origin.mLocalSha256;
        copy.mLcdPath = origin.mLcdPath;
        copy.mThumbnailPath = origin.mThumbnailPath;
        copy.mOpType = origin.mOpType;
        copy.mIsDirty = origin.mIsDirty;
        copy.mLocalModifyTime = origin.mLocalModifyTime;
        copy.mIsCloudExist = origin.mIsCloudExist;
        copy.mIsGetedInfo = origin.mIsGetedInfo;
        copy.isFromCloudDisk = origin.isFromCloudDisk;
        copy.containers = origin.containers;
        copy.owner = origin.owner;
        copy.onLineViewLink = origin.getOnLineViewLink();
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to CommonFileBean, while hashCode below is computed in this class from name,
        // parent, path and size.
        return super.equals(o);
    }

    public String getCachePath() {
        return mCachePath;
    }

    public int getCacheStatus() {
        return mCacheStatus;
    }

    /**
     * 获取cloud版本号
     *
     * @return the cloud version
     */
    public long getCloudVersion() {
        // Returns -1 when the value was never set.
        return mCloudVersion;
    }

    public String getContentVersion() {
        return mContentVersion;
    }

    @Override
    public String getFileId() {
        return mFileId;
    }

    public int getFileParentLocalId() {
        return mFileParentLocalId;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public boolean getIsCloudExist() {
        return mIsCloudExist;
    }

    public String getLastViewTime() {
        return mLastViewTime;
    }

    public String getLcdPath() {
        return mLcdPath;
    }

    public int getLocalId() {
        return mLocalId;
    }

    public String getLocalModifyTime() {
        return mLocalModifyTime;
    }

    public String getLocalSha256() {
        return mLocalSha256;
    }

    public int getOpType() {
        return mOpType;
    }

    /**
     * Returns mFileName, not the nameForSort field.
     */
    protected String getSortFileName() {
        return this.mFileName;
    }

    public String getSrcPath() {
        return mSrcPath;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public int getUploadStatus() {
        return mUploadStatus;
    }




    @Override
    public int hashCode() {
        // Reads through the getters, so overrides of them change the hash; equal name, parent,
        // path and size give equal hashes. Example: for a 5-byte file the size term is (int)(5 ^
        // 0) = 5.
        final int prime = 31;
        int result = 1;
        String filename = this.getFileName();
        String parent = this.getFileParent();
        String path = this.getFilePath();
        long size = this.getFileSize();
        result = prime * result + ((filename == null) ? 0 : filename.hashCode());
        result = prime * result + ((parent == null) ? 0 : parent.hashCode());
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        // Folds the 64-bit size into an int by XOR of its high and low halves, the same way
        // Long.hashCode does.
        result = prime * result + (int) (size ^ (size >>> 32));
        return result;
    }

    /**
     * Each call creates a new ContentValues; mLocalId, isDownloadFromSearch, containers and owner
     * are not written.
     */
    public ContentValues instanceToCV() {
        ContentValues values = new ContentValues();
        values.put("fileId", this.mFileId);
        values.put("fileName", this.mFileName);
        values.put("fileSize", this.mFileSize);
        values.put("fileSha256", this.fileSha256);
        values.put("fileMd5", this.mFileMD5);
        values.put("modifyTime", this.mModifyTime);
        values.put("fileParent", this.mFileParent);
        values.put("_fileParentId", this.mFileParentLocalId);
        // Booleans are inverted here: true is stored as 0 and false as 1, so a directory writes
        // isDirectory 0 and a plain file writes 1. Code that reads these columns must use the same
        // mapping.
        values.put("isDirectory", this.mIsDirectory ? 0 : 1);
        values.put("isRecycled", this.mIsRecycled ? 0 : 1);
        values.put("directlyRecycled", this.directlyRecycled ? 0: 1);
        values.put("fileType", this.mCloudFileType);
        values.put("fileCategory", this.mFileCategory);
        values.put("srcPath", this.mSrcPath);
        // The "version" column holds mCloudVersion, while "fileVersion" below holds the
        // fileVersion field.
        values.put("version", this.mCloudVersion);
        values.put("contentVersion", this.mContentVersion);
        values.put("nameForSort", this.nameForSort);
        values.put("lastViewTime", this.mLastViewTime);
        values.put("cacheStatus", this.mCacheStatus);
        values.put("uploadStatus", this.mUploadStatus);
        values.put("cachePath", this.mCachePath);
        values.put("localSha256", this.mLocalSha256);
        values.put("lcdPath", this.mLcdPath);
        values.put("thumbnailPath", this.mThumbnailPath);
        values.put("opType", this.mOpType);
        // Uses the same inverted encoding: a dirty record writes isDirty 0.
        values.put("isDirty", this.mIsDirty ? 0 : 1);
        values.put("localModifyTime", this.mLocalModifyTime);
        values.put("isCloudExist", this.mIsCloudExist ? 0 : 1);
        values.put("onLineViewLink", this.onLineViewLink);
        values.put("smallThumbnailDownloadLink", this.smallThumbnailDownloadLink);
        values.put("fileVersion", fileVersion);
        return values;
    }


    public boolean isDirectlyRecycled() {
        return directlyRecycled;
    }

    public boolean isDirty() {
        return mIsDirty;
    }

    public boolean isDownloadFromSearch() {
        return isDownloadFromSearch;
    }

    public boolean isRecycled() {
        return mIsRecycled;
    }

    public void setCachePath(String cachePath) {
        mCachePath = cachePath;
    }

    public void setCacheStatus(int cacheStatus) {
        mCacheStatus = cacheStatus;
    }

    /**
     * 设置cloud版本号
     *
     * @param fileVersion the cloud version to set
     */
    public void setCloudVersion(long fileVersion) {
        // Despite the parameter name, this writes mCloudVersion; the fileVersion field is set
        // through setFileVersion.
        mCloudVersion = fileVersion;
    }

    public void setContentVersion(String contentVersion) {
        mContentVersion = contentVersion;
    }

    public void setDirectlyRecycled(boolean isDirectlyRecycled) {
        directlyRecycled = isDirectlyRecycled;
    }

    public void setDirty(boolean isDirty) {
        this.mIsDirty = isDirty;
    }

    public void setDownloadFromSearch(boolean isDownloadFromSearch) {
        this.isDownloadFromSearch = isDownloadFromSearch;
    }

    @Override
    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public void setFileParentLocalId(int fileParentLocalId) {
        mFileParentLocalId = fileParentLocalId;
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setIsCloudExist(boolean isCloudExist) {
        this.mIsCloudExist = isCloudExist;
    }

    public void setLastViewTime(String lastViewTime) {
        mLastViewTime = lastViewTime;
    }

    public void setLcdPath(String lcdPath) {
        mLcdPath = lcdPath;
    }

    public void setLocalId(int localId) {
        mLocalId = localId;
    }

    public void setLocalModifyTime(String localModifyTime) {
        mLocalModifyTime = localModifyTime;
    }

    public void setLocalSha256(String localSha256) {
        mLocalSha256 = localSha256;
    }

    public void setOpType(int opType) {
        mOpType = opType;
    }

    public void setRecycled(boolean isRecycled) {
        this.mIsRecycled = isRecycled;
    }

    public void setSrcPath(String srcPath) {
        mSrcPath = srcPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    public void setUploadStatus(int uploadStatus) {
        mUploadStatus = uploadStatus;
    }
}
