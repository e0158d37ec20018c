package app.ad.mediation.core;

/**
 * Switches that AdSdk.init is started with.
 */
public class SdkConfig {

    public boolean debug;

    public boolean staging;
}
