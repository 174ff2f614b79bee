/*
 * Routes each event to the callbacks subscribed under the exact string returned by event.name(),
 * in subscription order. Each name has its own CopyOnWriteArrayList, so a dispatch iterates a
 * snapshot even if a callback subscribes meanwhile. The outer map is a plain HashMap.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NamedEventDispatcher {
  private final Map<String, CopyOnWriteArrayList<QuickNoteCallback>> listenersByName =
      new HashMap<>();

  public void dispatch(NamedEvent event) {
    String posName = event.name();
    CopyOnWriteArrayList<QuickNoteCallback> listeners = listenersByName.get(posName);
    // A name with no subscribers is ignored silently.
    if (listeners == null) return;
    for (QuickNoteCallback listener : listeners) {
      listener.onEvent(event);
    }
  }

  public void subscribe(String posName, QuickNoteCallback listener) {

    CopyOnWriteArrayList<QuickNoteCallback> listeners = listenersByName.get(posName);
    if (listeners == null) {
      listeners = new CopyOnWriteArrayList<>();
      listenersByName.put(posName, listeners);
    }
    // Nothing removes duplicates, so subscribing the same callback twice makes it run twice per
    // event.
    listeners.add(listener);
  }
}
