/*
 * When run, calls next on the recommend-app callback of the click listener's data, and does
 * nothing if either is null; ClickCallbackAdapter hands it to the host as the continue choice.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.render;

class NextRecommendRunnable implements Runnable {
    final ClickCallbackAdapter adapter;

    NextRecommendRunnable(ClickCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.clickListener.data != null && adapter.clickListener.data.getIRecommendsAppCallback() != null) {
            adapter.clickListener.data.getIRecommendsAppCallback().next();
        }
    }
}
