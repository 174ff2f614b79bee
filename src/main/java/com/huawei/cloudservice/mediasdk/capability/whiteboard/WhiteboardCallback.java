package com.huawei.cloudservice.mediasdk.capability.whiteboard;

/**
 * 白板回调接口
 *
 */
public interface WhiteboardCallback
{
	/**
	 * 回调开始
	 */
	void onStart();

	/**
	 * 通用回调错误
	 * 
	 * @param errorCode 错误码
	 * @param errorMessage 错误信息
	 */
	void onCodeError(int errorCode, String errorMessage);

	/**
	 * 通用回调消息
	 * 
	 * @param resultCode 响应码
	 * @param resultMessage 响应信息
	 */
	void onCodeMessage(int resultCode, String resultMessage);

	/**
	 * 准备完成
	 */
	void onReady();

	/**
	 * 翻页
	 *
	 */
	void onPageChanged();

	/**
	 * 重置
	 */
	void onReset();

	/**
	 * 清除
	 */
	void onClear();

	/**
	 * 刷新
	 * 
	 */
	void onRefresh();

	/**
	 * 停止
	 */
	void onStop();

	/**
	 * 结束
	 */
	void onFinish();

	/**
	 * 释放数据
	 */
	void onRelease();

	/**
	 * 对象改变
	 * 
	 * @param key 对象key
	 * @param value 对象值
	 */
	void onPairChanged(String key, String value);

	/**
	 * ID改变
	 * 
	 * @param id 新ID
	 */
	void onIdChanged(String id);

	/**
	 * flag改变
	 * 
	 * @param flag 标志
	 */
	void onFlagChanged(boolean flag);

	/**
	 * 调整大小
	 * 
	 * @param width 宽度
	 * @param height 高度
	 */
	void onSizeChanged(int width, int height);
}
