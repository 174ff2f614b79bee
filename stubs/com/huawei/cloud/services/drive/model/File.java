// Stand-in for the Drive kit SDK's File model: the metadata of a cloud file or folder, as JSON keys.
package com.huawei.cloud.services.drive.model;

import com.huawei.cloud.base.json.GenericJson;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.cloud.base.util.Key;

import java.util.List;
import java.util.Map;

public class File extends GenericJson {
    @Key
    private String id;

    @Key
    private String fileName;

    @Key
    private String mimeType;

    @Key
    private List<String> parentFolder;

    @Key
    private DateTime createdTime;

    @Key
    private DateTime editedTime;

    @Key
    private Long size;

    @Key
    private String sha256;

    @Key
    private String onLineViewLink;

    @Key
    private Map<String, String> properties;

    @Key
    private Map<String, String> appSettings;

    @Override
    public File clone() {
        return (File) super.clone();
    }

    public String getId() {
        return id;
    }

    public File setId(String id) {
        this.id = id;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public File setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public File setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public List<String> getParentFolder() {
        return parentFolder;
    }

    public File setParentFolder(List<String> parentFolder) {
        this.parentFolder = parentFolder;
        return this;
    }

    public DateTime getCreatedTime() {
        return createdTime;
    }

    public File setCreatedTime(DateTime createdTime) {
        this.createdTime = createdTime;
        return this;
    }

    public DateTime getEditedTime() {
        return editedTime;
    }

    public File setEditedTime(DateTime editedTime) {
        this.editedTime = editedTime;
        return this;
    }

    public Long getSize() {
        return size;
    }

    public String getSha256() {
        return sha256;
    }

    public String getOnLineViewLink() {
        return onLineViewLink;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public File setProperties(Map<String, String> properties) {
        this.properties = properties;
        return this;
    }

    public Map<String, String> getAppSettings() {
        return appSettings;
    }

    public File setAppSettings(Map<String, String> appSettings) {
        this.appSettings = appSettings;
        return this;
    }
}
