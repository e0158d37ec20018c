/*
 * Wraps a UnifiedInterstitialAD as an MMInterstitialAd. setInsertAd stores the SDK ad. show runs
 * the base show with the listener and then shows the SDK ad. The onInsertAd and onAdShow methods
 * forward SDK events to the notify methods. show and onDestroy use insertAd directly, so
 * setInsertAd must run first.
 */
package app.ad.mediation.tencent;

import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class TencentInterstitialAd extends MMInterstitialAd {

    public UnifiedInterstitialAD insertAd;

    public TencentInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    public void onInsertAdClicked() {
        this.notifyAdClicked();
    }

    public void onInsertAdClosed() {
        this.notifyAdDismissed();
    }

    public void onAdShow() {
        this.notifyAdShow();
    }

    public void onDestroy(){
        insertAd.destroy();
    }

    /**
     * Objects of any other type are ignored and leave insertAd unchanged.
     */
    public void setInsertAd(Object obj) {
        if (obj instanceof UnifiedInterstitialAD) {
            insertAd = (UnifiedInterstitialAD) obj;
        }
    }


    @Override
    public void show(AdInsertActionListener listener) {
        super.show(listener);
        insertAd.show();
    }
}
