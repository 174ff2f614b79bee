/*
 * Holds a value and a list of listeners, sending value changes and plain events to each listener
 * while holding the object's lock, so callbacks run one at a time and must not block.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.LinkedList;

public class ObservableValue<T> {

  private LinkedList<ValueListener2<T>> listeners = new LinkedList<>();
  private Object value;

  public synchronized void addListener(ValueListener2<T> listener) {
    // A listener already present, as judged by equals, is ignored, so it is never told twice.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
      listener.onAdded();
      // A newly added listener receives the current value at once, unless no value has been set
      // yet.
      if (value != null) {
        listener.onValueChanged(value);
      }
    }
  }

  /**
   * Stores the value before notifying, and passes null on to every listener too.
   */
  public synchronized void setValue(Object value) {
    this.value = value;
    for (ValueListener2<T> listener : listeners) {
      listener.onValueChanged(value);
    }
  }

  /**
   * Sends event data without storing it, so listeners added later never see it.
   */
  public synchronized void dispatch(T eventData) {
    for (ValueListener2<T> listener : listeners) {
      listener.onEvent(eventData);
    }
  }
}
