/*
 * Turns a share request received through IShareContentProtocol into an intent for TransmitActivity
 * and then closes itself. onCreate calls applyDisplaySideMode, which requires action and type.
 * That method copies the extras JSON into a Bundle with parseExtras, and with parseUrl decodes the
 * semicolon-separated file list, validates each entry through ShareContentImpl.checkFile and
 * stores the URIs under the standard stream extra. The activity finishes whether or not it
 * forwarded the intent.
 */
package com.huawei.sns.welink.share.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.sns.welink.share.api.IShareContentProtocol;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sub activity for handle other app share.
 */
@ActivityDefine(alias = "ShareContent", protocol = IShareContentProtocol.class)
public class ShareContentActivity extends SNSBaseActivity {
    private static final String TAG = "hwsns_ShareContentActivity";

    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    // Builds the intent for TransmitActivity from the protocol; null when sharing cannot go on.
    private Intent applyDisplaySideMode() {
        Intent intent = new Intent();
        IShareContentProtocol protocol = (IShareContentProtocol) protocolHolder.a();
        if (protocol == null || TextUtils.isEmpty(protocol.getAction()) || TextUtils.isEmpty(protocol.getType())) {
            HwsnsLogger.warn(TAG, "Protocol parameter error.");
            return null;
        }
        intent.putExtra("from_action", protocol.getAction());
        intent.setType(protocol.getType());
        Bundle bundle = new Bundle();
        parseExtras(protocol, bundle);
        // A false result means at least one listed file failed checkFile; the toast and the null
        // return make onCreate finish without starting TransmitActivity.
        if (!parseUrl(protocol, bundle)) {
            ToastUtils2.showToastRes(AppContext2.getAppContext(), SnsResource.sns_unsupported_share_type);
            backToHomeActivity();
            return null;
        }
        intent.putExtras(bundle);
        return intent;
    }

    private void parseExtras(IShareContentProtocol protocol, Bundle bundle) {
        try {
            JSONObject jsonObject = new JSONObject(protocol.getExtras());
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.getString(key);
                bundle.putString(key, (String) value);
            }
            // The storage-permission flag is set only when the whole JSON object is read without a
            // throw; if a key fails midway, keys already copied stay in the bundle but the flag is
            // missing.
            bundle.putBoolean("isNeedStoragePermission", true);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "parseExtras with wrong json");
        } catch (IllegalArgumentException e) {
            HwsnsLogger.error(TAG, "parseExtras IllegalArgumentException. " + e.toString());
        } catch (Throwable e) {
            HwsnsLogger.error(TAG, "parseExtras exception");
        }
    }

    private boolean putStreamUris(Bundle bundle, String url) {
        // String.split drops trailing empty entries, so "a;b;" yields two URIs, not three.
        String[] uriArray = url.split(";");
        int length = uriArray.length;
        for (String uri : uriArray) {
            // One failing entry rejects the whole share; nothing has been put in the bundle yet,
            // because the puts happen after this loop.
            if (ShareContentImpl.checkFile(FileUtil2.resolveFilePath(AppContext2.getAppContext(), uri)) != 0) {
                return false;
            }
        }
        // A single URI goes in as one Parcelable and several go in as an ArrayList under the same
        // key, the shapes used by SEND and SEND_MULTIPLE.
        if (length == 1) {
            bundle.putParcelable("android.intent.extra.STREAM", Uri.parse(uriArray[0]));
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String uri : uriArray) {
                uris.add(Uri.parse(uri));
            }
            bundle.putParcelableArrayList("android.intent.extra.STREAM", uris);
        }
        return true;
    }

    private boolean parseUrl(IShareContentProtocol protocol, Bundle bundle) {
        try {
            // Decoding happens before splitting, so an encoded separator such as %3B also splits
            // entries. A null url throws inside decode and lands in the Throwable branch.
            String url = URLDecoder.decode(protocol.getUrl(), "UTF-8");
            if (!TextUtils.isEmpty(url)) {
                return putStreamUris(bundle, url);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            HwsnsLogger.error(TAG, "parseUrl decode error");
        } catch (Throwable e) {
            HwsnsLogger.error(TAG, "parseUrl exception");
        }
        // An empty decoded url or a decode failure still returns true, so the intent goes on
        // without any stream extra.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info(TAG, "ThirdPartyTransmitActivity start.");
        super.onCreate(savedInstanceState);
        Intent intent = applyDisplaySideMode();
        if (intent == null) {
            finish();
            return;
        }
        intent.setClass(this, TransmitActivity.class);
        IntentUtils.safeStartActivity(this, intent);
        // Finishing right after the start request removes this pass-through activity once it has
        // forwarded the share.
        finish();
    }
}
