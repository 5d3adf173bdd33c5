package com.google.android.gms.internal.ads;

import app.hint.ValueKind;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The app's own hint text: its parts in order, each tagged with its kind. LineTransform turns a
 * part into words.
 */
public final class sd {
    public final ArrayList b;

    public sd(int capacity) {
        this.b = new ArrayList(capacity);
    }

    public final void b(int number) {
        this.b.add(new Pair(ValueKind.INT, number));
    }

    public final void c(List numbers) {
        this.b.add(new Pair(ValueKind.INT_LIST, numbers));
    }

    public final void d(int stringRes) {
        this.b.add(new Pair(ValueKind.STRING_ID, stringRes));
    }
}
