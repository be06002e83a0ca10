/*
 * Stand-in for the Cauly SDK's ad request (stubs/): the app code and the banner size.
 */
package com.fsn.cauly;

public class CaulyAdInfo {
    String appCode;
    int width, height;
}
