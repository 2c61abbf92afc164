// Stands in for Firebase Performance's custom trace (com.google.firebase.perf.metrics.Trace): name, start/stop
// times and attributes; a stopped trace is handed to the FirebasePerformance stand-in.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.FirebasePerformance;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTime = -1;
    private long stopTime = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void stop() {
        if (startTime >= 0 && stopTime < 0) {
            stopTime = System.currentTimeMillis();
            FirebasePerformance.getInstance().onStopped(this);
        }
    }

    public void putAttribute(String attribute, String value) {
        if (stopTime < 0) {
            attributes.put(attribute, value);
        }
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    /** Duration in ms once stopped, else -1. */
    public long getDurationMillis() {
        return stopTime < 0 ? -1 : stopTime - startTime;
    }
}
