// Stand-in for the ad SDK's ad error.
package app.ads;

public final class AdErrorInfo {
    public final int code;
    public final String message;
    public final Object details;

    public AdErrorInfo(int code, String message, Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
