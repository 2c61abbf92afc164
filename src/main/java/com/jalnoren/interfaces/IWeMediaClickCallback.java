package com.jalnoren.interfaces;

import java.util.Map;

/** Hears the action a click on a recommended app leads to; next carries it out, cancel drops it. */
public interface IWeMediaClickCallback {
    void actionState(int state, Map<String, String> map, Runnable next, Runnable cancel);

    boolean filterCallback();
}
