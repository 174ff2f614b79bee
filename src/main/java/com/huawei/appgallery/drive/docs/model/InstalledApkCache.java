/*
 * Describes an APK on disk for listing. Its path, name and modification time are taken from the
 * File at construction, and its icon, label, version and package are filled in later through the
 * setters. Hashing goes by file path, and getFile rebuilds the File from that path when no
 * reference is held.
 */
package com.huawei.appgallery.drive.docs.model;

import android.graphics.drawable.Drawable;

import com.huawei.appgallery.quicknotekit.FileDescriptorFactory;

import java.io.File;

public class InstalledApkCache extends CommonFileBean {

    private static final long serialVersionUID = 1L;

    private String subFileInfo;

    private Drawable mAppIcon;

    private String mAppVersion;

    private String mAppName;

    private String mApkPackage;

    private String mFileName;

    private String mFilePath;

    private File mFile;

    private long mLastModified;

    /**
     * Public, so it can be set directly as well as through setChecked.
     */
    public boolean checked;

    private String sortName;

    public InstalledApkCache(File file) {
        // The path comes from FileDescriptorFactory here, while setFile uses File.getPath.
        this.mFilePath = FileDescriptorFactory.getPath(file);
        this.mFile = file;
        this.mFileName = file.getName();
        this.mLastModified = file.lastModified();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public Drawable getAPKIcon() {
        return mAppIcon;
    }

    @Override
    public String getAPKName() {
        return mAppName;
    }

    @Override
    public String getAPKVersion() {
        return mAppVersion;
    }

    @Override
    public String getApkPackageName() {
        return mApkPackage;
    }

    @Override
    public File getFile() {
        // Rebuilds the File from the stored path when no reference is held.
        if (mFile == null) {
            mFile = new File(mFilePath);
        }
        return mFile;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public long getLastModified() {
        return mLastModified;
    }

    @Override
    public String getSubFileInfo() {
        return subFileInfo;
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when there is no path, so two path-less objects hash
        // differently.
        return mFilePath == null ? super.hashCode() : mFilePath.hashCode();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setAPKIcon(Drawable icon) {
        mAppIcon = icon;
    }

    @Override
    public void setAPKName(String label) {
        mAppName = label;
    }

    @Override
    public void setAPKVersion(String label) {
        mAppVersion = label;
    }

    @Override
    public void setApkPackageName(String packageName) {
        mApkPackage = packageName;
    }

    @Override
    public void setChecked(boolean check) {
        checked = check;
    }

    @Override
    public void setFile(File file) {
        // Replaces the path, the File and the name, but leaves mLastModified as it was set at
        // construction.
        mFilePath = file.getPath();
        mFile = file;
        mFileName = file.getName();
    }

    @Override
    public void setSubFileInfo(String subFileInfo) {
        this.subFileInfo = subFileInfo;
    }

    @Override
    public String toString() {
        return "File Path: " + this.mFilePath;
    }
}
