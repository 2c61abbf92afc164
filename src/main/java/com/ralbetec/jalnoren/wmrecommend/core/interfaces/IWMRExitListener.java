package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** Told when the recommend SDK has finished its work on exit. */
public interface IWMRExitListener {
    void onExit();
}
