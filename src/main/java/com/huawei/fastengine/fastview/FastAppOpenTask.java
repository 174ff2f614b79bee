/*
 * Lets a caller search apps, fetch a recommendation page, or fetch details for a package name from
 * a separate service reached by binding. Each public request packs its arguments into a Bundle and
 * wraps it with the callback and a type code in an Action. It then posts the Action to a
 * main-looper handler, which binds to the service with a fresh MyServiceConnection. When the
 * connection comes up, the binder goes into the shared mFastappService field and the request is
 * dispatched by type. The connection is then unbound at once, which clears the field again.
 * Replies arrive through a binder callback whose JSON "result" string becomes a typed Result for
 * the caller; setup failures are reported through the same callback with code 200.
 */
package com.huawei.fastengine.fastview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastapp.engine.IFastAPPAidlInterface;
import com.huawei.fastapp.engine.IFastAPPCallBack;
import com.huawei.fastengine.fastview.bean.AppInfo;
import com.huawei.fastengine.fastview.bean.DetailAppInfo;
import com.huawei.fastengine.fastview.bean.DetailAppInfoResult;
import com.huawei.fastengine.fastview.bean.RecommendResult;
import com.huawei.fastengine.fastview.bean.Result;
import com.huawei.fastengine.fastview.bean.SearchResult;
import com.huawei.fastengine.fastview.download.utils.log.FastViewLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快应用打开操作
 *
 */
public class FastAppOpenTask {

    /**
     * bindService pairs this action with the package name from Config to select the service.
     */
    private static final String ACTION_AIDL_FASTAPP =
        "com.huawei.fastapp.engine.action.AIDL_SERVICE";

    private static final String TAG = "FastAppOpenTask";

    /**
     * 其他操作失败
     */
    public static final int ERROE_CODE_OTHER = 200;

    /**
     * These Bundle keys are written by the public request methods and read back by the matching
     * handle*Action methods.
     */
    private static final String ACTION_PARAM_PACKAGE_NAME = "packageName";

    private static final String ACTION_PARAM_KEY = "key";

    private static final String ACTION_PARAM_PAGE_NUMBER = "pageNum";

    private static final String ACTION_PARAM_MAX_RESULTS = "maxResults";

    /**
     * Each code travels in Action.mWhat; callBackFailed and handleAIDLAction switch on it to pick
     * the result class and the service call.
     */
    private interface MSG {
        /**
         * 获取推荐列表
         */
        int GET_RECOMMEND_LIST = 1001;

        /**
         * 搜索快应用
         */
        int SEARCH_APPS = 1002;

        /**
         * 查询包名对应快应用信息
         */
        int GET_DERAIL_APP_INFO = 1003;
    }

    /**
     * Holds one queued request, which travels from sendMessage through the handler to its service
     * connection.
     */
    private static class Action {
        public Bundle mParam; // 执行参数

        public IFastAppOpenCallBack mCallback; // 执行回调方法

        public int mWhat; // event type

        public Action(Bundle param, IFastAppOpenCallBack callback, int what) {
            super();
            mParam = param;
            mCallback = callback;
            this.mWhat = what;
        }

    }

    /**
     * Base for the binder callbacks handed to the service; it keeps the caller's callback so each
     * anonymous subclass's onResult can forward the converted result.
     */
    private abstract class FastAPPCallBack extends IFastAPPCallBack.Stub {
        IFastAppOpenCallBack mCallback = null;

        public FastAPPCallBack(IFastAppOpenCallBack mCallback) {
            super();
            this.mCallback = mCallback;
        }

    }

    private Context mContext = null;

    /**
     * Bound to the main looper, so binding always starts on the main thread, whichever thread
     * called the public method.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            // sendMessage always puts an Action in msg.obj; nothing else is handled.
            if (obj instanceof Action) {
                bindService((Action)obj);
            }
        }
    };

    /**
     * Shared by all requests: it is set when a connection comes up and cleared on unbind or
     * disconnect, so it holds a service only during onServiceConnected.
     */
    private IFastAPPAidlInterface mFastappService;

    private class MyServiceConnection implements ServiceConnection {

        /**
         * Each request gets its own connection, so onServiceConnected knows which Action to run.
         */
        private Action mAction;

