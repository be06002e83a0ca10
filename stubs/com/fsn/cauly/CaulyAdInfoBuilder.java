/*
 * Stand-in for the Cauly SDK's ad request builder (stubs/): it keeps the app code and the
 * banner size; the other options change nothing without a network.
 */
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final CaulyAdInfo info = new CaulyAdInfo();

    public CaulyAdInfoBuilder(String appCode) {
        info.appCode = appCode;
    }

    public CaulyAdInfoBuilder effect(String effect) {
        return this;
    }

    public CaulyAdInfoBuilder banner_interval(boolean interval) {
        return this;
    }

    public CaulyAdInfoBuilder setBannerSize(int width, int height) {
        info.width = width;
        info.height = height;
        return this;
    }

    public CaulyAdInfoBuilder gdprConsentAvailable(boolean available) {
        return this;
    }

    public CaulyAdInfoBuilder tagForChildDirectedTreatment(boolean childDirected) {
        return this;
    }

    public CaulyAdInfo build() {
        return info;
    }
}
