/*
 * Plain holder for a single download request's inputs. loadFile reads the url, local path, size,
 * tag, extra, priority and range from it.
 */
package com.huawei.sns.logic.chat.media.download;

public class MediaFileRequest {
	
	private String url;
	private long size;
	private String localPath;
	private String tag;
	private int priority;
	/**
	 * Defaults to an empty string, so loadFile treats the request as having no range unless
	 * setRange gives a non-empty value.
	 */
	private String range="";
	private String extra;
	
	public String getRange() {
		return range;
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	/**
	 * Only url, size and localPath are stored; the create argument is not kept.
	 */
	public MediaFileRequest(String url, long create, long size,
			String localPath) {
		super();
		this.url = url;
		this.size = size;
		this.localPath = localPath;
	}
	
	public void setRange(String range) {
		this.range = range;
	}
	public void setTag(String op, int i) {
		tag=op;
		
	}
	public void setFlag(boolean flag) {
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String fileName) {
		this.extra = fileName;
	}
	public String getLocalPath() {
		return localPath;
	}

	public String getTag() {
		return tag;
	}
	public int getPriority() {
		return priority;
	}

	public String getUrl() {
		return url;
	}
	public long getSize() {
		return size;
	}
}
