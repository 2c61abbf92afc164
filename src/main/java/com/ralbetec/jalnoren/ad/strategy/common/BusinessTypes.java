/*
 * Maps numeric tracking codes to readable names: codes 1 to 7 are unit-level steps and 101 to 103
 * are placement-level steps.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

/**
 * AdTrackManager.track 的业务类型
 */
public class BusinessTypes {
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "unitRequest";
            case 2:
                return "unitFill";
            case 3:
                return "unitRequestFail";
            case 4:
                return "showRequest";
            case 5:
                return "show";
            case 6:
                return "click";
            case 7:
                return "showFail";
            case 101:
                return "placementRequest";
            case 102:
                return "placementFill";
            case 103:
                return "placementRequestFail";
            // An unknown code still gets a distinct name, so nothing maps to null; for example, 42
            // becomes "type42".
            default:
                return "type" + type;
        }
    }
}
