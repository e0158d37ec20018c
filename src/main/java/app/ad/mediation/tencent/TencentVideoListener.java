/*
 * Hands the video events of a TencentFeedAd's MediaView on to the mediation FeedAdVideoListener.
 * A Tencent AdError becomes an MMAdError with code -800 and the SDK code as a string, as in
 * TencentFeedAd's event listener.
 */
package app.ad.mediation.tencent;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener;

public class TencentVideoListener implements NativeADMediaListener {

    public TencentFeedAd feedAd;

    public FeedAdVideoListener videoListener;

    public TencentVideoListener(TencentFeedAd feedAd, FeedAdVideoListener videoListener) {
        this.feedAd = feedAd;
        this.videoListener = videoListener;
    }

    @Override
    public void onVideoStart() {
        videoListener.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        videoListener.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        videoListener.onVideoResume();
    }

    @Override
    public void onVideoCompleted() {
        videoListener.onVideoCompleted();
    }

    @Override
    public void onVideoError(AdError adError) {
        videoListener.onVideoError(new MMAdError(-800, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
    }
}
