// Stand-in for the ad SDK's ad request.
package m2;

public final class f_2 {
    public f_2(l3.b_2 builder) {
    }
}
