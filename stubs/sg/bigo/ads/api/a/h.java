// Stand-in for a Bigo Ads SDK internal (obfuscated name kept as the callers use it): an ad's config values by key.
package sg.bigo.ads.api.a;

public interface h {
    int a(String key);
}
