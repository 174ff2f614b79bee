package com.huawei.appgallery.quicknotekit.api;

import com.huawei.hmf.services.ui.g;

/**
 * Each setter pairs with the getter of the same name over one value. Only the version is an int;
 * the id, name, path, load type, parent id and source page are strings.
 */
public interface IMarkdownActivityProtocol extends g {
    /**
     * 获取文件id。
     * @return 返回文件id
     */
    String getFileId();

    /**
     * get the file name
     * @return file name
     */
    String getFileName();

    /**
     * get file path.
     * @return file path
     */
    String getFilePath();

    /**
     * get file version
     * @return file version
     */
    int getFileVersion();

    /**
     * get load type
     * @return str
     */
    String getLoadType();

    /**
     * get parent id
     * @return parent id
     */
    String getParentId();

    /**
     * get source page
     * @return source page
     */
    String getSourcePage();

    /**
     * set file id
     * @param id file id
     */
    void setFileId(String id);

    /**
     * set file name.
     * @param name file name
     */
    void setFileName(String name);

    /**
     * set file path.
     * @param path file path
     */
    void setFilePath(String path);

    /**
     * set file version
     * @param version file version
     */
    void setFileVersion(int version);

    /**
     * set load type
     * @param type load type
     */
    void setLoadType(String type);

    /**
     * set parent id
     * @param id parent id
     */
    void setParentId(String id);

    /**
     * set source page
     * @param page source page
     */
    void setSourcePage(String page);
}