        public MyServiceConnection(Action action) {
            super();
            this.mAction = action;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mFastappService = IFastAPPAidlInterface.Stub.asInterface(service);
            try {
                // A RemoteException from the service call becomes a code 200 callback instead of
                // reaching the framework.
                handleAIDLAction(mAction);
            } catch (RemoteException e) {
                callBackFailed(mAction, ERROE_CODE_OTHER);
                FastViewLogUtils.e(TAG, "handleAIDLAction[what=" + mAction.mWhat + "] throw RemoteException!");
            }
            // Unbinds right after dispatch; the reply comes back through the callback object
            // passed to the service, not through this connection.
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mFastappService = null;
        }

    }

    /**
     * 初始化
     *
     */
    public FastAppOpenTask(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Binds with BIND_AUTO_CREATE, which starts the service if it is not running; the request
     * itself runs later in onServiceConnected.
     */
    private void bindService(Action action) {
        if (mContext == null) {
            callBackFailed(action, ERROE_CODE_OTHER);
            FastViewLogUtils.e(TAG, "bindService context is null");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_AIDL_FASTAPP);
        // If the package lookup throws IllegalArgumentException, it is only logged and binding
        // goes on with the intent as it stands.
        try {
            intent.setPackage(Config.getPackageName());
        } catch (IllegalArgumentException e) {
            FastViewLogUtils.e(TAG, "setPackage throw");
        }

        ServiceConnection myServiceConnection = new MyServiceConnection(action);
        boolean result = mContext.bindService(intent, myServiceConnection, Context.BIND_AUTO_CREATE);
        // A false return means no connection will arrive, so the caller is told at once with code
        // 200.
        if (!result) {
            callBackFailed(action, ERROE_CODE_OTHER);
            FastViewLogUtils.e(TAG, "bind service failed");
        }

    }

    /**
     * With no callback it does nothing. Otherwise it sends an empty result of the class matching
     * the request type, for example RecommendResult(200, null, 0); an unknown type is logged and
     * the callback receives null.
     */
    private void callBackFailed(Action action, int errCode) {
        if (action.mCallback != null) {
            Result result = null;
            switch (action.mWhat) {
                case MSG.SEARCH_APPS:
                    result = new SearchResult(errCode, null);
                    break;
                case MSG.GET_RECOMMEND_LIST:
                    result = new RecommendResult(errCode, null, 0);
                    break;
                case MSG.GET_DERAIL_APP_INFO:
                    result = new DetailAppInfoResult(errCode, null);
                    break;
                default:
                    FastViewLogUtils.e(TAG, "handleAIDLAction unknown action [what=" + action.mWhat + "].");
                    break;
            }
            action.mCallback.onResult(result);
        }
    }

    /**
     * onServiceConnected sets mFastappService just before calling this, so a null here means the
     * binder could not be converted.
     */
    private void handleAIDLAction(Action action) throws RemoteException {
        if (mFastappService == null) {
            callBackFailed(action, ERROE_CODE_OTHER);
            FastViewLogUtils.e(TAG, "handleAIDLAction mFastappService is null");
            return;
        }

        switch (action.mWhat) {
            case MSG.SEARCH_APPS:
                handleSearchAppAction(action);
                break;
            case MSG.GET_RECOMMEND_LIST:
                handleRecommendAction(action);
                break;
            case MSG.GET_DERAIL_APP_INFO:
                handleDetailAppInfoAction(action);
                break;
            default:
                FastViewLogUtils.e(TAG, "handleAIDLAction unknown action [what=" + action.mWhat + "].");
                break;
        }
    }

    /**
     * 处理应用详情查询操作
     * 
     */
    private void handleDetailAppInfoAction(Action action) throws RemoteException {
        // With no callback there is nobody to report to, so the request ends after logging.
        IFastAppOpenCallBack callBack = action.mCallback;
        if (callBack == null) {
            FastViewLogUtils.e(TAG, "handleDetailAppInfoAction callback is null!");
            return;
        }
        Bundle param = action.mParam;
        if (param == null) {
            FastViewLogUtils.e(TAG, "handleDetailAppInfoAction check param error!");
            callBackFailed(action, ERROE_CODE_OTHER);
            return;
        }
        String packageName = param.getString(ACTION_PARAM_PACKAGE_NAME);
        FastAPPCallBack fastappCallBack = new FastAPPCallBack(action.mCallback) {

            @Override
            public void onResult(int resultCode, Bundle data) throws RemoteException {
                // Built before parsing so that the error callback still carries any fields filled
                // before an exception.
                DetailAppInfo detailAppInfo = new DetailAppInfo();
                // Success needs code 0 and a Bundle whose "result" JSON holds a "detailAppInfo"
                // object; for example {"detailAppInfo":{"developer":"d"}} sets the base info from
                // that object plus developer "d". Without that key, the caller gets code 0 and an
                // empty DetailAppInfo.
                if (resultCode == 0 && data != null) {
                    try {
                        String strResult = data.getString("result");
                        JSONObject res = JSON.parseObject(strResult);
                        JSONObject jsonAppInfo = res.getJSONObject("detailAppInfo");
                        if (jsonAppInfo != null) {
                            detailAppInfo.setBaseInfo(new AppInfo(jsonAppInfo));
                            detailAppInfo.setOneSentense(jsonAppInfo.getString("oneSentense"));
                            detailAppInfo.setDeveloper(jsonAppInfo.getString("developer"));
                            detailAppInfo.setAppIntro(jsonAppInfo.getString("appIntro"));
                            detailAppInfo.setScreenShots(jsonAppInfo.getString("screenShots"));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is reported as code 200 even though the service returned
                        // 0.
                        FastViewLogUtils.e(TAG, "handleDetailAppInfoAction onResult catch a Exception: " + e.getMessage());
                        mCallback.onResult(new DetailAppInfoResult(ERROE_CODE_OTHER, detailAppInfo));
                        return;
                    }
                    FastViewLogUtils.i(TAG, "handleDetailAppInfoAction onResult callback success, packageName="
                        + detailAppInfo.getPkgName());
                    mCallback.onResult(new DetailAppInfoResult(resultCode, detailAppInfo));
                    return;
                } else {
                    // On a nonzero code or a missing Bundle, the service's code is passed through
                    // and its "result" string, if present, becomes the reason.
                    Result result = new DetailAppInfoResult(resultCode, null);
                    if (data != null) {
                        result.setReason(data.getString("result"));
                    }
                    mCallback.onResult(result);
                }
            }

        };
        mFastappService.getDetailAppInfo(packageName, fastappCallBack);
    }

    /**
     * 处理推荐列表操作
     * 
     */
    private void handleRecommendAction(Action action) throws RemoteException {
        IFastAppOpenCallBack callBack = action.mCallback;
        if (callBack == null) {
            FastViewLogUtils.e(TAG, "handleRecommendAction callback is null!");
            return;
        }
        Bundle param = action.mParam;
        if (param == null) {
            callBackFailed(action, ERROE_CODE_OTHER);
            FastViewLogUtils.e(TAG, "handleRecommendAction check param error!");
            return;
        }

        // getRecommendList always puts both keys.
        int pageNum = param.getInt(ACTION_PARAM_PAGE_NUMBER);
        int maxResults = param.getInt(ACTION_PARAM_MAX_RESULTS);
        FastAPPCallBack fastappCallBack = new FastAPPCallBack(action.mCallback) {

            @Override
            public void onResult(int resultCode, Bundle data) throws RemoteException {
                List<AppInfo> allApp = new ArrayList<AppInfo>();
                // For example {"hasNextPage":1,"appList":[{...},{...}]} yields two AppInfo entries
                // and hasNextPage 1; hasNextPage stays 0 if parsing fails before it is read.
                int hasNextPage = 0;
                if (resultCode == 0 && data != null) {
                    try {
                        String strResult = data.getString("result");
                        JSONObject res = JSON.parseObject(strResult);
                        hasNextPage = res.getInteger("hasNextPage");
                        // appList is read as a string and parsed again into JSON objects; a null
                        // parse result leaves the list empty.
                        List<JSONObject> parseArray = JSON.parseArray(res.getString("appList"), JSONObject.class);
                        if (parseArray != null) {
                            for (JSONObject app : parseArray) {
                                allApp.add(new AppInfo(app));
                            }
                        }

                    } catch (JSONException e) {
                        FastViewLogUtils.e(TAG, "handleRecommendAction catch a Exception: " + e.getMessage());
                        // Apps collected before the error are still passed on, under code 200.
                        mCallback.onResult(new RecommendResult(ERROE_CODE_OTHER, allApp, hasNextPage));
                        return;
                    }
                    FastViewLogUtils.i(TAG, "handleRecommendAction callback success: return appListSize = " + allApp.size());
                    mCallback.onResult(new RecommendResult(resultCode, allApp, hasNextPage));
                    return;
                } else {
                    // hasNextPage is -1 here rather than 0, which marks a failure from the service
                    // itself.
                    Result result = new RecommendResult(resultCode, null, -1);
                    if (data != null) {
                        result.setReason(data.getString("result"));
                    }
                    mCallback.onResult(result);
                }
            }

        };
        mFastappService.getRecommendList(pageNum, maxResults, fastappCallBack);
    }

    /**
     * 处理搜索操作
     * 
     */
    private void handleSearchAppAction(Action action) throws RemoteException {
        IFastAppOpenCallBack callBack = action.mCallback;
        if (callBack == null) {
            FastViewLogUtils.e(TAG, "handleSearchAppAction callback is null!");
            return;
        }
        Bundle param = action.mParam;
        if (param == null) {
            FastViewLogUtils.e(TAG, "handleSearchAppAction check param error!");
            callBackFailed(action, ERROE_CODE_OTHER);
            return;
        }

        String key = param.getString(ACTION_PARAM_KEY);
        FastAPPCallBack fastappCallBack = new FastAPPCallBack(action.mCallback) {

            @Override
            public void onResult(int resultCode, Bundle data) throws RemoteException {
                List<AppInfo> allApp = new ArrayList<AppInfo>();
                // Parsed like the recommendation reply but without hasNextPage: {"appList":[...]}
                // becomes a list of AppInfo.
                if (resultCode == 0 && data != null) {
                    try {
                        String strResult = data.getString("result");
                        JSONObject res = JSON.parseObject(strResult);
                        List<JSONObject> parseArray = JSON.parseArray(res.getString("appList"), JSONObject.class);
                        if (parseArray != null) {
                            for (JSONObject app : parseArray) {
                                allApp.add(new AppInfo(app));
                            }
                        }

                    } catch (JSONException e) {
                        FastViewLogUtils.e(TAG, "handleSearchAppAction onResult catch a Exception: " + e.getMessage());
                        mCallback.onResult(new SearchResult(ERROE_CODE_OTHER, allApp));
                        return;
                    }
                    FastViewLogUtils.i(TAG, "handleSearchAppAction onResult callback success: return appListSize = " + allApp.size());
                    mCallback.onResult(new SearchResult(resultCode, allApp));
                    return;
                } else {
                    Result result = new SearchResult(resultCode, null);
                    if (data != null) {
                        result.setReason(data.getString("result"));
                    }
                    mCallback.onResult(result);
                }
            }

        };
        mFastappService.searchApp(key, fastappCallBack);
    }

    /**
     * Message.obtain(mHandler) targets this task's handler; the handler reads only obj, so what is
     * informational.
     */
    private void sendMessage(int type, Bundle param, IFastAppOpenCallBack callback) {
        Message msg = Message.obtain(mHandler);
        msg.what = type;
        msg.obj = new Action(param, callback, type);
        mHandler.sendMessage(msg);
    }

    /**
     * Unbind errors are logged and swallowed, and the shared field is cleared either way, so every
     * request binds anew.
     */
    private void unbindService(ServiceConnection conn) {
        FastViewLogUtils.i(TAG, "unbind Service");
        try {
            if (mContext != null) {
                mContext.unbindService(conn);
            }
        } catch (Exception e) {
            FastViewLogUtils.e(TAG, "unbind service error");
        }
        mFastappService = null;
    }

    /**
     * 查询应用包名对应的快应用详情
     *
     * @param packageName 包名
     */
    public void getDetailAppInfo(String packageName, IFastAppOpenCallBack<DetailAppInfoResult> callback) {
        // Returns at once; the DetailAppInfoResult arrives later through the callback.
        Bundle param = new Bundle();
        param.putString(ACTION_PARAM_PACKAGE_NAME, packageName);
        sendMessage(MSG.GET_DERAIL_APP_INFO, param, callback);
    }

    /**
     * 获取推荐列表
     *
     * @param pageNum 分页页码
     * @param maxResults 最大条数
     * @param callback 调用回调
     */
    public void getRecommendList(int pageNum, int maxResults, IFastAppOpenCallBack<RecommendResult> callback) {
        // Both values go to the service unchanged; no range is checked here.
        Bundle param = new Bundle();
        param.putInt(ACTION_PARAM_PAGE_NUMBER, pageNum);
        param.putInt(ACTION_PARAM_MAX_RESULTS, maxResults);
        sendMessage(MSG.GET_RECOMMEND_LIST, param, callback);
    }

    /**
     * 快应用搜索
     *
     * @param key 搜索关键字
     */
    public void searchApp(String key, IFastAppOpenCallBack<SearchResult> callBack) {
        // The key is sent as given, with no check for null or empty.
        Bundle param = new Bundle();
        param.putString(ACTION_PARAM_KEY, key);
        sendMessage(MSG.SEARCH_APPS, param, callBack);
    }
}
