// Stand-in for the ad SDK's version info.
package adsutil;

public final class AdRequestInfo {
    public final String version;

    public AdRequestInfo(String version) {
        this.version = version;
    }
}
