package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/** Hears what a click on a recommended app led to (1 market, 2 install, 3 open, 4 download, 5 downloading, 6 downloaded, 7 installed). */
public interface IClickActionCallback {
    void actionState(int state, Map<String, String> eventMap);
    boolean filterCallback();
}
