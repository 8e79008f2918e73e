// Stand-in for the Bigo Ads SDK's loaded-ad type.
package sg.bigo.ads.api;

public interface Ad {
    boolean isExpired();

    void destroy();
}
