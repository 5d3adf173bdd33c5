package app.sequence;

import W4.r_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sequence.b_2;
import app.sequence.e_2;

public abstract class SequenceUtils extends e_2 {
    /**
     * Empty and single-item sequences return other list objects, so only longer results are fresh
     * ArrayLists. The sequence is traversed once.
     */
    public static List toList(b_2 sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return r_2.a;
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return D5.b_2.E(first);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(first);
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        return arrayList;
    }
}
