package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.quickcard.extension.ExtensionManager;
import com.huawei.quickcard.extension.global.api.IJsFunction;
import com.huawei.quickcard.views.image.view.FlexImageView;

/**
 * quick card sdk manager class
 */
public class QuickCardPlatform
{

	/**
	 * Sets the loader and callback only where none is set, so values configured earlier are kept.
	 */
	private static void initDefaults()
	{
		if (ImageConfig.getImageLoader() == null)
		{
			ImageConfig.setImageLoader(FlexImageView.FACTORY);
		}

		if (ImageConfig.getImageCallback() == null)
		{
			ImageConfig.setImageCallback(new GlideImageLoader());
		}
	}

	public static void applyConfig(ImageSourceHolder configHolder)
	{
		configHolder.createImageSource();
		throw null;
	}

	/**
	 * set quick card log listener
	 *
	 * @param logger logger
	 */
	public static void setLogger(QuickCardLogger logger)
	{
		QuickCardLog.addLogger(logger);
	}

	/**
	 * register action
	 */
	public static void registerAction(String tag, Class<? extends com.huawei.quickcard.action.QuickCardAction> action)
	{
		com.huawei.quickcard.QuickCardEngine.registerAction(tag, action);
	}

	/**
	 * initialize quick card sdk
	 */
	public static boolean init(Context appContext)
	{
		return initWithConfig(appContext, null);
	}

	/**
	 * initialize quick card sdk with the given config
	 */
	public static boolean initWithConfig(Context appContext, ImageSourceHolder configHolder)
	{
		QuickCardLog.info("QuickCardPlatform",
			"quick card sdk version:11.6.1.102, host:" + appContext.getPackageName());
		initDefaults();
		if (configHolder != null)
		{
			applyConfig(configHolder);
			throw null;
		}
		// Extensions, the expression setup and the session factory come before the final init
		// call, whose result is returned and logged.
		ExtensionManager.INSTANCE.init(IJsFunction.class);
		com.huawei.quickcard.jslite.expression.ExpressionEngine.init();
		com.huawei.quickcard.QuickCardEngine.setModelResolver(new SessionFactory());
		boolean result = com.huawei.quickcard.QuickCardEngine.init(appContext);
		QuickCardLog.info("QuickCardPlatform", "quick card initialize " + result);
		return result;
	}

	/**
	 * Comes from VersionUtils and may differ from the version string logged in initWithConfig.
	 */
	public static int getVersion()
	{
		return VersionUtils.getPlatformVersion();
	}

	/**
	 * whether quick card is initialized
	 */
	public static boolean isReady()
	{
		// Reports ready only when both checks pass.
		return com.huawei.quickcard.jslite.expression.ExpressionEngine.isReady() && com.huawei.quickcard.QuickCardEngine.isInitialized();
	}

}
