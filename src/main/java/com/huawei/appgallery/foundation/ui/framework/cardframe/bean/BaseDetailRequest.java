/*
 * Carries the parameters for fetching one page of a card list: target uri, page number, page size,
 * trace and a preload flag, with createRequestId joining page, uri and device language into a key.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * 卡片列表请求基类
 *
 */
public class BaseDetailRequest extends BaseSecretRequest
{
	/**
	 * This is the default page size until setMaxResults_ replaces it; the page number likewise
	 * starts at DEFAULT_PAGENUM.
	 */
	private static final int MAX_LIST_NUM = 25;
	public static final int DEFAULT_PAGENUM = 1;
	private static final String PERTICAL_LINE = "|";
	/** 请求html的地址. */
	protected String uri_;
	
	private String trace_;

    /**最大的项目数量*/
    protected int              maxResults_ = MAX_LIST_NUM;
    /**请求的第几页*/
    protected int              reqPageNum_ = DEFAULT_PAGENUM;
    
    private boolean isPreLoad;
    
    /**
     * 构造函数.<br/>
     * 
     */
    public BaseDetailRequest()
    {
    	// Every new request starts with the "clientApi" store API set through the inherited
    	// setter.
    	setStoreApi("clientApi");
    }
    
    /**
     * 创建请求id
     * @return
     */
	public String createRequestId(){
		// The key format is page|uri|language: page 2 and uri "tab" give "2|tab|" followed by
		// whatever DeviceUtil3.getLanguage returns. A null uri is appended as the text "null", and
		// maxResults_, trace_ and isPreLoad do not affect the id.
		StringBuilder sb = new StringBuilder();
		sb.append(getReqPageNum_());
		sb.append(PERTICAL_LINE);
		sb.append(getUri_());
		sb.append(PERTICAL_LINE);
		sb.append(DeviceUtil3.getLanguage());
		
		return sb.toString();
	}

    /**
	 * 获取最大请求项目数
	 * @return maxResults_
	 */
	public int getMaxResults_()
	{
		return maxResults_;
	}

	/**
	 * 获取请求页数
	 * @return reqPageNum_
	 */
	public int getReqPageNum_()
	{
		return reqPageNum_;
	}

	/**
	 * 获取跟踪标识
	 * @return trace_
	 */
	public String getTrace_()
	{
		return trace_;
	}

	/**
	 * 获取请求地址
	 * @return uri_
	 */
	public String getUri_()
	{
		return uri_;
	}

	
	/**
	 * 是否是预加载
	 */
    public boolean isPreLoad()
    {
        return isPreLoad;
    }

	/**
	 * 设置最大请求项目数
	 * @param maxResults
	 */
	public void setMaxResults_(int maxResults)
	{
		this.maxResults_ = maxResults;
	}

    /**
     * 设置预加载标识.<br/>
     * 
     * @param isPreLoad 预加载标识
     */
    public void setPreLoad(boolean isPreLoad)
    {
        this.isPreLoad = isPreLoad;
    }

    /** 设置请求页数 */
	public void setReqPageNum_(int pageNum)
	{
		this.reqPageNum_ = pageNum;
	}

	/**
	 * 设置跟踪标识
	 * @param trace
	 */
	public void setTrace_(String trace)
	{
		this.trace_ = trace;
	}
	
	/**
	 * 设置请求地址
	 * @param uri
	 */
	public void setUri_(String uri)
	{
		this.uri_ = uri;
	}    
}
