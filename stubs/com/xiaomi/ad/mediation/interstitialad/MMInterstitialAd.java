// Stand-in for the mediation SDK's interstitial ad: keeps the listener given to show and hands the
// notify calls on to it.
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public abstract class MMInterstitialAd {

    private AdInsertActionListener listener;

    public MMInterstitialAd(Context context, AdInternalConfig config) {
    }

    public abstract String getDspName();

    public void show(AdInsertActionListener listener) {
        this.listener = listener;
    }

    protected void notifyAdClicked() {
        listener.onAdClicked();
    }

    protected void notifyAdDismissed() {
        listener.onAdDismissed();
    }

    protected void notifyAdShow() {
        listener.onAdShow();
    }

    public interface AdInsertActionListener {

        void onAdClicked();

        void onAdDismissed();

        void onAdShow();
    }
}
