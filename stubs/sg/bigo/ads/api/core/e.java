// Stand-in for a Bigo Ads SDK internal (obfuscated name kept as the callers use it): the gravity passed with a moved position.
package sg.bigo.ads.api.core;

public enum e {
}
