/*
 * Renders the whole window of the puzzle screen with native graphics in a fixed 411 by 820 dp
 * xhdpi configuration and writes it as a PNG, run as a test and set up through system properties.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: opens the puzzle screen on puzzle -Dpuzzle (index in the first set, default 0)
 * and saves a picture of the screen as PNG to -Dshot (default target/puzzle.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class PuzzleScreenshot {

    @Test
    public void saveScreen() throws IOException {
        // A non-numeric value makes parseInt throw NumberFormatException.
        int puzzle = Integer.parseInt(System.getProperty("puzzle", "0"));
        File file = new File(System.getProperty("shot", "target/puzzle.png")).getAbsoluteFile();
        View screen = PuzzleScreens.launch(puzzle).get().getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out to the full display; at xhdpi's density of 2 that is 822 by 1640
        // px.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap picture = PuzzleScreens.draw(screen);
        // Creates missing folders; the path is absolute, so the parent exists, and a failure here
        // shows up when the stream opens.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false if it cannot write; PNG is lossless, so the quality value
            // does not change the output.
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Saved the screen of puzzle " + puzzle + " to " + file);
    }
}
