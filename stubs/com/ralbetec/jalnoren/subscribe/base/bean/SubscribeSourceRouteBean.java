/*
 * Stand-in for the subscription SDK's trigger-source bean (com.ralbetec.jalnoren.subscribe), which is not available:
 * the callers here only pass it on to the subscribe and remove-ads modules.
 */
package com.ralbetec.jalnoren.subscribe.base.bean;

public class SubscribeSourceRouteBean {
}
