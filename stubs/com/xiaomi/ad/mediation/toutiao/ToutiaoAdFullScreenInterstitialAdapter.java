// Stand-in for the mediation SDK's adapter of this name: a plain MediationAdapter subclass.
package com.xiaomi.ad.mediation.toutiao;

public class ToutiaoAdFullScreenInterstitialAdapter extends app.ad.mediation.core.MediationAdapter {
}
