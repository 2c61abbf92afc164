/*
 * Checks the status codes the router returns for protocols it cannot route. An unknown module or
 * interface gives STATUS_UNFIND, while truncated JSON, a missing required field or a URL with no
 * interface segment gives STATUS_FORMAT_ERROR.
 */
package com.jalnoren.bbmodule.system.route;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RouteErrorsTest extends RouteTestBase {

    @Test
    public void unknownModuleIsUnfind() throws Exception {
        assertEquals(BBRouteConstant.STATUS_UNFIND, status(open("jalnoren://noSuchModule/isDebug")));
    }

    @Test
    public void unknownInterfaceIsUnfind() throws Exception {
        assertEquals(BBRouteConstant.STATUS_UNFIND, status(open("jalnoren://game/noSuchInterface")));
    }

    @Test
    public void malformedJsonIsFormatError() throws Exception {
        assertEquals(BBRouteConstant.STATUS_FORMAT_ERROR, status(open("jalnoren://file/removeFile?{\"filePath\":")));
    }

    @Test
    public void missingParameterIsFormatError() throws Exception {
        // The JSON is well formed but has no desPath, which unZip needs; the router still answers
        // with a format error here, not a parameter error.
        assertEquals(BBRouteConstant.STATUS_FORMAT_ERROR, status(open("jalnoren://file/unZip?{\"filePath\":\"/x.zip\"}")));
    }

    @Test
    public void urlWithoutInterfaceIsFormatError() throws Exception {
        assertEquals(BBRouteConstant.STATUS_FORMAT_ERROR, status(open("jalnoren://game")));
    }
}
