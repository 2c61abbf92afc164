/*
 * Lets a renderer ask whether ad media should play muted.
 */
package com.ralbetec.jalnoren.ad.core;

/** 素材是否静音 */
public interface IMutedCallback {
    boolean isMuted();
}
