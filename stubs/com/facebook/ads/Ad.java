// Stand-in for Facebook Audience Network: never fills.
package com.facebook.ads;

public interface Ad {
}
