package app.render;

import I3.e_2;
import I3.u_2;

public final class Stroke extends e_2 implements Cloneable {
    public float x1;
    public float y1;
    public float x2;
    public float y2;

    @Override
    public final void h(float length, float center, float interpolation, u_2 path) {
        path.c(length, 0.0f);
    }

    public Stroke(int type) {
        super(type);
    }
}
