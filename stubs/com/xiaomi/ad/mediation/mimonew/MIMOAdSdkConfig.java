// Stand-in for the mediation SDK's MiMo config: holds the debug and staging flags.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    private final boolean debug;
    private final boolean staging;

    public MIMOAdSdkConfig(boolean debug, boolean staging) {
        this.debug = debug;
        this.staging = staging;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isStaging() {
        return staging;
    }
}
