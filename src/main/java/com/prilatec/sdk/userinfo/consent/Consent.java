/*
 * The user's GDPR state, kept through SPUtil: whether the user is in the use area (EEA), where
 * consent information is used, and the stored answer, UNKNOWN until one is given.
 */
package com.prilatec.sdk.userinfo.consent;

import android.content.Context;

import com.prilatec.sdk.userinfo.SPUtil;

public class Consent {
    public enum GDPRConsentStatus { UNKNOWN, USE, UNUSE }

    private final SPUtil spu;

    public Consent(Context ctx) {
        spu = new SPUtil(ctx, "adopConsent");
    }

    public Consent(Context ctx, boolean isEEA) {
        this(ctx);
        spu.setData("isInfoUse", isEEA);
    }

    public boolean isInfoUse() {
        return spu.getData("isInfoUse", false);
    }

    public void setGdprConsent(boolean pIsAgree) {
        spu.setData("gdprConsent", (pIsAgree ? GDPRConsentStatus.USE : GDPRConsentStatus.UNUSE).ordinal());
    }

    public GDPRConsentStatus getGdprConsent() {
        return GDPRConsentStatus.values()[spu.getData("gdprConsent", GDPRConsentStatus.UNKNOWN.ordinal())];
    }

    /** 1 for USE, 0 for UNUSE, -1 for UNKNOWN. */
    public int getGdprConsentForOtherPlatform() {
        switch (getGdprConsent()) {
            case USE: return 1;
            case UNUSE: return 0;
            default: return -1;
        }
    }
}
