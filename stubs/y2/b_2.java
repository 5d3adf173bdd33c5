// Stand-in for the ad SDK's app-open ad load callback.
package y2;

public abstract class b_2 {
    public void a(a_2 ad) {
    }
}
