package com.jalnoren.bean;

/**
 * 已购买的商品：商品 sku 及其解锁的模块
 */
public class OwnPurchaseBean {
}
