// Stand-in for kotlinx-coroutines' map transform (a plain, non-suspending function here).
package flows;

public interface FlowTransform {
    Object apply(Object value);
}
