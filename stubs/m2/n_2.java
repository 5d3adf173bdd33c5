// Stand-in for the ad SDK's request configuration.
package m2;

import java.util.List;

public final class n_2 {
    public n_2(List<String> testDeviceIds) {
    }
}
