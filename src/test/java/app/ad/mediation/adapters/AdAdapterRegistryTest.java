/*
 * Checks how AdAdapterRegistry fills AdSdk. init must store the config switches, the appId and the
 * context and report to the listener, or report failure for an empty appId. Each register call
 * must leave an AdSdk registration, with the given app key, for every ad type in TYPES under its
 * dsp name. Results are read back only through AdSdk's static getters and MimoSdk's static fields,
 * so the registry is judged by the shared state it leaves.
 */
package app.ad.mediation.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import android.content.Context;

import app.ad.mediation.core.AdSdk;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimo.MiMoAdFeedAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdTemplateAdapter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.tencent.TencentAdSplashAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdBannerNewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterRegistryTest {

    /**
     * These are the ad types every dsp registration is expected to cover. AD_TYPE_TEMPLATE is left
     * out because only mimo registers it, and the bytedance and tencent tests expect null for it.
     */
    private static final String[] TYPES = {"AD_TYPE_REWARD_VIDEO", "AD_TYPE_FULL_SCREEN_INTERSTITIAL",
            "AD_TYPE_BANNER", "AD_TYPE_SPLASH", "AD_TYPE_FEED"};

    /**
     * AdSdk.init keeps getApplicationContext() of the context it is given, and for the Robolectric
     * application that is this same object, so the assertSame checks below compare against it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A registration carrying another app key fails with a message naming the dsp and type. A pair
     * with no registration makes getRegistration return null, so that case ends in a
     * NullPointerException rather than an assertion error.
     */
    private static void assertRegistered(String dsp, String appKey) {
        for (String type : TYPES) {
            assertEquals(dsp + " " + type, appKey, AdSdk.getRegistration(dsp, type).appKey);
        }
    }

    @Test
    public void initKeepsFlagsTellsListenerAndRegistersMimoAdapters() {
        IMediationConfigInitListener listener = mock(IMediationConfigInitListener.class);
        // MIMOAdSdkConfig(true, false) is expected to come out of AdSdk.getConfig() as debug true
        // and staging false.
        AdAdapterRegistry.getInstance().init(context, new MIMOAdSdkConfig(true, false), "app-1", listener);

        verify(listener).onSuccess();
        assertTrue(AdSdk.getConfig().debug);
        assertEquals(false, AdSdk.getConfig().staging);
        assertEquals("app-1", AdSdk.getAppId());
        assertSame(context, AdSdk.getContext());
        // Mimo uses the appId itself as its app key, so every type in TYPES, and AD_TYPE_TEMPLATE
        // as well, must carry "app-1".
        assertRegistered("mimo", "app-1");
        assertEquals("app-1", AdSdk.getRegistration("mimo", "AD_TYPE_TEMPLATE").appKey);
        assertSame(MiMoAdTemplateAdapter.class, AdSdk.getRegistration("mimo", "AD_TYPE_TEMPLATE").adapter);
        assertSame(MiMoAdFeedAdapter.class, AdSdk.getRegistration("mimo", "AD_TYPE_FEED").adapter);
    }

    @Test
    public void initWithEmptyAppIdFails() {
        IMediationConfigInitListener listener = mock(IMediationConfigInitListener.class);
        // An empty appId must end in onFailed with the exact message AdSdk.init sends for that
        // case.
        AdAdapterRegistry.getInstance().init(context, new MIMOAdSdkConfig(false, false), "", listener);

        verify(listener).onFailed("appId is empty");
    }

    @Test
    public void registersToutiaoAdaptersUnderBytedance() {
        // This is called statically, unlike registerTencentAdapters on the instance, and the
        // registrations go under the dsp name bytedance.
        AdAdapterRegistry.registerToutiaoAdapters("tt-key");

        assertRegistered("bytedance", "tt-key");
        assertSame(ToutiaoAdBannerNewAdapter.class, AdSdk.getRegistration("bytedance", "AD_TYPE_BANNER").adapter);
        assertNull(AdSdk.getRegistration("bytedance", "AD_TYPE_TEMPLATE"));
    }

    @Test
    public void registersTencentAdapters() {
        AdAdapterRegistry.getInstance().registerTencentAdapters("gdt-key");

        assertRegistered("tencent", "gdt-key");
        assertSame(TencentAdSplashAdapter.class, AdSdk.getRegistration("tencent", "AD_TYPE_SPLASH").adapter);
        assertNull(AdSdk.getRegistration("tencent", "AD_TYPE_TEMPLATE"));
    }

    @Test
    public void initMimoSdkPassesContextAndSwitches() {
        // initMimoSdk is expected to pass the context and the config's two switches on to MimoSdk,
        // which keeps them in the static fields read below. The false/true pair shows the two
        // switches are not swapped.
        AdAdapterRegistry.getInstance().initMimoSdk(context, new MIMOAdSdkConfig(false, true), "app-2");

        assertSame(context, MimoSdk.context);
        assertEquals(false, MimoSdk.debugOn);
        assertTrue(MimoSdk.stagingOn);
    }
}
