/*
 * Starts a trace through PerformancePao, adds one attribute and stops it twice. The test then
 * checks that Firebase Performance holds exactly one stopped trace with that name and attribute,
 * so the second stop on the same id records nothing.
 */
package com.jalnoren.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.jalnoren.plugins.pao.PerformancePao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * 性能追踪：经 PerformancePao 开始、加属性、结束的追踪由性能模块交给 Firebase Performance
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTraceJobTest {

    @Test
    public void traceStartedThroughPaoIsRecordedWhenStopped() {
        // The returned id is the handle for every later call; the trace name is only given here.
        String id = PerformancePao.startTrace("openProtocol");
        assertNotNull(id);
        PerformancePao.tracePutAttribute(id, "protocolUrl", "jalnoren://system/test");
        PerformancePao.stopTrace(id);
        // 同一 id 再结束一次不再记录
        PerformancePao.stopTrace(id);

        List<Trace> traces = FirebasePerformance.getInstance().getStoppedTraces();
        assertEquals(1, traces.size());
        assertEquals("openProtocol", traces.get(0).getName());
        assertEquals("jalnoren://system/test", traces.get(0).getAttributes().get("protocolUrl"));
    }
}
