/*
 * The SDK's ad definitions: the kinds of failure an adapter reports.
 */
package com.prilatec.sdk.defined;

public class ADS {
    public enum LOGTYPE {
        TYPE_FAIL, TYPE_NOFILL;

        public String getName() {
            return name();
        }
    }
}
