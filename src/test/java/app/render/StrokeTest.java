/*
 * Checks that Stroke(0).getEdgePath with length 12 ends the path at (12, 0), a straight edge along
 * the x axis from the origin, whatever the other arguments are.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import com.google.android.material.shape.ShapePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrokeTest {

    @Test
    public void edgeIsAStraightLineToItsLength() {
        ShapePath path = new ShapePath(0f, 0f);
        new Stroke(0).getEdgePath(12f, 6f, 1f, path);
        assertEquals(12f, path.endX, 0f);
        assertEquals(0f, path.endY, 0f);
    }
}
