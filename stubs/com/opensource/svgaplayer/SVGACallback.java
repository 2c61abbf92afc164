/*
 * Stands for com.opensource.svgaplayer.SVGACallback (SVGAPlayer, not served by any registry): the playback
 * callbacks of SVGAImageView.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
