package com.huawei.appgallery.quicknotekit.network.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * A request to get the template list from the server.
 */
public class ListTemplateRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.getNoteTemplates";
    @JsonFieldMarker
    private String country;
    @JsonFieldMarker
    private String lang;
    @JsonFieldMarker
    private String deviceType;
    /**
     * Remains 0 until setType is called.
     */
    @JsonFieldMarker
    private int type;

    /**
     * Creates the request with its method and form content type.
     */
    public ListTemplateRequest() {
        // The method name and FORM content type are fixed for every instance at construction time.
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    /**
     * Set template type.
     * @param type template type
     */
    public void setType(int type) {
        this.type = type;
    }
}
