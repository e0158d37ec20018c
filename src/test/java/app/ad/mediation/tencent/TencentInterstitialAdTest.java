/*
 * Checks that TencentInterstitialAd keeps the Tencent interstitial it is handed and shows it. It
 * must also turn the ad's show, click and close events into the mediation listener's calls and
 * destroy the ad on onDestroy.
 */
package app.ad.mediation.tencent;

import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd.AdInsertActionListener;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TencentInterstitialAdTest {

    @Test
    public void showForwardsEventsAndDestroys() {
        UnifiedInterstitialAD sdkAd = mock(UnifiedInterstitialAD.class);
        AdInsertActionListener listener = mock(AdInsertActionListener.class);
        TencentInterstitialAd ad = new TencentInterstitialAd(RuntimeEnvironment.getApplication(), new AdInternalConfig());
        ad.setInsertAd(sdkAd);
        // A value that is not a UnifiedInterstitialAD must be ignored, leaving the earlier ad in
        // place.
        ad.setInsertAd("not an ad");
        assertSame(sdkAd, ad.insertAd);

        // show also hands the listener to MMInterstitialAd, which keeps it for its notify calls,
        // so show runs before the three events below.
        ad.show(listener);
        verify(sdkAd).show();
        ad.onAdShow();
        ad.onInsertAdClicked();
        ad.onInsertAdClosed();
        verify(listener).onAdShow();
        verify(listener).onAdClicked();
        verify(listener).onAdDismissed();

        ad.onDestroy();
        verify(sdkAd).destroy();
    }
}
