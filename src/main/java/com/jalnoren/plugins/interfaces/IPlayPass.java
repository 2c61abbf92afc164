package com.jalnoren.plugins.interfaces;

/**
 * Play Pass 插件（模块 "PlayPass"）
 */
public interface IPlayPass {

    void activate();
}
