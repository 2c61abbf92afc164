/*
 * Checks only the parameter checks of the video routes: a request missing a required field gets
 * STATUS_PARAM_ERROR, and it gets STATUS_SUCCESS once the field is present. playMv accepts an
 * empty object.
 */
package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Video routes that go to the online-video module, absent here: parameters are checked, nothing opens. */
public class VideoRoutesTest extends RouteTestBase {

    @Test
    public void videoRoutesCheckTheirParameters() throws Exception {
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://video/playVideo?{}")));
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://video/playVideo?{\"videoPath\":\"a.mp4\"}")));
        // appKey alone is not enough for playSpecifiedVideo.
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://video/playSpecifiedVideo?{\"appKey\":\"x\"}")));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://video/playSpecifiedMv?{}")));
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://video/playSpecifiedMv?{\"appKey\":\"x\",\"category\":\"c\"}")));
        assertEquals(BBRouteConstant.STATUS_PARAM_ERROR, status(open("jalnoren://video/playQMWAlbumVideo?{}")));
        assertEquals(BBRouteConstant.STATUS_SUCCESS, status(open("jalnoren://video/playMv?{}")));
    }
}
