/*
 * Options of an ad request that the networks are told, such as child-directed treatment.
 */
package com.prilatec.sdk;

public class AdOption {
    private final boolean mChildDirected;

    public AdOption(boolean childDirected) {
        mChildDirected = childDirected;
    }

    public boolean isChildDirected() {
        return mChildDirected;
    }
}
