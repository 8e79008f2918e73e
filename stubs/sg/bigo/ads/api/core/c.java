// Stand-in for a Bigo Ads SDK internal (obfuscated name kept as the callers use it): the ad passed to interstitial callbacks.
package sg.bigo.ads.api.core;

public interface c {
}
