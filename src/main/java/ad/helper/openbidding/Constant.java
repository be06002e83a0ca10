/*
 * Holds a log tag and exposes a fixed SDK version string through a static getter.
 */
package ad.helper.openbidding;

public class Constant {
    public static final String LOG_NAME = "AdmobOpenBiddingHeler";
    private static final String API_VERSION = "2.5.0.1-obh";
    public static String getSDKVersion() {
        return API_VERSION;
    }
}
