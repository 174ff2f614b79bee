/*
 * Event carrying an id string and a view, both fixed at construction; name() reports "idEvent"
 * whatever the event id is.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public class ViewIdEvent implements NamedEvent {

  private final View view;

  private final String eventId;

  public ViewIdEvent(String eventId, View view) {
    this.eventId = eventId;
    this.view = view;
  }

  public View getView() {
    return view;
  }

  public String getEventId() {
    return eventId;
  }

  @Override
  public String name() {
    return "idEvent";
  }
}
