package com.huawei.appgallery.teamservice.stream.model.server;

/**
 * {@link #OK} normal case process request success<p>
 * {@link #NETWORK_ERR} process request failed, network error<p>
 * {@link #SERVER_ERR} server returned a non-zero rtnCode<p>
 * {@link #SYSTEM_ERR} system param or data error<p>
 * {@link #NO_DATA} request data is empty at the first page<p>
 * {@link #FINAL_PAGE} current data is at the end<p>
 * {@link #INVALID_GROUP} group does not exist or request user is not in group<p>
 */
public enum ServerCode {
    OK,
    NETWORK_ERR,
    SERVER_ERR,
    /**
     * Also returned when a page's templates fail to load or the list filter rejects the page.
     */
    SYSTEM_ERR,
    /**
     * The choice between NO_DATA and FINAL_PAGE depends only on whether the request carried a
     * lastId.
     */
    NO_DATA,
    FINAL_PAGE,
    INVALID_GROUP,
}
