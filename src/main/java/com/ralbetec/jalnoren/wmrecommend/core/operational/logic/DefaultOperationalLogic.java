/*
 * Concrete subclass with no members of its own, so it behaves exactly as OperationalLogicBase
 * does.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

public class DefaultOperationalLogic extends OperationalLogicBase {
}
