package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

/** The default data logic of a place. */
public class DefaultDataLogic extends BaseDefaultDataLogic {
}
