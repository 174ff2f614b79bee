/*
 * ImageWorker back end that reads images from a per-request cache directory and downloads them
 * when needed. fetchBitmap derives a file name and fetchBitmapWithKey decodes that file, sampled
 * down to the requested size. decodeFromDisk downloads the URL into a file named the same way and
 * decodes it. writeCache deletes a cached file. For a user request the name comes from getUrl5,
 * otherwise from the url. ImageCacheKey requests are named with getImageFileName and all others
 * with hashKey.
 */
package com.huawei.sns.storage.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;

import java.io.File;
import java.util.LinkedHashMap;

class ImageFetcher extends ImageResizer {
	/**
	 * Access-ordered map (third argument true), so iteration runs from least to most recently
	 * used. addKey and removeKey are synchronized on the fetcher.
	 */
	private final LinkedHashMap<String, String> keys = new LinkedHashMap<>(0, 0.75f, true);

	public ImageFetcher(Context context) {
		super(context);
	}

	synchronized void addKey(String key) {
		keys.put(key, key);
	}

	synchronized void removeKey(String key) {
		keys.remove(key);
	}

	/**
	 * Removes the file at cacheDir plus hashKey(key) rather than writing one. It does nothing for
	 * an empty key or a directory the permission checker rejects.
	 */
	@Override
	protected void writeCache(String cacheDir, String key){
		if(TextUtils.isEmpty(key)){
			return;
		}
		// only touch the cache directory when access to it is allowed
		if (!StoragePermissionChecker.getInstance().isAllowed(cacheDir)) {
			return;
		}
		File file = new File(cacheDir + ImageCache.hashKey(key));
		if (file.exists()) {
			boolean isDelete = file.delete();
			HwsnsLogger.debug("ImageFetcher","cleanBitmapFromDiskCache: Delete file result is " + isDelete);
		}
	}

	@Override
	protected Bitmap fetchBitmap(Object data) {
		if (data == null) {
			return null;
		}
		ImageRequest imageRequest = (ImageRequest) data;
		Bitmap bitmap = null;
		String url = imageRequest.getUrl();
		String key = null;
		// User requests are looked up by their local key from getUrl5, not by the download url.
		if (data instanceof UserImageRequest) {
			key = ((UserImageRequest) data).getUrl5();
		} else {
			key = url;
		}

		// This naming choice must match the one in decodeFromDisk, or a downloaded file is never
		// found again.
		if (data instanceof ImageCacheKey) {
			key = ImageCache.getImageFileName(key);
		} else {
			key = ImageCache.hashKey(key);
		}
		if (!TextUtils.isEmpty(key)) {
			bitmap = fetchBitmapWithKey(data, key);
		} else {
			HwsnsLogger.debug("ImageFetcher", " getBitmapFromDiskCache key is empty");
		}

		return bitmap;
	}

	@Override
	protected Bitmap fetchBitmapWithKey(Object data, String key) {
		if (data == null || TextUtils.isEmpty(key)) {
			return null;
		}
		ImageRequest imageRequest = (ImageRequest) data;
		String suffix = imageRequest.getSuffix();
		// A non-original user image is read from the "_sd.jpg" file, whatever suffix the request
		// carries.
		if (data instanceof UserImageRequest && !((UserImageRequest) data).isOriginal()) {
			suffix = "_sd.jpg";
		}
		String filePath = imageRequest.getCacheDir() + key;
		if (!TextUtils.isEmpty(suffix)) {
			filePath += suffix;
		}
		// A width or height of zero or below makes the resizer keep full size (sample size 1).
		return decodeSampledBitmapFromFile(filePath, imageRequest.width, imageRequest.height);
	}

	@Override
	public Bitmap decodeFromDisk(Object data) {
		if (data == null) {
			return null;
		}
		ImageRequest imageRequest = (ImageRequest) data;
		String key = imageRequest.getUrl();
		String suffix = "";
		String url = "";
		if (key == null) {
			return null;
		}
		if (data instanceof UserImageRequest) {
			String localKey = ((UserImageRequest) data).getUrl5();
			// For HD, "?size=1080" is added only to the download url; the file name still comes
			// from the local key.
			if (((UserImageRequest) data).isHd()) {
				key += "?size=1080";
			}
			suffix = imageRequest.getSuffix();
			url = key;
			// the cache file name comes from the local key, the download from the request url
			key = localKey;
		} else {
			url = key;
			if (!TextUtils.isEmpty(imageRequest.getSuffix())) {
				suffix = imageRequest.getSuffix();
			}
		}
		String path;
		if (data instanceof ImageCacheKey) {
			path = ImageCache.getImageFileName(key);
		} else {
			path = ImageCache.hashKey(key);
		}
		File file = null;
		try {
			File cacheFile = new File(imageRequest.getCacheDir() + path);
			// The suffix is appended after canonicalizing the path. getCanonicalPath can throw
			// IOException, which the catch below handles.
			path = cacheFile.getCanonicalPath() + suffix;
			file = new File(path);
			boolean downloadResult = FileDownloader.downloadToFile(this, url, file);

			// On a failed download, or on any throwable, the partly written file is deleted and
			// null is returned.
			if (downloadResult) {
				return decodeSampledBitmapFromFile(path, imageRequest.width, imageRequest.height);
			} else {
				HwsnsLogger.warn("ImageFetcher", "download image failed");
				FileUtil2.deleteFileSafe(file);
			}
		} catch (Throwable e) {
			FileUtil2.deleteFileSafe(file);
			HwsnsLogger.warn("ImageFetcher", "processBitmap failed");
		}
		return null;
	}

}
