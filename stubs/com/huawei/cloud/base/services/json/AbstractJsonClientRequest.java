// Stand-in for the cloud base SDK's AbstractJsonClientRequest: a request whose response is JSON.
package com.huawei.cloud.base.services.json;

import com.huawei.cloud.base.batch.BatchRequest;
import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.services.AbstractClientRequest;

public abstract class AbstractJsonClientRequest<T> extends AbstractClientRequest<T> {

    /** Adds this request to a batch; its outcome goes to the callback when the batch runs. */
    public void queue(BatchRequest batch, JsonBatchCallback<T> callback) {
        batch.queue(this, callback);
    }
}
