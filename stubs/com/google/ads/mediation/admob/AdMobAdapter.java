/* Stand-in for the Google Mobile Ads SDK: the key of the extras bundle that carries "npa". */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
