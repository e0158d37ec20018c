/*
 * The mediation core. init keeps the application context, the config and the appId, and tells the
 * listener how it ended: an empty appId fails and keeps nothing. registerAdapter keeps one adapter
 * class and app key per dsp and ad type, and a later registration of the same pair replaces the
 * earlier one.
 */
package app.ad.mediation.core;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdSdk {

    private static final Map<String, Registration> registrations = new ConcurrentHashMap<>();

    private static volatile Context context;
    private static volatile SdkConfig config;
    private static volatile String appId;

    private AdSdk() {
    }

    public static void init(Context context, SdkConfig config, String appId, IMediationConfigInitListener initListener) {
        if (TextUtils.isEmpty(appId)) {
            initListener.onFailed("appId is empty");
            return;
        }
        AdSdk.context = context.getApplicationContext();
        AdSdk.config = config;
        AdSdk.appId = appId;
        initListener.onSuccess();
    }

    public static void registerAdapter(String dsp, String adType, String appKey, Class<? extends MediationAdapter> adapter) {
        registrations.put(dsp + "/" + adType, new Registration(appKey, adapter));
    }

    /**
     * The registration of this dsp and ad type, or null when there is none.
     */
    public static Registration getRegistration(String dsp, String adType) {
        return registrations.get(dsp + "/" + adType);
    }

    public static Context getContext() {
        return context;
    }

    public static SdkConfig getConfig() {
        return config;
    }

    public static String getAppId() {
        return appId;
    }

    public static final class Registration {

        public final String appKey;

        public final Class<? extends MediationAdapter> adapter;

        Registration(String appKey, Class<? extends MediationAdapter> adapter) {
            this.appKey = appKey;
            this.adapter = adapter;
        }
    }
}
