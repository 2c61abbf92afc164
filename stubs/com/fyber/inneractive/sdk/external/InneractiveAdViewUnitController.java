// Stand-in for the Fyber (DT Exchange) Inneractive SDK (not served): see standin.PlaceholderAd. A banner: bindView puts the placeholder in the layout (impression); a tap is a click.
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;
import android.widget.TextView;

import standin.PlaceholderAd;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListener listener;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        this.listener = listener;
    }

    public void bindView(ViewGroup layout) {
        TextView view = PlaceholderAd.view(layout.getContext(), "Fyber");
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(spot);
            }
        });
        layout.removeAllViews();
        layout.addView(view, new ViewGroup.LayoutParams(-1, -1));
        PlaceholderAd.record("Fyber", "shown", spot != null ? spot.spotId : null);
        if (listener != null) {
            listener.onAdImpression(spot);
        }
    }
}
