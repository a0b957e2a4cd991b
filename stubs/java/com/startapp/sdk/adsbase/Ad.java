// Stand-in for the StartApp SDK (com.startapp.sdk.adsbase.Ad), which is not served here: the ad object that
// its listeners are handed.
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
