// Stand-in for the mediation SDK's adapter of this name: a plain MediationAdapter subclass.
package com.xiaomi.ad.mediation.mimo;

public class MiMoAdFullScreenInterstitialAdapter extends app.ad.mediation.core.MediationAdapter {
}
