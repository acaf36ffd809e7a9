/*
 * React Native event for a page selection. It is fixed at construction and sent to JS as
 * "topPageSelected" on the view given by viewId.
 */
package com.reactnativecommunity.viewpager.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent when a page becomes selected. It carries only the position, under the key "position".
 */
public class PageSelectedEvent extends Event<PageSelectedEvent> {

  // selected page position
  private final int mPosition;

  public PageSelectedEvent(int viewId, int position) {
    super(viewId);
    this.mPosition = position;
  }

  @Override
  public String getEventName() {
    return "topPageSelected";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    // The same path as PageScrollEvent, with a map that holds only the position.
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
  }

  private WritableMap serializeEventData() {
    WritableMap eventData = Arguments.createMap();
    eventData.putInt("position", mPosition);
    return eventData;
  }
}
