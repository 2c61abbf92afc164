/*
 * Opens analysis commands the way the game would, then checks both the returned status and the
 * events AnalysisManager recorded. Recorded events are compared as their fields joined by "|", so
 * the event id and every value must match in order.
 */
package com.jalnoren.bbmodule.system.route;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 统计路由表：游戏的事件记入统计
 */
public class AnalysisRoutesTest extends RouteTestBase {

    /**
     * Example: an event recorded as ["aiolos","play","level","3"] becomes "aiolos|play|level|3".
     */
    private static List<String> events() {
        List<String> list = new ArrayList<>();
        for (String[] e : AnalysisManager.getEvents()) {
            list.add(String.join("|", e));
        }
        return list;
    }

    @Test
    public void aiolosEventTakesAsManyFieldsAsTheGameSends() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://analysis/aiolosRecordEvent?{\"var1\":\"play\",\"var2\":\"level\",\"var3\":\"3\"}")));
        // var2 is missing, and the test expects the event to be exactly "aiolos|quit", so var3 is
        // not recorded after the gap.
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://analysis/aiolosRecordEvent?{\"var1\":\"quit\",\"var3\":\"x\"}")));
        // Without var1 the command is a parameter error.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://analysis/aiolosRecordEvent?{\"var2\":\"level\"}")));
        assertTrue(events().contains("aiolos|play|level|3"));
        assertTrue(events().contains("aiolos|quit"));
    }

    @Test
    public void umengJsonEventAnswersSuccess() throws Exception {
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://analysis/umengEventValueWithJson?{\"id\":\"buy\",\"json\":\"{}\"}")));
    }

    @Test
    public void loginIsReportedOnceToAiolos() throws Exception {
        // Counted relative to the starting number, so the check does not depend on events already
        // recorded.
        int before = count("aiolos_login");
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://analysis/loginAction?{\"accountid\":\"42\",\"platform\":[1,7]}")));
        assertEquals(before + 1, count("aiolos_login"));
        // An empty platform array is a parameter error.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://analysis/loginAction?{\"accountid\":\"42\",\"platform\":[]}")));
    }

    /**
     * Counts events whose first field equals the id exactly.
     */
    private static int count(String id) {
        int n = 0;
        for (String[] e : AnalysisManager.getEvents()) {
            if (id.equals(e[0])) {
                n++;
            }
        }
        return n;
    }
}
