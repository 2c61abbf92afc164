/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bo;

public abstract class BaseBusinessObject {
}
