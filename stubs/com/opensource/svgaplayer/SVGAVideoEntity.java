/*
 * Stands for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served by any registry): the decoded
 * animation file; this stand-in keeps its bytes and plays no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
