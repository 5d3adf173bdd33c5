// Stand-in for the ad SDK's subtitle node.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class q2_2 {
    public String h;
    public final TreeSet<Long> times = new TreeSet<>();
    public final ArrayList images = new ArrayList();
    public final TreeMap<String, ng> cues = new TreeMap<>();

    public void g(TreeSet out, boolean inherited) {
        out.addAll(times);
    }

    public void h(long time, String region, List out) {
        out.addAll(images);
    }

    public void j(long time, boolean inherited, String region, TreeMap out) {
        // Copies every cue whatever the time or region; the SDK node filters by both.
        out.putAll(cues);
    }

    public void i(long time, Map globalStyles, Map regionStyles, String region, TreeMap out) {
    }
}
