/*
 * Exposes Firebase Performance custom traces as an app module through IPerformanceTrace, handing
 * callers string ids instead of Trace objects. startTrace creates and starts a trace and stores it
 * in a lazily created map under an id made from the name plus the start time. stopTrace and
 * tracePutAttribute look that id up, so callers must pass an id returned by startTrace. Both do
 * nothing before the first trace starts or when given an unknown id.
 */
package com.jalnoren.plugin.firebaseperformance;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.plugins.interfaces.IPerformanceTrace;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.Calendar;
import java.util.HashMap;

public class PluginFirebasePerformance extends AppModule<IPerformanceTrace> implements IPerformanceTrace {
    public static final String TAG = "FirebasePerformance";
    /**
     * Holds only traces that are started and not yet stopped; stopTrace removes each entry.
     */
    private HashMap<String, Trace> traceHashMap;

    public PluginFirebasePerformance(Context context) {
        super(context);
    }

    @Override
    protected IPerformanceTrace getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleNameConstants.firebasePerformance;
    }

    @Override
    public int getModuleType() {
        return 0;
    }

    @Override
    public boolean autoRegister() {
        return true;
    }


    @Override
    public String desc() {
        return ModuleNameConstants.firebasePerformance;
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        // Adds the debug test page each time the home page is created.
        PerformanceTestPage.showTestPage();
    }

    /**
     * 开始一个Trace，返回由名称和开始时间组成的traceId
     */
    @Override
    public String startTrace(String name) {
        Trace clazzTrace = FirebasePerformance.getInstance().newTrace(name);
        clazzTrace.start();
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (traceHashMap == null) {
            traceHashMap = new HashMap<>();
        }
        // Example: name "load" started at 1000 ms gives the id "load1000". Two starts of the same
        // name in the same millisecond share an id, so the second trace replaces the first in the
        // map.
        String traceId = name + timeInMillis;
        traceHashMap.put(traceId, clazzTrace);
        return traceId;
    }

    @Override
    public void stopTrace(String key) {
        if (traceHashMap == null) {
            return;
        }
        Trace trace = traceHashMap.get(key);
        if (trace != null) {
            trace.stop();
            // Because the entry is removed after stopping, a second stopTrace with the same id
            // does nothing.
            traceHashMap.remove(key);
        }
    }

    @Override
    public void tracePutAttribute(String key, String attributeKey, String attributeValue) {
        if (traceHashMap == null) {
            return;
        }
        Trace trace = traceHashMap.get(key);
        if (trace != null) {
            trace.putAttribute(attributeKey, attributeValue);
        }
    }
}
