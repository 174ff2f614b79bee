package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.framework.bean.operreport.OperReportRequest;

/**
 * oper report tool class
 */
public class OperReportHelper
{

	/**
	 * Sends an operation report when reporting is enabled.
	 */
	public static void reportOperation(String operReportId, String detailId, int position)
	{
		// When the global switch is off, no request is built or sent.
		if (OperReportRequest.sEnableOperReport)
		{
			OperReportRequest reportReq = OperReportRequest.newInstance(operReportId, detailId, position);
			// No callback is passed, so the result is never observed here.
			ServerRequestHelper.sendRequest(reportReq, null);
		}
	}
}
