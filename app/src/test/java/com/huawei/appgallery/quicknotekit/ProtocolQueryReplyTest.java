/*
 * Parses an agreement query reply from JSON and passes it to ProtocolQueryTask's callback. The
 * callback hands its listener an ItemListData whose items are DownloadState objects, one per
 * signInfo entry.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.agreementimpl.impl.bean.ProtocolQueryReqBean;
import com.huawei.appgallery.agreementimpl.impl.bean.ProtocolQueryResBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The agreement query's reply reaches the sign check with each agreement's own state.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolQueryReplyTest {
    @Test
    public void eachSignInfoEntryKeepsItsTypeAgreementAndVersion() throws Exception {
        ProtocolQueryResBean reply = new ProtocolQueryResBean();
        reply.fromJson(new JSONObject("{\"rtnCode\":0,\"signInfo\":[{\"agrType\":125,\"isAgree\":true,"
                + "\"needSign\":false,\"latestVersion\":7,\"version\":5}]}"));
        // As the request task marks a reply it parsed.
        reply.setResponseCode(0);
        List<ItemListData> results = new ArrayList<>();

        // The listener collects whatever notifyResult passes on. The request names the
        // typeProtocol query.
        new ProtocolQueryTask.ProtocolQueryCallback((holder, result) -> results.add((ItemListData) result))
                .notifyResult(new ProtocolQueryReqBean("typeProtocol"), reply);

        DownloadState item = results.get(0).getItems().get(0);
        // The entry's fields are read back through DownloadState's getters: agrType 125 through
        // getRetryCount, isAgree true through isPaused, and latestVersion 7 through getOffset. The
        // version field (5) is not checked.
        assertEquals(125, item.getRetryCount());
        assertTrue(item.isPaused());
        assertEquals(7, item.getOffset());
    }
}
