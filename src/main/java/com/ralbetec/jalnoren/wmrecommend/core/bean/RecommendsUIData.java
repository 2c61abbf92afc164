package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** A place's UI data from the server: single card or not, and the download button picture. */
public class RecommendsUIData {
    public boolean isSingle;
    public String downloadButton;

    public boolean getIsSingle() { return isSingle; }
    public String getDownloadButton() { return downloadButton; }
}
