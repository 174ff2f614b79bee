/*
 * Handles a card tap by reading a JSON object embedded in the card's detail id and launching the
 * activity it names through OpenGateway. parseDetailJson extracts the JSON after the first
 * separator. onEvent reads activityName and optional params, asks OpenGateway for a LaunchTarget
 * with jump-on-fail off, and starts it by the first route present: UI node, then plain intent,
 * then HMF target. Taps from a non-activity context, or with no parseable JSON or no activity
 * name, are ignored.
 */
package com.huawei.welinklite.service.activitydispatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.secure.android.common.util.SafeString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCardListener implements CardEventDispatcher.Listenner {
    /**
     * Returns null for an empty id, an id without the separator (code 124), empty text after it,
     * or invalid JSON; with the separator at index 4, for example, parsing starts at index 5.
     */
    private static JSONObject parseDetailJson(String detailId) {
        int indexOfJson;
        String strJson = "";
        if (!TextUtils.isEmpty(detailId) && (indexOfJson = detailId.indexOf(124)) != -1) {
            strJson = SafeString.substring(detailId, indexOfJson + 1);
        }
        if (!TextUtils.isEmpty(strJson)) {
            try {
                return new JSONObject(strJson);
            } catch (JSONException e) {
                AppLogger2.logException("CardEventActivityListener", "parse json error, detailID:" + detailId, e);
            }
        }
        return null;
    }

    @Override // com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher.Listenner
    public void onEvent(Context context, BaseCardBean bean) {
        if (context != null && (context instanceof Activity)) {
            JSONObject jsonObject = parseDetailJson(bean.getDetailId_());
            if (jsonObject != null) {
                String activityName = "";
                try {
                    // A missing key leaves activityName empty, and the next check then skips the
                    // launch after logging.
                    activityName = jsonObject.getString("activityName");
                } catch (JSONException e) {
                    AppLogger2.info("CardEventActivityListener", "createIntent, get activityName JSONException:" + e);
                }
                AppLogger2.info("CardEventActivityListener", "createIntent, activity:" + activityName);
                if (!TextUtils.isEmpty(activityName)) {
                    JSONArray params = null;
                    try {
                        // params stays null when absent, and OpenGateway then passes null on as
                        // the parsed list.
                        params = jsonObject.getJSONArray("params");
                    } catch (JSONException e2) {
                        AppLogger2.info("CardEventActivityListener", "createIntent, get params JSONException:" + e2);
                    }
                    OpenGateway.LaunchTarget launchTarget = OpenGateway.createActivityRequest(activityName, params, false);
                    if (launchTarget != null) {
                        String exceptionMessage = "startActivity Exception";
                        try {
                            // The getters return null for a prohibited activity, so a blocked UI
                            // node falls through to the intent check and then to the HMF target.
                            if (launchTarget.getUiNode() != null) {
                                Launcher.getInstance().launch(context, launchTarget.getUiNode());
                            } else if (launchTarget.getIntent() != null) {
                                context.startActivity(launchTarget.getIntent());
                            } else if (launchTarget.getHmfTarget() != null) {
                                OpenGateway.LaunchTarget.HmfTarget hmfTarget = launchTarget.getHmfTarget();
                                com.huawei.hmf.services.ui.d.a().a(context, hmfTarget.getRequest(), hmfTarget.getIntent());
                            } else {
                                AppLogger2.error("CardEventActivityListener", "can not start target activity.Go MainActivity");
                            }
                        } catch (ActivityNotFoundException e3) {
                            exceptionMessage = "can not find Activity";
                            AppLogger2.error("CardEventActivityListener", exceptionMessage);
                        } catch (Exception e4) {
                            AppLogger2.error("CardEventActivityListener", exceptionMessage);
                        }
                    }
                }
            }
        }
    }
}
