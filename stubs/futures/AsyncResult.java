// Stand-in for the ad SDK's future.
package futures;

public interface AsyncResult {
}
