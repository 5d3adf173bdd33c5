// Stand-in for the ad SDK's ad request builder.
package l3;

public final class b_2 {
}
