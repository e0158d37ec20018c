/*
 * Builds a lazily created singleton that sets up the AdSdk mediation core and registers adapter
 * classes for each ad network and ad type. init copies the debug and staging flags from
 * MIMOAdSdkConfig into a new SdkConfig and calls AdSdk.init. It then registers the mimo adapters
 * under the same appId. The bytedance and tencent adapter sets are registered only by their own
 * separate calls. initMimoSdk configures MimoSdk directly from the same two flags, apart from
 * AdSdk.
 */
package app.ad.mediation.adapters;

import android.content.Context;

import app.ad.mediation.core.AdSdk;
import app.ad.mediation.core.SdkConfig;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimo.MiMoAdBannerNewAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdFeedAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdSplashAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdTemplateAdapter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.tencent.TencentAdBannerNewAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdFeedAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdSplashAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdBannerNewAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFeedAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdSplashAdapter;

/**
 * 广告adapter注册器
 */
public class AdAdapterRegistry {

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    public static volatile AdAdapterRegistry instance;

    /**
     * The unsynchronized null check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static AdAdapterRegistry getInstance() {
        if (instance == null) {
            synchronized (AdAdapterRegistry.class) {
                if (instance == null) {
                    instance = new AdAdapterRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Only the debug and staging flags reach SdkConfig. initListener is handed straight to
     * AdSdk.init.
     */
    public void init(Context context, MIMOAdSdkConfig adSdkConfig, String appId, IMediationConfigInitListener initListener) {

        SdkConfig config = new SdkConfig();
        config.debug = adSdkConfig.isDebug();
        config.staging = adSdkConfig.isStaging();
        AdSdk.init(context, config, appId, initListener);

        // appId also serves as the app key for every mimo registration.
        registerMimoAdapters(appId);
    }

    /**
     * Registers six mimo adapter classes, one per ad type, all under one app key. Only this set
     * includes AD_TYPE_TEMPLATE.
     */
    public void registerMimoAdapters(String appKey) {
        AdSdk.registerAdapter("mimo", "AD_TYPE_REWARD_VIDEO", appKey, MiMoAdRewardVideoAdapter.class);
        AdSdk.registerAdapter("mimo", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appKey, MiMoAdFullScreenInterstitialAdapter.class);
        AdSdk.registerAdapter("mimo", "AD_TYPE_BANNER", appKey, MiMoAdBannerNewAdapter.class);
        AdSdk.registerAdapter("mimo", "AD_TYPE_SPLASH", appKey, MiMoAdSplashAdapter.class);
        AdSdk.registerAdapter("mimo", "AD_TYPE_TEMPLATE", appKey, MiMoAdTemplateAdapter.class);
        AdSdk.registerAdapter("mimo", "AD_TYPE_FEED", appKey, MiMoAdFeedAdapter.class);
    }

    /**
     * Registers five bytedance adapters under the network key "bytedance". It covers the same ad
     * types as the tencent set and has no template type. Because it is static, it can be called
     * without getInstance.
     */
    public static void registerToutiaoAdapters(String appKey) {
        AdSdk.registerAdapter("bytedance", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appKey, ToutiaoAdFullScreenInterstitialAdapter.class);
        AdSdk.registerAdapter("bytedance", "AD_TYPE_REWARD_VIDEO", appKey, ToutiaoAdRewardVideoAdapter.class);
        AdSdk.registerAdapter("bytedance", "AD_TYPE_BANNER", appKey, ToutiaoAdBannerNewAdapter.class);
        AdSdk.registerAdapter("bytedance", "AD_TYPE_SPLASH", appKey, ToutiaoAdSplashAdapter.class);
        AdSdk.registerAdapter("bytedance", "AD_TYPE_FEED", appKey, ToutiaoAdFeedAdapter.class);
    }

    /**
     * Registers five tencent adapters: feed, reward video, splash, banner and full-screen
     * interstitial. All share the given app key.
     */
    public void registerTencentAdapters(String appKey) {
        AdSdk.registerAdapter("tencent", "AD_TYPE_FEED", appKey, TencentAdFeedAdapter.class);
        AdSdk.registerAdapter("tencent", "AD_TYPE_REWARD_VIDEO", appKey, TencentAdRewardVideoAdapter.class);
        AdSdk.registerAdapter("tencent", "AD_TYPE_SPLASH", appKey, TencentAdSplashAdapter.class);
        AdSdk.registerAdapter("tencent", "AD_TYPE_BANNER", appKey, TencentAdBannerNewAdapter.class);
        AdSdk.registerAdapter("tencent", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appKey, TencentAdFullScreenInterstitialAdapter.class);
    }

    /**
     * Initialises MimoSdk with the context, then sets its debug and staging switches from
     * adSdkConfig. It registers no adapters and does not touch AdSdk.
     */
    public void initMimoSdk(Context context, MIMOAdSdkConfig adSdkConfig, String appId) {
        MimoSdk.init(context);
        MimoSdk.setDebugOn(adSdkConfig.isDebug());
        MimoSdk.setStagingOn(adSdkConfig.isStaging());

    }
}
