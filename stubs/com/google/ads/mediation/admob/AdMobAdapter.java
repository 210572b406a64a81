/*
 * Stand-in for the AdMob mediation adapter of Google Mobile Ads. The project uses only its class,
 * as the key of an AdRequest's network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
