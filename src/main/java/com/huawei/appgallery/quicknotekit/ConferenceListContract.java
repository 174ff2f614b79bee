package com.huawei.appgallery.quicknotekit;

/**
 * Contract of the conference list screen: the model hands a loaded list to the presenter, the
 * presenter hands it on to the view, and a refresh asks the presenter to load again.
 *
 * @param <T> the loaded list
 */
public interface ConferenceListContract<T> {
    /**
     * A loaded list, or null when loading failed.
     *
     * @param data the loaded list
     */
    void onLoaded(T data);

    /**
     * Asks for the list again. Only the presenter loads; a view that receives it has nothing to
     * reload by itself.
     */
    default void onRefresh() {
    }
}
