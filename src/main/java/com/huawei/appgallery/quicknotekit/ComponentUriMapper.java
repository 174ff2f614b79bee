package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps component uris to the modules that serve them.
 */

public class ComponentUriMapper
{
	/**
	 * Mapping of uri to module name
	 */
	private static final Map<String, String> componentMap = new HashMap<String, String>();

	static
	{
		// One module can serve several uris, as the three AppComment entries show.
		componentMap.put("apkmgr.activity", "ApkManagement");
		componentMap.put("appdetailreply.activity", "AppComment");
		componentMap.put("usercomment.activity", "AppComment");
		componentMap.put("appzone.activity", "AppComment");
	}

	/**
	 * Returns the uri to open.
	 *
	 * @param uriName component uri
	 * @return the given uri, or the main uri if its module cannot be found
	 */
	public static String resolveComponent(String uriName)
	{

		// Uris with no mapping are returned unchanged. A mapped uri falls back to main.activity
		// only when the lookup of its module returns null.
		String component = componentMap.get(uriName);
		if (null != component && ServiceManager.getManager().lookup(component) == null)
		{
			PageReplaceLogger.INSTANCE.warn("ComponentUriTransfer", "can not find module.Go main");
			uriName = "main.activity";
		}
		return uriName;
	}

}
