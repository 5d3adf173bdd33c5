// Stand-in for the transport SDK's work scheduler.
package scheduling;

public interface Scheduler {
}
