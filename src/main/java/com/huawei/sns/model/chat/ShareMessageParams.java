/*
 * Collects what a system share intent carries (subject, text, a link and stream URIs) plus a
 * target session, and turns it into an SNSLinkMessage. initData fills the fields from intent
 * extras. buildMessage then requires a link, either the "url" extra or the first http URL found in
 * the text. With no URIs it returns a plain link message; otherwise it compresses each URI in turn
 * and attaches the first image that decodes. The parcel carries every field, with type sent as its
 * enum name.
 */
package com.huawei.sns.model.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Message parameters for a share operation.
 */
public class ShareMessageParams implements Parcelable {
    public static final Creator<ShareMessageParams> CREATOR = new Creator<ShareMessageParams>() {
        @Override
        public ShareMessageParams createFromParcel(Parcel in) {
            return new ShareMessageParams(in);
        }

        @Override
        public ShareMessageParams[] newArray(int size) {
            return new ShareMessageParams[size];
        }
    };
    /**
     * Default ShareType is SystemShareText.
     */
    private ShareType type = ShareType.SystemShareText;

    private long sessionId;

    private int sessionType;

    private String text;

    private ArrayList<Uri> uris;

    private String subject;

    private String url;

    public ShareMessageParams(ShareType type) {
        this.type = type;
    }

    /**
     * Reads in writeToParcel's order: session id, session type, type name, text, URI list,
     * subject, url. A name matching no constant leaves type at its SystemShareText default. uris
     * is always non-null afterwards, though it may be empty.
     */
    private ShareMessageParams(Parcel in) {
        sessionId = in.readLong();
        sessionType = in.readInt();
        String typeName = in.readString();
        if (ShareType.SystemShareText.toString().equals(typeName)) {
            type = ShareType.SystemShareText;
        } else if (ShareType.SystemShareImage.toString().equals(typeName)) {
            type = ShareType.SystemShareImage;
        } else if (ShareType.SystemShareFile.toString().equals(typeName)) {
            type = ShareType.SystemShareFile;
        }
        text = in.readString();
        uris = new ArrayList<>();
        in.readList(uris, Uri.class.getClassLoader());
        subject = in.readString();
        url = in.readString();
    }

    // get SNSLinkMessage
    public SNSLinkMessage buildMessage() {
        // hasLinkUrl may also copy a URL found in the text into url, which newLinkMessage relies
        // on below.
        if (!hasLinkUrl()) {
            return null;
        }

        // if not uri list, do LinkMessage
        if ((uris == null) || (uris.size() <= 0)) {
            return newLinkMessage(subject, text, url);
        }

        // if has uri list, do ThumbnailMessage
        SNSLinkMessage message = null;
        // Each URI is compressed using the session id as text, and the first path that decodes to
        // a bitmap wins. Because any non-null result returns at once, the final return is null
        // when every URI fails; no plain link message is built in that case.
        for (Uri uri : uris) {
            String compressPath = MediaFileUtil.compressUriImage(uri, String.valueOf(sessionId));
            message = buildThumbnailMessage(compressPath);
            if (message != null) {
                return message;
            }
        }

        return message;
    }

    public void setSession(long sessionId, int sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    /**
     * A null intent or one without extras changes nothing and only logs a warning.
     */
    public void initData(Intent intent, boolean isShareMultiple) {
        if (intent == null) {
            HwsnsLogger.warn("ShareMessageParams", "init Data intent is null.");
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            HwsnsLogger.warn("ShareMessageParams", "init Data Bundle is null.");
            return;
        }
        subject = extras.getString(Intent.EXTRA_SUBJECT, null);
        // Falls back to the "title" extra when the standard subject is missing or empty.
        if (TextUtils.isEmpty(subject)) {
            subject = extras.getString("title", null);
        }
        // Caps the subject at 100 characters; a 150-character subject keeps its first 100.
        if (subject != null && subject.length() > 100) {
            subject = subject.substring(0, 100);
        }
        // text and url are overwritten even when the extras lack them, leaving null.
        text = extras.getString(Intent.EXTRA_TEXT, null);
        url = extras.getString("url", null);
        // Multiple shares read a list of URIs; single shares read one URI or a file path.
        if (isShareMultiple) {
            loadUriList(extras);
        } else {
            loadSingleUri(extras);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSessionType() {
        return sessionType;
    }

    public ArrayList<Uri> getUris() {
        return uris;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubject() {
        return subject;
    }

    public ShareType getType() {
        return type;
    }

    public long getSessionId() {
        return sessionId;
    }

    /**
     * An explicit url always wins. Otherwise the first http URL in the text is cached into url, so
     * later calls and the parcel see it.
     */
    public boolean hasLinkUrl() {
        if (!TextUtils.isEmpty(url)) {
            return true;
        }
        String urlTemp = findUrlInText();
        if (!TextUtils.isEmpty(urlTemp)) {
            url = urlTemp;
            return true;
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sessionId);
        dest.writeInt(sessionType);
        // Sent as the enum name, which the Parcel constructor matches back against each constant.
        dest.writeString(type.toString());
        dest.writeString(text);
        dest.writeList(uris);
        dest.writeString(subject);
        dest.writeString(url);
    }

    /**
     * Maps subject to title2, text to brief and url to url3.
     */
    private static SNSLinkMessage newLinkMessage(String subject, String text, String url) {
        SNSLinkMessage message = new SNSLinkMessage();
        message.setTitle2(subject);
        message.setBrief(text);
        message.setUrl3(url);
        return message;
    }

    private void loadUriList(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // "share_url" takes precedence over EXTRA_STREAM whenever the key exists, even if its
        // value is null.
        String key = Intent.EXTRA_STREAM;
        if (bundle.containsKey("share_url")) {
            key = "share_url";
        }
        ArrayList<Uri> uris = bundle.getParcelableArrayList(key);
        // A missing or empty list leaves any previous uris in place.
        if (uris != null && uris.size() > 0) {
            this.uris = uris;
        }
    }

    private SNSLinkMessage buildThumbnailMessage(String svrThumbPicPath) {
        if (TextUtils.isEmpty(svrThumbPicPath)) {
            return null;
        }
        SNSLinkMessage message = null;
        // A path that fails to decode yields null, so buildMessage moves on to the next URI.
        Bitmap bitmap = BitmapDecoder.decodeFile(svrThumbPicPath);
        if (bitmap != null) {
            message = newLinkMessage(subject, text, url);
            message.addItem(LinkMessageImageHelper.toLargeBlobItem(bitmap));
        }
        return message;
    }

    private void loadSingleUri(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String key = Intent.EXTRA_STREAM;
        if (bundle.containsKey("share_url")) {
            key = "share_url";
        }
        Uri uri = bundle.getParcelable(key);
        if (uri == null) {
            String path = bundle.getString("file");
            if (!TextUtils.isEmpty(path)) {
                uri = Uri.parse("file://" + path);
            }
        }
        // A found URI replaces the list with a one-element list; otherwise uris is left as before.
        if (uri != null) {
            uris = new ArrayList<Uri>();
            uris.add(uri);
        }
    }

    private String findUrlInText() {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        String url = null;
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String matchedUrl = text.substring(
                    matcher.start(), matcher.end());
            if (matchedUrl.toLowerCase(Locale.getDefault()).startsWith("http")) {
                url = matchedUrl;
                break;
            }
        }
        return url;
    }

    /**
     * Type of system share.
     */
    public enum ShareType {
        /**
         * ShareText.
         */
        SystemShareText,
        /**
         * ShareImage.
         */
        SystemShareImage,
        /**
         * ShareFile.
         */
        SystemShareFile
    }
}
