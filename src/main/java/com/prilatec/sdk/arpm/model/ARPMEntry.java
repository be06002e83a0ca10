/*
 * The label text that is shown in a banner once its ad is in place.
 */
package com.prilatec.sdk.arpm.model;

public class ARPMEntry {
    private final String mLabel;

    public ARPMEntry(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
