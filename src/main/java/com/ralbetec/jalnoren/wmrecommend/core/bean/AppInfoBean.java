package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One app of the recommend server's reply (appInfo map by app id): ids, names, pictures, market data. */
public class AppInfoBean extends PlacesInfoBean {
}
