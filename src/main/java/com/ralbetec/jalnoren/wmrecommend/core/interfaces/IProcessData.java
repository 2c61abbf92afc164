package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** Told when a step of data processing has ended. */
public interface IProcessData {
    void end();
}
