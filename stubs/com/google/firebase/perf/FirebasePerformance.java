// Stands in for Firebase Performance Monitoring (com.google.firebase.perf), not served here: custom traces are
// timed in the app and kept in memory (the traces stopped so far), instead of being uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

public class FirebasePerformance {

    private static final FirebasePerformance instance = new FirebasePerformance();

    private final List<Trace> stopped = new ArrayList<>();

    public static FirebasePerformance getInstance() {
        return instance;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }

    /** Traces stopped so far, in order (what would have been sent). */
    public List<Trace> getStoppedTraces() {
        synchronized (stopped) {
            return new ArrayList<>(stopped);
        }
    }

    public void onStopped(Trace trace) {
        synchronized (stopped) {
            stopped.add(trace);
        }
    }
}
