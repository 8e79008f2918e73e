// Stand-in for the Bigo common library's PackageFilter (the packages that count as the app's own).
package sg.bigo.common;

public final class PackageFilter {
    private PackageFilter() {
    }

    /** Same list as LogFilter's white list. */
    public static void setPackages(String... packages) {
        LogFilter.setWhitelist(packages);
    }
}
