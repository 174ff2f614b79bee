/*
 * Click-report entry point that the card dispatcher calls before handing an event to a listener,
 * together with the event id and the map key names for detail id, anchor and service type.
 */
package com.huawei.appgallery.foundation.ui.framework.dispatcher;

import android.content.Context;

public class CardReportClickHelper {

    private static final String TAG = "CardReportClickHelper";

    public static void onCardClicked(Context context, CardReportData reportData) {

    }

    public interface ClickEventId {
        String CARD_ITEM_CLICK = "card_item_click";
    }

    public interface ClickMapKey {
        String BI_DETAIL_ID = "detailid";

        String BI_ANCHOR = "anchor";

        String BI_SERVICE_TYPE = "service_type";
    }
}
