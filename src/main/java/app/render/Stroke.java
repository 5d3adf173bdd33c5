/*
 * Material shape edge treatment that draws each edge as one straight line across its full length,
 * with no cut or curve.
 */
package app.render;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class Stroke extends EdgeTreatment implements Cloneable {
    public float x1;
    public float y1;
    public float x2;
    public float y2;

    @Override
    public final void getEdgePath(float length, float center, float interpolation, ShapePath path) {
        path.lineTo(length, 0.0f);
    }

    public Stroke(int type) {
    }
}
