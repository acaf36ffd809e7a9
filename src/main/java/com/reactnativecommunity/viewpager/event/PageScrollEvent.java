/*
 * React Native event built from a view id, a page position and a scroll offset. dispatch sends it
 * to JS as "topPageScroll" with a map holding "position" and "offset". The values are fixed at
 * construction.
 */
package com.reactnativecommunity.viewpager.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Scroll event carrying the page position and the offset within that page.
 */
public class PageScrollEvent extends Event<PageScrollEvent> {

  // page position
  private final int mPosition;
  // scroll offset within the page
  private final float mOffset;

  public PageScrollEvent(int viewId, int position, float offset) {
    super(viewId);
    this.mPosition = position;
    // Infinite or NaN offsets are sent as 0, so listeners always get a finite number.
    this.mOffset = Float.isInfinite(offset) || Float.isNaN(offset) ? 0 : offset;
  }

  @Override
  public String getEventName() {
    return "topPageScroll";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    // getViewTag is the viewId given to the constructor, so JS receives the event on that view.
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
  }

  private WritableMap serializeEventData() {
    // A new map is built on every dispatch, so each receiveEvent gets its own copy.
    WritableMap eventData = Arguments.createMap();
    eventData.putInt("position", mPosition);
    // The float offset is widened to double for the map.
    eventData.putDouble("offset", mOffset);
    return eventData;
  }
}
