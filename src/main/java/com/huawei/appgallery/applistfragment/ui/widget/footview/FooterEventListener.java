package com.huawei.appgallery.applistfragment.ui.widget.footview;

/* 加载更多的FooterView布局显示事件的回调接口 */
public interface FooterEventListener {

	/* Footview显示回调*/
	public void onFooterShown();

	/* Footview隐藏回调*/
	public void onFooterHidden();

}
