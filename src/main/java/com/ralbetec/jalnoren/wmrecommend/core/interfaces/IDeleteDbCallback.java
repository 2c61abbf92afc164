package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** Told when rows were deleted from the stats table, or that it failed. */
public interface IDeleteDbCallback {
    void onAsyncOperateFailed();
    void onDeleteComplete(long rows);
}
