package com.jalnoren.managers.paymethod;

/**
 * 支付数据：一次购买的商品信息，由支付模块创建并交给支付流程
 */
public class PayMethodData {
}
