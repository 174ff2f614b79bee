/*
 * Contract for handling a view event. The nested classes are empty argument types that differ only
 * by class and share a no-op attachBundle that subclasses may override.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.view.View;

public interface ViewEventHandler {

    public static abstract class BaseEventArgs {
        public void attachBundle(Bundle bundle) {
        }
    }

    public static final class ClickEvent extends BaseEventArgs {
    }

    public static final class DragEvent extends BaseEventArgs {
    }

    public static final class HoverEvent extends BaseEventArgs {
    }

    public static final class LongClickEvent extends BaseEventArgs {
    }

    public static final class ScrollEvent extends BaseEventArgs {
    }

    public static final class SwipeEvent extends BaseEventArgs {
    }

    public static final class TouchEvent extends BaseEventArgs {
    }

    /**
     * Receives the view and an event object whose runtime class identifies the kind of event.
     */
    boolean handleEvent(View view, BaseEventArgs args);
}
