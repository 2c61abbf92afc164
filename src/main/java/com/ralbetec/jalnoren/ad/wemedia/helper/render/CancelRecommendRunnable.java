/*
 * When run, calls cancel on the recommend-app callback of the data held by the adapter's click
 * listener; ClickCallbackAdapter hands it to the host as the cancel choice.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.render;

class CancelRecommendRunnable implements Runnable {
    final ClickCallbackAdapter adapter;

    CancelRecommendRunnable(ClickCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The run does nothing if either the data or its callback is null.
        if (adapter.clickListener.data != null && adapter.clickListener.data.getIRecommendsAppCallback() != null) {
            adapter.clickListener.data.getIRecommendsAppCallback().cancel();
        }
    }
}
