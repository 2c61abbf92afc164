package com.ralbetec.jalnoren.pc.core.presenter;

/**
 * 家长中心页面的 presenter 基类（V 为页面类型）
 */
public class BasePresenter<V> {
}
