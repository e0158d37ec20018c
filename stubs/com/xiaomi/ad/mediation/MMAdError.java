// Stand-in for the mediation SDK's ad error.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public final int errorCode;
    public final String dspErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String dspErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.dspErrorCode = dspErrorCode;
        this.errorMessage = errorMessage;
    }
}
