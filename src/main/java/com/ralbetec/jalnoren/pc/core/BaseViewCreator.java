package com.ralbetec.jalnoren.pc.core;

/**
 * 向家长中心提供视图的模块（IParentCenter.addView 收下，ViewMgr 保存）
 */
public abstract class BaseViewCreator {
}
