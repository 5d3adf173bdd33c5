// Stand-in for kotlinx-coroutines' internal map collector: emits each value transformed.
package flows;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingCollector implements FlowCollector {
    public final FlowCollector downstream;
    public final FlowTransform transform;
    public final int kind;

    public TransformingCollector(FlowCollector downstream, FlowTransform transform, int kind) {
        this.downstream = downstream;
        this.transform = transform;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return downstream.emit(transform.apply(value), continuation);
    }
}
