// Stand-in for an unidentified SDK buffer that TypedHolder kind 12 holds.
package buffers;

public final class SizedBuffer {
    public final int capacity;

    public SizedBuffer(int capacity) {
        this.capacity = capacity;
    }
}
