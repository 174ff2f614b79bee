/*
 * Sends an add-to-blacklist request and passes the service's integer result, as a string under
 * "resultAddData", to deliverResult along with the caller object and index it received.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.addblacklist.AddBlackListParams;
import com.huawei.sns.os.usermanager.addblacklist.AddBlackListService;

public class AddBlacklistTask extends BlacklistBaseTask {
    @Override
    protected Void request(Object obj, Object obj2, int i) {
        try {
            // Any other argument type is skipped: nothing is delivered and no error is reported.
            if (obj2 instanceof AddBlackListParams) {
                int addBlackList = AddBlackListService.addBlackList((AddBlackListParams) obj2);
                Bundle bundle = new Bundle();
                HwsnsLogger.info("AddBlockListTask", "add black list result = " + addBlackList);
                bundle.putString("resultAddData", String.valueOf(addBlackList));
                deliverResult(bundle, obj, i);
            }
        } catch (SNSException e) {
            handleException(e, obj, i);
        }
        return null;
    }
}
