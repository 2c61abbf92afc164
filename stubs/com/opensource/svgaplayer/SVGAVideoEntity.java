/*
 * Stands for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served by any registry): the
 * decoded animation file, kept as its bytes.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;
    private boolean antiAlias = true;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }
}
