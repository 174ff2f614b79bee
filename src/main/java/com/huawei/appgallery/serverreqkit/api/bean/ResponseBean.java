/*
 * Holds the outcome of a server call: responseCode for the request result, rtnCode_ and rtnDesc_
 * for the server's return code, where the data came from, an error cause, DNS state and the HTTP
 * status. parse fills the bean from the JSON body through JsonBean.fromJson and only then sets
 * responseCode to 0; until that or an explicit setResponseCode, the code stays ERROR. getSafeData
 * renders the bean for logs, and the static methods forward to the instance methods.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import org.json.JSONObject;

public class ResponseBean extends JsonBean {

	/** 定义返回结果是无错的 */
	public static final int RTN_CODE_OK = 0;
	/**
	 * Starts as ERROR (1), so a bean that was never parsed or set reports failure; the constants
	 * below list the other values.
	 */
	private int responseCode = ERROR;
	private ResponseDataType responseType = ResponseDataType.FROM_NETWORK;
	private ErrorCause errCause = ErrorCause.NORMAL;
	/**
	 * Defaults to RTN_CODE_OK (0), so the code reads as success unless something sets it
	 * otherwise.
	 */
	private int rtnCode_ = RTN_CODE_OK;
	private String rtnDesc_;

	private int dnsFailType = 0;

	/**
	 * 用于标识dns请求是否可达服务器 true：可达 false:不可达
	 */
	private boolean dnsReachable = true;

	/**
	 * Stored in responseType, FROM_NETWORK by default; this class only keeps and returns it.
	 */
	public enum ResponseDataType {
		FROM_CACHE,
		REF_CACHE,
		UPDATE_CACHE,
		FROM_NETWORK,
	}

	public int getDnsFailType() {
		return dnsFailType;
	}

	public ErrorCause getErrCause() {
		return errCause;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public static int getResponseCode(ResponseBean bean) {
		return bean.getResponseCode();
	}

	public ResponseDataType getResponseType() {
		return responseType;
	}

	public static ResponseDataType getResponseType(ResponseBean bean) {
		return bean.getResponseType();
	}

	/**
	 * @return 服务器返回码，描述见rtnDesc_
	 */
	public int getRtnCode_() {
		return rtnCode_;
	}

	public static int getRtnCode_(ResponseBean bean) {
		return bean.getRtnCode_();
	}

	public String getRtnDesc_() {
		return rtnDesc_;
	}

	public static String getSafeData(ResponseBean bean) {
		return bean.getSafeData();
	}

	/**
	 * The response as JSON with privacy fields masked, for logs; empty when it cannot be written.
	 */
	public String getSafeData() {
		try {
			return toFilterJson();
		} catch (IllegalAccessException e) {
			return "";
		}
	}

	public boolean isDnsReachable() {
		return dnsReachable;
	}

	/**
	 * 将body作为json解析到当前对象，成功后responseCode置为0
	 *
	 * @return 返回this，方便链式操作
	 */
	public ResponseBean parse(String localEncode, String body) throws Exception {
		// new JSONObject throws on a body that is not a JSON object, and an exception from
		// fromJson likewise ends the method early; either way responseCode is not touched and
		// keeps its earlier value.
		this.fromJson(new JSONObject(body));
		setResponseCode(0);
		return this;
	}

	public void setDnsFailType(int dnsFailType) {
		this.dnsFailType = dnsFailType;
	}

	public void setDnsReachable(boolean dnsReachable) {
		this.dnsReachable = dnsReachable;
	}

	public void setErrCause(ErrorCause errCause) {
		this.errCause = errCause;
	}

	public static void setErrCause(ResponseBean bean, ErrorCause causeCode) {
		bean.setErrCause(causeCode);
	}

	/**
	 * Stays -1 until setHttpStatusCode is called.
	 */
	private int httpStatusCode = -1;

	public int getHttpStatusCode() {
		return this.httpStatusCode;
	}

	public void setHttpStatusCode(int statusCode) {
		this.httpStatusCode = statusCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public static void setResponseCode(ResponseBean bean, int responseCode) {
		bean.setResponseCode(responseCode);
	}

	public void setResponseType(ResponseDataType responseType) {
		this.responseType = responseType;
	}

	public static void setHttpStatusCode(ResponseBean bean, int statusCode) {
		bean.setHttpStatusCode(statusCode);
	}

	public static void setResponseType(ResponseBean bean, ResponseDataType responseType) {
		bean.setResponseType(responseType);
	}

	public void setRtnCode_(int rtnCode_) {
		this.rtnCode_ = rtnCode_;
	}

	public void setRtnDesc_(String rtnDesc_) {
		this.rtnDesc_ = rtnDesc_;
	}

	@Override
	public String toString() {
		// Omits rtnDesc_, httpStatusCode and the parsed body fields.
		StringBuilder sb = new StringBuilder(64);
		sb.append("ResponseBean{");
		sb.append("responseType=").append(responseType);
		sb.append(", responseCode=").append(responseCode);
		sb.append(", rtnCode_=").append(rtnCode_);
		sb.append(", dnsFailType=").append(dnsFailType);
		sb.append(", dnsReachable=").append(dnsReachable);
		sb.append(", errCause=").append(errCause);
		sb.append('}');
		return sb.toString();
	}

	/** 
     * 普通网络请求响应码
     */
	public static final int OK = 0;
	/**
	 * ERROR (1) is responseCode's starting value; parse replaces it with 0, the same number as OK
	 * and RTN_CODE_OK.
	 */
	public static final int ERROR = 1;

	/** 
     * HTTP请求超时
     */
	public static final int TIMEOUT = 2;

	/** 
     * 网络错误或连接不可达
     */
	public static final int NETWORK_ERROR = 3;

	/** 
     * 数据解析错误
     */
	public static final int PARSE_ERROR = 4;

	/** 
     * 客户端参数设置错误
     */
	public static final int REQ_PARAM_ERROR = 5;

	/** 
     * 读取缓存错误
     */
	public static final int READ_CACHE_ERROR = 6;

	/** 
     * 服务器请求延时需要重试
     */
	public static final int SERVER_DELAY_RETRY = 503;

	/** 
     * 资源不存在
     */
	public static final int NOT_FOUND = 404;

	/** 
     * 未同意协议
     */
	public static final int NOT_AGREE_PROTOCOL_ERROR = -403;

	/** 
     * 服务区不支持
     */
	public static final int SERVICE_ZONE_NOT_SUPPORT_ERROR = -405;

	/** 
     * 服务器升级中
     */
	public static final int SERVER_UPGRADES_ERROR = 537;
	
    /**
     * errCause starts as NORMAL and changes only through setErrCause.
     */
    public static enum ErrorCause {
		NORMAL, 
		NO_NETWORK, 
		JSON_ERROR,
		PARAM_ERROR, 
		EMPTY_RESDATA, 
		IO_EXCEPTION, 
		CONNECT_EXCEPTION, 
		UNKNOWN_EXCEPTION, 
		SERVER_UPGRADES,
		NOT_AGREE_PROTOCOL,
		ZONE_NOT_SUPPORT,
		
		/** 
         * 密钥为空
         */
		NSPKEY_EMPTY,
		
		/** 
         * 密钥无效
         */
		NSPKEY_INVALID,
		
		/**
		 * 获取密钥异常
		 */
		NSPKEY_EXECPTION,
		
		/**
		 * 服务器流控导致请求出错
		 */
		SERVER_FLOW_CONTROL;
		
	}

}
