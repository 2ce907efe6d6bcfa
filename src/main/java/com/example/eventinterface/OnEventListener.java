package com.example.eventinterface;

import java.util.Map;

/**
 * Receives the player's lesson events, e.g. "getVideoInfo" and "testSet", with their parameters.
 */
public interface OnEventListener {
    void reportEvent(String eventName, Map<String, String> params);
}
