// Stand-in for an unidentified SDK callback; as a task continuation it passes the result on.
package handlers;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class MultiCallback implements Continuation {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(Task task) {
        return task.getResult();
    }
}
