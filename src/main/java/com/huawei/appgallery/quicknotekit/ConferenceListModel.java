/*
 * Loads the conference list for the presenter's view in two steps and reports it through the
 * view's list callback. The load task registers a listener on the conference service. When the
 * list updates, listCallback caches each conference by id in conferenceInfoMap and sends those ids
 * to queryUsers. resultCallback then builds the final list from the returned items whose show flag
 * is set. When the host package name matches the debug name in the code, the updated list goes
 * straight to the view. Errors, empty lists and non-200 codes hand null to onLoaded.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ConferenceListInfo;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.CheckConferenceListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConferenceListModel extends BasePresenter<ConfMainPresenter, LoadTask> {

    /**
     * Filled by listCallback and read by resultCallback to map the ids returned by the server back
     * to full conference information.
     */
    private HashMap<String, ConferenceInformation> conferenceInfoMap = new HashMap<>();

    /**
     * Holds the last list delivered with status 200.
     */
    private List<ConferenceInformation> conferenceList = new ArrayList<>();

    public ConferenceListModel(ConfMainPresenter presenter) {
        super(presenter);
    }

    @Override
    public LoadTask getLoadTask() {
        // Each run of the task starts a new load.
        return () -> loadConferenceList();
    }


    private void loadConferenceList() {
        // Clearing here drops entries from an earlier load, so an id from an old list can't be
        // matched in resultCallback.
        conferenceInfoMap.clear();
        String sessionToken = ConferenceUiManager.getInstance().getSessionToken();
        ConferenceApi conferenceApi = MediaServiceFactory.getInstance().stopConfService(sessionToken);
        // With no service, only a log is written and the view never gets onLoaded.
        if (conferenceApi != null) {
            // Keeps only the conferences the server marks as shown.
            ConferenceResultListener resultCallback = (data, statusCode) -> {
                ConferenceListInfo listInfo;
                ConferenceListContract<ConferenceListInfo> callback;
                if (statusCode == 200) {
                    List<CheckConferenceListRsp.ResultDTO> result = (List<CheckConferenceListRsp.ResultDTO>) data;
                    listInfo = new ConferenceListInfo();
                    List<ConferenceInformation> resultList = new ArrayList<>();
                    // Example: if A and B are cached and the server returns A shown, B hidden and
                    // C shown, only A is kept, because C has no cached information.
                    for(CheckConferenceListRsp.ResultDTO item : result) {
                        ConferenceInformation information = conferenceInfoMap.get(item.getConferenceId());
                        if (item.getShow() && information != null) {
                            resultList.add(information);
                        }
                    }
                    listInfo.setConferenceList(resultList);
                    callback = view.createListCallback();
                } else {
                    callback = view.createListCallback();
                    // Null tells the view that loading failed.
                    listInfo = null;
                }
                callback.onLoaded(listInfo);
            };

            ConferenceResultListener listCallback = (data, statusCode) -> {
                if (statusCode == 200) {
                    conferenceList = (List<ConferenceInformation>) data;
                    ArrayList<String> conferenceIds = new ArrayList<>();
                    for(ConferenceInformation information : conferenceList) {
                        conferenceInfoMap.put(information.getConferenceId(), information);
                        conferenceIds.add(information.getConferenceId());
                    }
                    // The filtered result comes back through resultCallback, which
                    // ConferenceListResultAdapter is given together with this model.
                    conferenceApi.queryUsers(conferenceIds, new ConferenceListResultAdapter(this, resultCallback));
                } else {
                    view.createListCallback().onLoaded(null);
                }
            };
            conferenceApi.registerListener(new ConferenceListListener() {

                @Override
                public void onError(int errCode, String msg) {
                    // Errors go through listCallback with 404, so the view gets onLoaded(null) the
                    // same way it does for a failed list.
                    listCallback.onResult(null, 404);
                }

                @Override
                public void onConferenceListUpdated(List<ConferenceInformation> list) {
                    // Compares the host context's package name with "com.huawei.conference.debug".
                    // On a match, the list skips the show-flag query and is passed to the view as
                    // it is.
                    if (TextUtils.equals(InMeetingMediatorImpl.getInstance().getHostContext().getPackageName(),"com.huawei.conference.debug")) {
                        if (list != null && list.size() > 0) {
                            ConferenceListInfo listInfo = new ConferenceListInfo();
                            listInfo.setConferenceList(list);
                            view.createListCallback().onLoaded(listInfo);
                        } else {
                            view.createListCallback().onLoaded(null);
                        }
                    } else {
                        // A null or empty list is sent as 404, so the view receives null.
                        if (list != null && list.size() > 0) {
                            listCallback.onResult(list, 200);
                        } else {
                            listCallback.onResult(null, 404);
                        }
                    }

                }
            });
        } else {
            Logger.e("ConferenceListModel", "get ConferenceService is null");
        }
    }
}
