// Stands for the company download SDK (com.ralbetec.jalnoren.android.download), which this program lacks:
// the entry point keeps the configuration it is given; no download engine runs behind it.
package com.ralbetec.jalnoren.android.download;

import android.content.Context;

public class BBDownload {

    private static BBDownload instance;

    private DownloadConfig config;

    public static synchronized BBDownload getInstance(Context context, boolean debug) {
        if (instance == null) {
            instance = new BBDownload();
        }
        return instance;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }
}
