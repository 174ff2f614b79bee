// Stand-in for the cloud base SDK's BatchRequest: runs queued requests and hands each outcome to its callback.
package com.huawei.cloud.base.batch;

import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.http.HttpHeaders;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.cloud.base.json.JsonError;
import com.huawei.cloud.base.services.json.AbstractJsonClientRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BatchRequest {
    private final List<Runnable> queued = new ArrayList<>();
    private IOException firstError;

    public <T> BatchRequest queue(final AbstractJsonClientRequest<T> request, final JsonBatchCallback<T> callback) {
        queued.add(() -> {
            try {
                T result;
                try {
                    result = request.execute();
                } catch (HttpResponseException e) {
                    callback.onFailure(new JsonError(e.getStatusCode(), e.getMessage()), new HttpHeaders());
                    return;
                }
                callback.onSuccess(result, new HttpHeaders());
            } catch (IOException e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        });
        return this;
    }

    public int size() {
        return queued.size();
    }

    /** Runs the queued requests in order; the first transport failure is thrown once all have run. */
    public void execute() throws IOException {
        firstError = null;
        List<Runnable> toRun = new ArrayList<>(queued);
        queued.clear();
        for (Runnable run : toRun) {
            run.run();
        }
        if (firstError != null) {
            throw firstError;
        }
    }
}
