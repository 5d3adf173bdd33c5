// Stand-in for the app-set SDK's availability settings.
package gmscore;

public final class ApiAvailabilityConfig {
    public static final ApiAvailabilityConfig DEFAULT = new ApiAvailabilityConfig();
}
