// Stand-in for the HMS dynamic-feature SDK's IHWMarketBroadcastHandler: handles one kind of install broadcast of
// the market. Each broadcast carries the state of its install session as extras (session_id, status, error_code,
// bytes_downloaded, total_bytes_to_download, module_names).
package com.huawei.hms.feature.broadcast;

import android.content.Context;
import android.content.Intent;

public interface IHWMarketBroadcastHandler {
    void handle(Context context, Intent intent);
}
