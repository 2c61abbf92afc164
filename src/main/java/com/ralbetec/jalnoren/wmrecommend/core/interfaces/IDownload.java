package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** A host-given downloader that the SDK's config can hold; the SDK downloads through its own FileDownloader. */
public interface IDownload {
}
