package app.ad.mediation.core;

/**
 * Base type of every adapter class registered through AdSdk.registerAdapter.
 */
public abstract class MediationAdapter {
}
