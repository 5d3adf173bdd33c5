// Stand-in for an unidentified SDK activity listener.
package listeners;

public interface ActivityListener {
}
