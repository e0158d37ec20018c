// Stand-in for the Tencent ad SDK's interstitial ad, which the SDK hands in; no ad service is rebuilt.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialAD {

    void show();

    void destroy();
}
