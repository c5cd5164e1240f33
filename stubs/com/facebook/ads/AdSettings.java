// Stand-in for Facebook Audience Network: never fills.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
