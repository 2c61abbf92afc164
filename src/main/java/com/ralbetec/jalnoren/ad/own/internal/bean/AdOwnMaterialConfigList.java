/*
 * Holds the materials for one screen orientation.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

import java.util.List;

/**
 * 自有广告一个方向（横屏或竖屏）的素材列表
 */
public class AdOwnMaterialConfigList {
    public List<AdOwnMaterialConfig> list;
}
