package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.text.TextUtils;

/**
 * 处理动作的类
 *
 */
public class UriMenuAction implements MenuAction {
    private String uri;

    private String fragmentName;

    private String TAG = "UniversalMenuAction";

    public UriMenuAction(String uri, String fragmentName) {
        this.uri = uri;
        this.fragmentName = fragmentName;
    }

    private void dispatchUri(Activity activity, String uri) {
        // Here the two known uris and every other uri each send a different event id. The scan
        // uri, for example, reports "661600101" here but "661400007" under
        // ConversationMainFragment.
        if ("AddressBookFragment".equals(this.fragmentName)) {
            switch (uri) {
                case "ui://conference/InitiateConference":
                    BiLogSender.getInstance().report(activity, "661400005", null);
                    break;
                case "ui://ScanService/scanning": // 扫码
                    BiLogSender.getInstance().report(activity, "661600101", null);
                    break;
                default:
                    BiLogSender.getInstance().report(activity, "661600004", null);
            }
        }
        // A separate if rather than else if, though a fragment name can match only one of the two
        // checks.
        if ("ConversationMainFragment".equals(this.fragmentName)) {
            BiLogSender biLogSender = BiLogSender.getInstance();
            switch (uri) {
                case "ui://conference/InitiateConference":
                    biLogSender.report(activity, "661400005", null);
                    break;
                case "ui://ScanService/scanning": // 扫码
                    biLogSender.report(activity, "661400007", null);
                    break;
                default:
                    biLogSender.report(activity, "661400003", null);
            }
        }
    }

    @Override
    public void onActivity(Activity activity) {
        if (TextUtils.isEmpty(uri) || !uri.startsWith("ui://")) {
            ToastUtils2.showActivityToast(activity, "action:" + uri);
            return;
        }

        // A null activity skips both the report and the jump, since both need it.
        if (activity != null) {
            dispatchUri(activity, uri);
            try {
                JumpDispatcher.getInstance().dispatch(activity.getApplicationContext(), uri)
                        .addOnCompleteListener(new CompleteCallback<KeyValueGetter>() {
                            @Override
                            public void onComplete(Task<KeyValueGetter> task) {
                                HwsnsLogger.info(TAG, "UniversalMenuAction is " + task.isSuccessful());
                                // On success the same message is logged a second time.
                                if (task.isSuccessful()) {
                                    HwsnsLogger.info(TAG, "UniversalMenuAction is " + task.isSuccessful());
                                }
                            }
                        });
            } catch (ActivityNotFoundException e) { // 未找到对应的Activity时捕获异常，不需要处理
                HwsnsLogger.error(TAG, " ActivityNotFoundException ");
            }
        }
    }
}
