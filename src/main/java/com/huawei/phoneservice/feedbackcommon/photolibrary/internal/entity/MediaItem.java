/*
 * Parcelable media entry for a photo picker that resolves each item to a content Uri. One
 * constructor builds the Uri from a MediaStore row id. The other looks the file path up in
 * MediaStore; when no row matches, it falls back to a FileProvider Uri on Android N and later, or
 * to a file Uri before that. Parceling, equals and hashCode cover mime type, Uri, size and
 * duration but not attachId, which a parcel round trip leaves null.
 */
package com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

import java.io.File;

/**
 * Media Data
 */

public class MediaItem implements Parcelable {
	/**
	 * Log calls append "---" to this tag.
	 */
	private static final String TAG = "MediaItem";
	public final String mimeType;
	public final long size;
	public final long duration;
	/**
	 * The only mutable public field; it is null for items built from a row id and is never written
	 * to a parcel.
	 */
	public String attachId;
	private Uri contentUri;

	/**
	 * mimeType must be assigned first because isImage and isVideo pick the collection from it. For
	 * example, an image row with id 42 gets the images external content Uri with 42 appended, and
	 * a type that is neither image nor video falls back to the external files Uri.
	 */
	public MediaItem(long dataId, String mimeType, long size, long duration) {
		this.mimeType = mimeType;
		contentUri = ContentUris.withAppendedId(isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
				(isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"))
				, dataId);
		this.size = size;
		this.duration = duration;
		this.attachId = null;
	}

	public MediaItem(Context context, String mimeType,String mediaPath, long size, long duration, String attachId) {
		// An empty mime type is inferred from mediaPath before the collection is chosen.
		this.mimeType = TextUtils.isEmpty(mimeType) ? MimeType.getMimeType(mediaPath) : mimeType;
		contentUri = queryMediaUri(context, isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
				(isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external")),
				mediaPath);
		FaqLogger.d(TAG + "---", "contentUri " + contentUri);
		// Reached when the path has no MediaStore row or the query was denied; the item then
		// points at the file itself.
		if (contentUri == null) {
			File file = new File(mediaPath);
			// From Android N on, file Uris can't be handed to other apps, so a FileProvider Uri is
			// built instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				String authority = SdkProblemManager.getFileProviderAuthority();
				try {
					// With no authority configured in SdkProblemManager, the package name plus
					// ".fileprovider" is used, so a provider with that authority has to be
					// declared.
					if (TextUtils.isEmpty(authority)) {
						contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
								file);
						FaqLogger.d(TAG + "---", "isEmpty " + contentUri);
					} else {
						contentUri = FileProvider.getUriForFile(context, authority, file);
						FaqLogger.d(TAG + "---", "isNotEmpty " + contentUri);
					}

				} catch (Exception e) {
					// A missing provider or a path outside the provider's roots throws; the error
					// is logged and contentUri stays null.
					FaqLogger.e(TAG + "---", e.getMessage());
				}
			} else {
				contentUri = Uri.fromFile(file);
				FaqLogger.d(TAG + "---", "< 24 " + contentUri);
			}
		}
		this.size = size;
		this.duration = duration;
		this.attachId = attachId;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them; attachId is not in the parcel and
	 * comes back null.
	 */
	private MediaItem(Parcel source) {
		mimeType = source.readString();
		contentUri = source.readParcelable(MediaItem.class.getClassLoader());
		size = source.readLong();
		duration = source.readLong();
	}

	/**
	 * Returns true when the current row's _id is -1; the cursor has to be positioned on a row.
	 */
	public static boolean isCapture(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("_id")) == -1;
	}

	/**
	 * Reads _id, mime_type, _size and duration from the current row and passes them to the
	 * id-based constructor, so the cursor must include those columns.
	 */
	public static MediaItem valueOf(Cursor cursor) {
		return new MediaItem(cursor.getLong(cursor.getColumnIndex("_id")),
				cursor.getString(cursor.getColumnIndex("mime_type")),
				cursor.getLong(cursor.getColumnIndex("_size")),
				cursor.getLong(cursor.getColumnIndex("duration")));
	}

	/**
	 * Queries the given collection for the row whose DATA column equals mediaPath, then appends
	 * that row's id to the collection Uri. It returns null when the cursor is null or empty, or
	 * when a SecurityException is thrown, and the cursor is closed in every case. It reads no
	 * fields, which matters because the constructor calls it before size and duration are set.
	 */
	public Uri queryMediaUri(Context context, Uri uri, String mediaPath) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore
							.Files.FileColumns._ID}, MediaStore.Files.FileColumns.DATA + "=? ",
					new String[]{mediaPath}, null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndexOrThrow = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
				return ContentUris.withAppendedId(uri, cursor.getInt(columnIndexOrThrow));
			}
		} catch (SecurityException e) {
			FaqLogger.print(TAG + "---", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Compares mime type and Uri null-safely and size and duration exactly; attachId is ignored,
	 * so items that differ only in attachId are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MediaItem)) return false;

		MediaItem other = (MediaItem) obj;
		return ((mimeType != null) && mimeType.equals(other.mimeType) || (mimeType == null) && (other.mimeType == null))
				&& ((contentUri != null) && contentUri.equals(other.contentUri) || (contentUri == null)
				&& (other.contentUri == null))
				&& (size == other.size) && (duration == other.duration);
	}

	public Uri getContentUri() {
		return contentUri;
	}

	/**
	 * Starts at 1 and folds in each field with a factor of 31, skipping a null mimeType. With a
	 * null mimeType, the result starts as 31 + the Uri hash. A null contentUri throws at its
	 * hashCode; the exception is caught and the partial result is returned, which still matches
	 * for items that equals treats as equal.
	 */
	@Override
	public int hashCode() {
		int result = 1;
		try {
			if (mimeType != null) {
				result = 31 * result + mimeType.hashCode();
			}
			result = 31 * result + contentUri.hashCode();
			result = 31 * result + Long.valueOf(size).hashCode();
			result = 31 * result + Long.valueOf(duration).hashCode();
		} catch (Exception e) {
			FaqLogger.e(TAG + "---", e.getMessage());
		}
		return result;
	}

	public boolean isGif() {
		return MimeType.isGif(mimeType);
	}

	public boolean isImage() {
		return MimeType.isImage(mimeType);
	}

	public boolean isVideo() {
		return MimeType.isVideo(mimeType);
	}

	/**
	 * Writes mime type, Uri, size and duration in the exact order the Parcel constructor reads
	 * them; changing the order on only one side breaks unparceling.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mimeType);
		dest.writeParcelable(contentUri, 0);
		dest.writeLong(size);
		dest.writeLong(duration);
	}

	/**
	 * Parcelable looks up this static field; it delegates to the private Parcel constructor.
	 */
	public static final Parcelable.Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
		@Override
		public MediaItem createFromParcel(Parcel source) {
			return new MediaItem(source);
		}

		@Override
		public MediaItem[] newArray(int size) {
			return new MediaItem[size];
		}
	};
}
