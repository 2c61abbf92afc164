package com.ralbetec.jalnoren.android.download.ifs;

import org.xutils.DbManager;

import java.util.List;

/** Hears the download engine's manager: the downloads started, stopped, installed and deleted, with its database. */
public interface IOnManagerListener {
    void onManager(DbManager db, List<?> started, List<?> stopped, List<?> installed, List<?> deleted);
}
