package com.huawei.appgallery.quicknotekit;

/**
 * Collects statistics while a request is sent and its response is received;
 * {@link #getStatistics()} returns them.
 */
public class TransferStatusHolder {
    /**
     * Statistics collected for the request.
     */
    private UrlConnectionType statistics;

    /**
     * Each holder owns one statistics object; getStatistics returns that same instance, so callers
     * see later updates.
     */
    public TransferStatusHolder() {
        statistics = new UrlConnectionType();
    }

    /**
     * Get the collected statistics.
     *
     * @return NetworkStackBase statistics object
     */
    public NetworkStackBase getStatistics() {
        return statistics;
    }

    void onStart() {

    }

    void onRequestSent(okhttp3.Headers headers) {

    }

    void onFinish() {

    }

    void onConnected() {

    }

    void onStatusReported(String method, String path, String reason,
            com.huawei.hms.framework.network.restclient.hwhttp.n status) {

    }

    /**
     * Finishes both stat groups on a response, as onError does after recording the exception.
     */
    void onResponseReceived(com.huawei.hms.framework.network.restclient.hwhttp.Response response) {
        statistics.getRequestStats().finish();
        statistics.getResponseStats().finish();
    }

    void onError(Exception error) {
        statistics.setException(error);
        statistics.getRequestStats().finish();
        statistics.getResponseStats().finish();
    }

    void onWarning(String warning) {

    }

    /**
     * Records the message and cancels, rather than finishes, both stat groups.
     */
    void onMessage(String message) {
        statistics.setMessage(message);
        statistics.getRequestStats().cancel();
        statistics.getResponseStats().cancel();
    }

    void onDisconnected() {

    }

    void onCancel() {

    }

    /**
     * Delay and byte counts go to the metrics only.
     */
    void recordDelay(long delay) {
        statistics.getMetrics().recordDelay(delay);
    }

    void recordBytes(long bytes) {
        statistics.getMetrics().recordBytes(bytes);
    }

}
