// Stands for the company download SDK (com.ralbetec.jalnoren.android.download), which this program lacks:
// the listener type that the download config names.
package com.ralbetec.jalnoren.android.download.ifs;

import org.xutils.DbManager;

import java.util.List;

/**
 * 下载管理器恢复下载记录后：开始、暂停、已安装、已删除的下载
 */
public interface IOnManagerListener {
    void onManager(DbManager db, List<?> started, List<?> stopped, List<?> installed, List<?> deleted);
}
