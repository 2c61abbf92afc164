/*
 * Forwards end() to the wrapped IProcessData and skips it when none was given, so callers can pass
 * a null callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/**
 * 数据包装
 */
public class ProcessDataWrapper implements IProcessData{

    public final IProcessData delegate;

    public ProcessDataWrapper(PreparedDataCache requestDispatchCenter, IProcessData b) {
        delegate = b;
    }

    @Override
    public void end() {
        if (delegate != null) {
            delegate.end();
        }
    }
}
