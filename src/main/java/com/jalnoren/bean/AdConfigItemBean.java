package com.jalnoren.bean;

/**
 * 面板广告（插屏、Banner 管理插件）的一项广告配置；插件只保存并交回这些配置
 */
public class AdConfigItemBean {
}
