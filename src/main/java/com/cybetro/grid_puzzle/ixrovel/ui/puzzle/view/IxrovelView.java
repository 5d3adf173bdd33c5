/*
 * Draws a square puzzle board for the view model's history state and turns touches into cell
 * selections for that model. Geometry is built in layoutBoard, which runs when a model is set or
 * the view is resized, and is cached in gridLayout as line, rectangle and text-position arrays.
 * onDraw reads only those arrays and the history state, and it draws nothing until layoutBoard has
 * set layoutReady. The view must be measured with exact width and height, because onSizeChanged
 * passes that size to the layout before any geometry exists. Touches go through onTouchEvent,
 * which shares selecting, pressInside and selectedIndices with the gesture detector and hands the
 * result to the model on ACTION_UP.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

import com.cybetro.grid_puzzle.ixrovel.R;

import androidx.core.content.res.ResourcesCompat;

import app.history.ActionHistory;

import app.puzzle.ui.PuzzleViewModel;

import java.util.Arrays;
import java.util.Collections;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.grid.Cell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Draws a Ixrovel board from the view model's history state and turns touches into cell selections.
 * It requires exact width and height measure specs.
 */
public final class IxrovelView extends View {

    public static final int $stable;

    /**
     * Source of the history state that is drawn. Only the setter triggers layoutBoard, so
     * assigning this field directly leaves the geometry unbuilt or stale.
     */
    public PuzzleViewModel ixrovelViewModel;

    /**
     * When true, cells flagged as errors get a circle even without a hint request. It defaults to
     * true.
     */
    public boolean highlightErrors;

    /**
     * When true, cells are filled with region paints chosen through the history's colour indices.
     * When false, every cell uses fillPaint. It defaults to true.
     */
    public boolean colorRegions;
    /**
     * Fallback for every colour attribute that the theme or the layout leaves unset.
     */
    public final int defaultColor;
    /**
     * Holds the input size (width, height) and every derived geometry array. onSizeChanged and
     * layoutBoard write it, and onDraw and the touch hit test read it.
     */
    public final BoardLayout gridLayout;

    public final Paint innerLinePaint;
    public final Paint borderPaint;
    public final Paint fillPaint;
    /**
     * Exactly six paints: index 0 gets the cell colour and 1 to 5 the region colours. onDraw picks
     * one by colour index modulo the list size.
     */
    public final ArrayList<Paint> regionPaints;
    public final Paint highlightPaint;
    public final Paint ringPaint;
    public final Paint supportPaint;
    public final Paint crossPaint;
    public final Paint markerPaint;
    /**
     * Shares the conflict colour but starts at alpha 0, so error circles drawn with it stay
     * invisible until its alpha changes.
     */
    public final Paint hintPaint;
    public final Paint valuePaint;
    public final Paint enteredValuePaint;
    public final Paint notePaint;

    public final GestureDetector gestureDetector;
    /**
     * Cells of a live drag selection, kept in insertion order. While non-empty it replaces the
     * history's highlighted cells in onDraw, and ACTION_UP empties it after the handover.
     */
    public final LinkedHashSet<Integer> selectedIndices;
    /**
     * When true at ACTION_UP, the collected set is handed to the model instead of a single tapped
     * cell. ACTION_UP always resets it to false.
     */
    public boolean selecting;
    /**
     * Result of the ACTION_DOWN hit test against the grid, widened by the touch slop. ACTION_UP
     * resets it.
     */
    public boolean pressInside;
    /**
     * Counts from 0 to 100 over 500 ms after a 1000 ms start delay, reporting each value to an
     * update listener bound to this view.
     */
    public final ValueAnimator animator;

    static {
        $stable = 0;
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public IxrovelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.highlightErrors = true;
        this.colorRegions = true;
        this.defaultColor = androidx.core.content.ContextCompat.getColor(context, R.color.puzzle_default);
        this.gridLayout = new BoardLayout(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Thin grid lines use the layout's stroke width, while the border, region and cross paints
        // use the wider border width.
        paint.setStrokeWidth(this.gridLayout.strokeWidth);
        this.innerLinePaint = paint;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(this.gridLayout.borderWidth);
        this.borderPaint = paint;
        this.fillPaint = new Paint();
        // All six region paints must exist before the theme colours are assigned to indices 0 to 5
        // below.
        ArrayList<Paint> paints = new ArrayList<>(6);
        for (int index = 0; index < 6; index++) {
            paints.add(new Paint());
        }
        this.regionPaints = paints;
        this.highlightPaint = new Paint();
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.supportPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(this.gridLayout.borderWidth);
        this.crossPaint = paint;
        this.markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        this.valuePaint = paint;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        this.enteredValuePaint = paint;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        this.notePaint = paint;
        // Each getColor below falls back to defaultColor when the attribute is absent, so a
        // missing theme entry never throws here.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, ViewAttrs.puzzleColors, 0, 0);

        // The finally block recycles the TypedArray even if a lookup throws.
        try {
            int innerLineColor = attributes.getColor(4, this.defaultColor);
            int borderColor = attributes.getColor(70, this.defaultColor);
            int plainColor = attributes.getColor(2, this.defaultColor);
            int cellColor = attributes.getColor(17, this.defaultColor);
            int regionColor1 = attributes.getColor(18, this.defaultColor);
            int regionColor2 = attributes.getColor(19, this.defaultColor);
            int regionColor3 = attributes.getColor(20, this.defaultColor);
            int regionColor4 = attributes.getColor(21, this.defaultColor);
            int regionColor5 = attributes.getColor(22, this.defaultColor);
            int highlightColor = attributes.getColor(69, this.defaultColor);
            int ringColor = attributes.getColor(71, this.defaultColor);
            int supportColor = attributes.getColor(72, this.defaultColor);
            int conflictColor = attributes.getColor(5, this.defaultColor);
            int givenColor = attributes.getColor(75, this.defaultColor);
            int enteredColor = attributes.getColor(74, this.defaultColor);
            int noteColor = attributes.getColor(73, this.defaultColor);
            this.innerLinePaint.setColor(innerLineColor);
            this.borderPaint.setColor(borderColor);
            this.fillPaint.setColor(plainColor);
            this.regionPaints.get(0).setColor(cellColor);
            this.regionPaints.get(1).setColor(regionColor1);
            this.regionPaints.get(2).setColor(regionColor2);
            this.regionPaints.get(3).setColor(regionColor3);
            this.regionPaints.get(4).setColor(regionColor4);
            this.regionPaints.get(5).setColor(regionColor5);
            this.highlightPaint.setColor(highlightColor);
            this.ringPaint.setColor(ringColor);
            this.supportPaint.setColor(supportColor);
            // Crosses share the entered-value colour, and both marker circles and error circles
            // share the conflict colour.
            this.crossPaint.setColor(enteredColor);
            this.markerPaint.setColor(conflictColor);
            this.hintPaint.setColor(conflictColor);
            // setColor replaces the alpha together with the RGB value, so this call must come
            // after it or the transparency would be lost.
            this.hintPaint.setAlpha(0);
            this.valuePaint.setColor(givenColor);
            this.enteredValuePaint.setColor(enteredColor);
            this.notePaint.setColor(noteColor);
        } finally {
            attributes.recycle();
        }

        try {
            // If the font resource is missing, the exception is swallowed and all three text
            // paints keep their default typeface.
            Typeface valueTypeface = ResourcesCompat.getFont(context, R.font.puzzle_digits);
            this.valuePaint.setTypeface(valueTypeface);
            this.enteredValuePaint.setTypeface(valueTypeface);
            this.notePaint.setTypeface(valueTypeface);
        } catch (Resources.NotFoundException ignored) {
        }

        // Every touch event is also forwarded to this detector at the end of onTouchEvent.
        this.gestureDetector = new GestureDetector(context, new GestureListener(this));
        this.selectedIndices = new LinkedHashSet<>();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setStartDelay(1000L);
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new UpdateListener(1, this));
        this.animator = valueAnimator;
    }

    /**
     * Looks up the cell's centre at centers[index*2] and centers[index*2+1], or uses (0, 0) before
     * centers exist. The paint's default fill style gives a filled disc. With cellSize 50, the
     * radius is 18, or 15 when inner is true.
     */
    public final void drawCircleAt(Canvas canvas, Cell cell, Paint paint, boolean inner) {
        float[] centers = gridLayout.centers;
        float[] center = centers != null ? new float[]{centers[cell.index * 2], centers[cell.index * 2 + 1]} : new float[]{0.0F, 0.0F};
        canvas.drawCircle(center[0], center[1], inner ? gridLayout.innerCircleRadius : gridLayout.circleRadius, paint);
    }

    /**
     * Builds all cached geometry from the history's partition and column count. Without a history
     * or partition it returns without even invalidating. A zero column count skips the geometry
     * but still invalidates. Geometry is built only once onSizeChanged has stored a positive width
     * and height, so an early call from the setter is repeated after sizing.
     */
    public final void layoutBoard(PuzzleViewModel vm) {
        ActionHistory history = vm.history;
        int[] partition = history != null ? history.state.partition : null;
        if (partition != null) {
            int size = history != null ? history.state.columnCount : 0;
            List cellTextPaints = Arrays.asList(new Paint[]{this.valuePaint, this.enteredValuePaint});
            List noteTextPaints = Collections.singletonList(this.notePaint);
            if (cellTextPaints.isEmpty()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (noteTextPaints.isEmpty()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (size != 0) {
                gridLayout.gridSize = size;
                gridLayout.cellCount = size * size;
                int width = gridLayout.width;
                if (width > 0 && gridLayout.height > 0) {
                    int padding = gridLayout.padding * 2;
                    int stroke = gridLayout.strokeWidth;
                    // Subtracts both paddings, the size+1 inner strokes and two border strokes,
                    // then splits the rest evenly. For example, width 1000, padding 20, stroke 2
                    // and size 5 give (1000-40-12-4)/5 = 188.8, rounded to 189, before the height
                    // fit and maxCellSize cap.
                    int fitWidth = Math.round((float) (width - padding - (size + 1) * stroke - stroke * 2) / size);
                    int n = gridLayout.gridSize;
                    int fitHeight = Math.round((float) (gridLayout.height - padding - (n + 1) * stroke - stroke * 2) / n);
                    int cellSize = Math.min(Math.min(fitWidth, fitHeight), gridLayout.maxCellSize);
                    gridLayout.cellSize = cellSize;
                    n = gridLayout.gridSize;
                    // Continuing the example with cellSize 189: gridExtent = 6*2 + 5*189 = 957,
                    // boardSize = 961, boardLeft = (1000-961)/2 = 19 by integer division, and
                    // originX = 21.
                    gridLayout.gridExtent = (n + 1) * stroke + n * cellSize;
                    gridLayout.boardSize = stroke * 2 + gridLayout.gridExtent;
                    gridLayout.boardLeft = (gridLayout.width - gridLayout.boardSize) / 2;
                    gridLayout.boardTop = (gridLayout.height - gridLayout.boardSize) / 2;
                    gridLayout.originX = gridLayout.boardLeft + stroke;
                    gridLayout.originY = gridLayout.boardTop + stroke;
                    float cellSizeF = cellSize;
                    // Cross inset and circle radii scale with the cell. With cellSize 50, the
                    // inset is 20, the circle radius 18 and the inner radius 15.
                    gridLayout.crossInset = cellSizeF / 2.5F;
                    gridLayout.circleRadius = 0.36F * cellSizeF;
                    gridLayout.innerCircleRadius = cellSizeF * 0.3F;
                    // Text sizes must be set before textPosition measures with these paints below,
                    // or the cached centres would match the old size.
                    Iterator iterator = cellTextPaints.iterator();
                    while (iterator.hasNext()) {
                        ((Paint) iterator.next()).setTextSize(gridLayout.valueTextSize);
                    }
                    Iterator noteIterator = noteTextPaints.iterator();
                    while (noteIterator.hasNext()) {
                        ((Paint) noteIterator.next()).setTextSize(gridLayout.noteTextSize);
                    }
                    Paint cellTextPaint = (Paint) cellTextPaints.get(0);
                    Paint noteTextPaint = (Paint) noteTextPaints.get(0);

                    // outer frame: top, right, bottom and left edge
                    float[] outerLines = new float[16];
                    // Each group of four floats is one x1,y1,x2,y2 segment for Canvas.drawLines.
                    // Lines sit one stroke inside the board edge, and each segment runs half a
                    // stroke past the board on both ends so the corners close.
                    float left = gridLayout.boardLeft;
                    float strokeF = stroke;
                    float halfStroke = 0.5F * strokeF;
                    float top = gridLayout.boardTop;
                    float boardSize = gridLayout.boardSize;
                    float right = left + boardSize;
                    float bottom = boardSize + top;
                    outerLines[0] = left - halfStroke;
                    outerLines[1] = top + strokeF;
                    outerLines[2] = halfStroke + right;
                    outerLines[3] = top + strokeF;
                    outerLines[4] = right - strokeF;
                    outerLines[5] = top - halfStroke;
                    outerLines[6] = right - strokeF;
                    outerLines[7] = halfStroke + bottom;
                    outerLines[8] = left - halfStroke;
                    outerLines[9] = bottom - strokeF;
                    outerLines[10] = halfStroke + right;
                    outerLines[11] = bottom - strokeF;
                    outerLines[12] = left + strokeF;
                    outerLines[13] = top - halfStroke;
                    outerLines[14] = left + strokeF;
                    outerLines[15] = halfStroke + bottom;
                    gridLayout.outerBorderLines = outerLines;

                    // one vertical and one horizontal line between neighbouring columns and rows
                    int gridSize = gridLayout.gridSize;
                    // Each interior boundary adds eight floats, one vertical and one horizontal
                    // segment, so a 5x5 grid gets 32 floats and a 1x1 grid an empty array.
                    float[] innerLines = new float[(gridSize - 1) * 8];
                    int step = gridLayout.cellSize + stroke;
                    int position = 0;
                    for (int line = 1; line < gridSize; line++) {
                        innerLines[position] = gridLayout.cellX(line);
                        innerLines[position + 1] = gridLayout.cellY(line);
                        int rows = gridLayout.gridSize;
                        int bottomCell = (rows - 1) * rows + line;
                        innerLines[position + 2] = gridLayout.cellX(bottomCell);
                        float stepF = step;
                        innerLines[position + 3] = gridLayout.cellY(bottomCell) + stepF;
                        int leftCell = gridLayout.gridSize * line;
                        innerLines[position + 4] = gridLayout.cellX(leftCell);
                        innerLines[position + 5] = gridLayout.cellY(leftCell);
                        int rightCell = gridLayout.gridSize - 1 + leftCell;
                        innerLines[position + 6] = gridLayout.cellX(rightCell) + stepF;
                        innerLines[position + 7] = gridLayout.cellY(rightCell);
                        position += 8;
                    }
                    gridLayout.innerGridLines = innerLines;

                    // thick lines where neighbouring cells belong to different regions
                    ArrayList<Float> regionLines = new ArrayList<>();
                    int cellCount = gridLayout.cellCount;
                    for (int cell = 0; cell < cellCount; cell++) {
                        int columns = gridLayout.gridSize;
                        int row = cell / columns;
                        int column = cell % columns;
                        Integer rightNeighbour = column + 1 < columns ? cell + 1 : null;
                        int rows = gridLayout.gridSize;
                        Integer belowNeighbour = cell / rows + 1 < rows ? rows + cell : null;
                        int cellStep = gridLayout.cellSize + stroke;
                        if (rightNeighbour != null && partition[cell] != partition[rightNeighbour.intValue()]) {
                            // In a 5x5 grid with cellSize 50 and stroke 2 (step 52), cell 7 (row
                            // 1, column 2) differing from cell 8 gives x = originX+156, spanning y
                            // from originY+49 to originY+107. That is 1.5 strokes past each end of
                            // the cell side, so meeting segments overlap at corners.
                            int x = cellStep * column + gridLayout.originX + cellStep;
                            double y = cellStep * row + gridLayout.originY - stroke * 1.5;
                            float xF = x;
                            regionLines.add(Float.valueOf(xF));
                            regionLines.add(Float.valueOf((float) y));
                            regionLines.add(Float.valueOf(xF));
                            regionLines.add(Float.valueOf((float) (cellStep + y + stroke * 3)));
                        }
                        if (belowNeighbour != null && partition[cell] != partition[belowNeighbour.intValue()]) {
                            int y = cellStep * row + gridLayout.originY + cellStep;
                            double x = column * cellStep + gridLayout.originX - stroke * 1.5;
                            regionLines.add(Float.valueOf((float) x));
                            float yF = y;
                            regionLines.add(Float.valueOf(yF));
                            regionLines.add(Float.valueOf((float) (cellStep + x + stroke * 3)));
                            regionLines.add(Float.valueOf(yF));
                        }
                    }
                    // Canvas.drawLines needs a primitive float array, so the boxed list is copied
                    // in order.
                    float[] regionArray = new float[regionLines.size()];
                    Iterator<Float> regionIterator = regionLines.iterator();
                    int regionIndex = 0;
                    while (regionIterator.hasNext()) {
                        regionArray[regionIndex] = regionIterator.next().floatValue();
                        regionIndex++;
                    }
                    gridLayout.regionBorderLines = regionArray;

                    // Rectangles are computed once here so onDraw can reuse them. onDraw
                    // recomputes one only when the array or entry is null.
                    int cells = gridLayout.cellCount;
                    Rect[] rects = new Rect[cells];
                    for (int cell = 0; cell < cells; cell++) {
                        rects[cell] = gridLayout.cellRect(cell);
                    }
                    gridLayout.cellRects = rects;
                    float[] centers = new float[cells * 2];
                    // Centres sit half a step (cellSize plus stroke) right of and below each
                    // rectangle's top-left corner. With cellSize 50 and stroke 2, that is 26.
                    float halfStep = (gridLayout.cellSize + stroke) / 2.0F;
                    for (int cell = 0; cell < cells; cell++) {
                        Rect rect = rects[cell];
                        int offset = cell * 2;
                        centers[offset] = rect.left + halfStep;
                        centers[offset + 1] = rect.top + halfStep;
                    }
                    gridLayout.centers = centers;
                    // Only valuePaint is measured, and enteredValuePaint has the same text size,
                    // alignment and typeface, so these positions serve both kinds of value.
                    float[] textCenters = new float[gridLayout.cellCount * 2];
                    for (int cell = 0; cell < cells; cell++) {
                        Rect rect = rects[cell];
                        kotlin.Pair textPosition = BoardLayout.textPosition(new RectF(rect), cellTextPaint);
                        int offset = cell * 2;
                        textCenters[offset] = ((Number) textPosition.getFirst()).floatValue();
                        textCenters[offset + 1] = ((Number) textPosition.getSecond()).floatValue();
                    }
                    gridLayout.textCenters = textCenters;

                    // candidate slots: three in the upper half of a cell, two centred in the lower half
                    int noteCells = gridLayout.cellCount;
                    RectF[][] noteRects = new RectF[noteCells][];
                    for (int cell = 0; cell < noteCells; cell++) {
                        // Example: with a rectangle 50 wide and notePadding 4, slotWidth is
                        // (50-8)/3 = 14. The upper slots start 4, 18 and 32 from the left, the
                        // third ending at 46. Each row is 18 high, and the lower slots span
                        // centerX-14 to centerX and centerX to centerX+14.
                        RectF[] slots = new RectF[5];
                        Rect rect = rects[cell];
                        int rectRight = rect.right;
                        int rectLeft = rect.left;
                        float cellWidth = rectRight - rectLeft;
                        float notePadding = gridLayout.notePadding;
                        float slotWidth = (cellWidth - 2 * notePadding) / 3.0F;
                        float leftF = rectLeft;
                        float centerX = cellWidth / 2.0F + leftF;
                        int rectTop = rect.top;
                        float centerY = (rect.bottom - rectTop) / 2.0F + rectTop;
                        float slotLeft = leftF + notePadding;
                        float slotMiddle = slotLeft + slotWidth;
                        float slotRight = slotMiddle + slotWidth;
                        float rowHeight = slotWidth + notePadding;
                        float upperTop = centerY - rowHeight;
                        float lowerBottom = rowHeight + centerY;
                        slots[0] = new RectF(slotLeft, upperTop, slotMiddle, centerY);
                        slots[1] = new RectF(slotMiddle, upperTop, slotRight, centerY);
                        slots[2] = new RectF(slotRight, upperTop, rectRight - notePadding, centerY);
                        slots[3] = new RectF(centerX - slotWidth, centerY, centerX, lowerBottom);
                        slots[4] = new RectF(centerX, centerY, centerX + slotWidth, lowerBottom);
                        noteRects[cell] = slots;
                    }
                    // Each cell gets ten floats, an x,y text anchor for each of its five slots,
                    // measured with notePaint.
                    ArrayList<float[]> noteCenters = new ArrayList<>();
                    for (int cell = 0; cell < noteCells; cell++) {
                        RectF[] slots = noteRects[cell];
                        float[] slotCenters = new float[slots.length * 2];
                        int slotCount = slots.length;
                        for (int slot = 0; slot < slotCount; slot++) {
                            kotlin.Pair textPosition = BoardLayout.textPosition(slots[slot], noteTextPaint);
                            int offset = slot * 2;
                            slotCenters[offset] = ((Number) textPosition.getFirst()).floatValue();
                            slotCenters[offset + 1] = ((Number) textPosition.getSecond()).floatValue();
                        }
                        noteCenters.add(slotCenters);
                    }
                    gridLayout.noteCenters = noteCenters.toArray(new float[0][]);
                    // Set only after every array above is assigned, so drawing and hit testing
                    // never see partial geometry.
                    gridLayout.layoutReady = true;
                }
            }
            // Requests a redraw even when the geometry was skipped because the size or column
            // count was still zero.
            this.invalidate();
        }
    }

    public final boolean getColorRegions() {
        return this.colorRegions;
    }

    public final boolean getHighlightErrors() {
        return this.highlightErrors;
    }

    public final PuzzleViewModel getIxrovelViewModel() {
        return this.ixrovelViewModel;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gridLayout.layoutReady) {
            PuzzleViewModel vm = this.ixrovelViewModel;
            if (vm != null) {
                ActionHistory history = vm.history;
                if ((history != null ? history.state.cellCount : 0) > 0) {
                    // Error circles show when error highlighting is on or a hint was requested.
                    // Support, ring, marker and cross marks show only on a hint request.
                    boolean showConflicts = this.highlightErrors || vm.hintRequested;
                    boolean showMarks = vm.hintRequested;
                    int cellCount = history != null ? history.state.cellCount : 0;

                    for (int index = 0; index < cellCount; ++index) {
                        // Cells are read from the model's current history for each index, and null
                        // entries are skipped in both passes.
                        Cell cell = vm.history != null ? vm.history.state.cells[index] : null;
                        if (cell != null) {
                            Rect[] cellRects = gridLayout.cellRects;
                            Rect cellRect;
                            if (cellRects == null || (cellRect = cellRects[index]) == null) {
                                cellRect = gridLayout.cellRect(index);
                            }

                            Paint fillPaint;
                            if (this.colorRegions) {
                                int colorIndex;
                                if (history != null) {
                                    int[] partition = history.state.partition;
                                    if (partition == null) {
                                        throw new IllegalStateException("partion cannot be null");
                                    }
                                    // colorIndices is indexed by region id from the partition and
                                    // yields a colour slot. It is wrapped modulo the six region
                                    // paints below, so slot 7 uses paint 1. A history whose partition
                                    // is null throws, even though the board itself was laid out.
                                    colorIndex = history.regionColors.colorIndices[partition[index]];
                                } else {
                                    colorIndex = 0;
                                }
                                // Without a history, colour index 0 selects the plain cell colour
                                // at regionPaints index 0.
                                fillPaint = this.regionPaints.get(colorIndex % this.regionPaints.size());
                            } else {
                                fillPaint = this.fillPaint;
                            }

                            canvas.drawRect(cellRect, fillPaint);
                            Set<Integer> selected = this.selectedIndices;
                            // Highlighted cells from the history are shown only while no drag
                            // selection is in progress. A live selection replaces them rather than
                            // mixing with them.
                            if (selected.isEmpty()) {
                                // The history lookup uses cell.index, while the live selection
                                // check below uses the loop index.
                                if (history != null ? ((Set) history.selection.data).contains(Integer.valueOf(cell.index)) : false) {
                                    canvas.drawRect(cellRect, highlightPaint);
                                }
                            }

                            if (selected.contains(index)) {
                                canvas.drawRect(cellRect, highlightPaint);
                            }
                        }
                    }

                    // The second pass starts only after every cell is filled, so no later fill
                    // paints over a mark or a digit.
                    ActionHistory current = vm.history;
                    cellCount = current != null ? current.state.cellCount : 0;

                    for (int index = 0; index < cellCount; ++index) {
                        Cell cell = vm.history != null ? vm.history.state.cells[index] : null;
                        if (cell != null) {
                            if (showConflicts && cell.isError) {
                                drawCircleAt(canvas, cell, hintPaint, false);
                            }

                            int cellIndex = cell.index;

                            if (showMarks) {
                                // Marks draw in a fixed order. A full-radius marker circle drawn
                                // after the inner ring covers it when a cell has both flags.
                                if (cell.isSupport) {
                                    drawCircleAt(canvas, cell, supportPaint, false);
                                }

                                if (cell.isHighlightA) {
                                    drawCircleAt(canvas, cell, ringPaint, true);
                                }

                                if (cell.isHighlightB) {
                                    drawCircleAt(canvas, cell, markerPaint, false);
                                }

                                if (cell.isMistake) {
                                    Rect[] cellRects = gridLayout.cellRects;
                                    Rect errorRect;
                                    if (cellRects == null || (errorRect = cellRects[cellIndex]) == null) {
                                        errorRect = gridLayout.cellRect(cellIndex);
                                    }

                                    float inset = gridLayout.crossInset;
                                    float x1 = errorRect.left + inset;
                                    float x2 = errorRect.right - inset;
                                    float y1 = errorRect.top + inset;
                                    float y2 = errorRect.bottom - inset;
                                    // Two diagonals from inset corners form the cross. A rectangle
                                    // from 0 to 50 with inset 20 gives arms from 20 to 30 on each
                                    // axis.
                                    float[] crossLines = new float[]{x1, y1, x2, y2, x1, y2, x2, y1};
                                    canvas.drawLines(crossLines, crossPaint);
                                }
                            }

                            // Values 1 to 5 in the region partition map to note slots 0 to 4 (k +
                            // 1 below). A possible-value row from history.getRow must therefore have
                            // at most five entries, or noteCenter is read past its ten floats.
                            int value = cell.value;
                            if (value != 0) {
                                float[] textCenters = gridLayout.textCenters;
                                // Before textCenters exist, the digit is drawn at (0, 0).
                                float[] loc = textCenters != null ? new float[]{textCenters[cellIndex * 2], textCenters[cellIndex * 2 + 1]} : new float[]{0.0F, 0.0F};
                                String text = String.valueOf(value);
                                // Given values use valuePaint; entered values use enteredValuePaint.
                                Paint valueTextPaint = cell.given ? valuePaint : enteredValuePaint;
                                canvas.drawText(text, loc[0], loc[1], valueTextPaint);
                            }

                            // A value of 0 marks an empty cell, and only empty cells show
                            // candidate notes.
                            if (cell.value == 0) {
                                boolean[] possibleValueRow;
                                // Without a history or a row, every candidate is treated as absent,
                                // so no notes are drawn.
                                if (history == null || (possibleValueRow = history.getRow(index)) == null) {
                                    possibleValueRow = new boolean[5];
                                    for (int n = 0; n < 5; n++) {
                                        possibleValueRow[n] = false;
                                    }
                                }

                                float[][] noteCenters = gridLayout.noteCenters;
                                float[] noteCenter;
                                if (noteCenters != null) {
                                    noteCenter = noteCenters[cellIndex];
                                } else {
                                    // Ten zeros stand in for the five slot anchors when no note
                                    // geometry exists yet.
                                    noteCenter = new float[10];
                                    for (int n = 0; n < 10; n++) {
                                        noteCenter[n] = 0.0F;
                                    }
                                }

                                int count = possibleValueRow.length;

                                // For example, a row of {false, true, false, false, true} draws
                                // "2" in the upper middle slot and "5" in the lower right slot.
                                for (int k = 0; k < count; ++k) {
                                    if (possibleValueRow[k]) {
                                        float noteX = noteCenter[k * 2];
                                        float noteY = noteCenter[k * 2 + 1];
                                        canvas.drawText(String.valueOf(k + 1), noteX, noteY, notePaint);
                                    }
                                }
                            }
                        }
                    }

                    // Region borders are drawn after the thin grid lines with the wider border
                    // paint, so they cover the thin lines where both meet.
                    float[] innerLines = gridLayout.innerGridLines;
                    if (innerLines != null) {
                        canvas.drawLines(innerLines, innerLinePaint);
                    }

                    float[] outerLines = gridLayout.outerBorderLines;
                    if (outerLines != null) {
                        canvas.drawLines(outerLines, borderPaint);
                    }

                    float[] regionLines = gridLayout.regionBorderLines;
                    if (regionLines != null) {
                        canvas.drawLines(regionLines, borderPaint);
                    }
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The layout only fits cells into a fixed box, so wrap_content or AT_MOST sizing throws
        // instead of measuring.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalArgumentException("Wrong puzzle grid dimension");
        } else if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalArgumentException("Wrong puzzle grid dimension");
        } else {
            // The exact sizes are taken as they are, with no padding or minimum applied.
            this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are stored before layoutBoard, which reads them. Without a model, the
        // layout waits until setIxrovelViewModel runs.
        super.onSizeChanged(w, h, oldw, oldh);
        this.gridLayout.width = w;
        this.gridLayout.height = h;
        PuzzleViewModel vm = this.ixrovelViewModel;
        if (vm != null) {
            this.layoutBoard(vm);
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // remember whether the press started on the grid (with touch slop)
                int slop = gridLayout.touchSlop;
                float touchX = event.getX();
                float touchY = event.getY();
                boolean inside = gridLayout.layoutReady;
                if (inside) {
                    // The press counts as inside when both rounded offsets fall in [-slop,
                    // gridExtent - stroke + slop). With originX 21, gridExtent 957, stroke 2 and
                    // slop 8, x offsets from -8 up to 962 are accepted. Before layout, the press
                    // is always outside.
                    int offsetX = Math.round(touchX - gridLayout.originX);
                    int offsetY = Math.round(touchY - gridLayout.originY);
                    inside = offsetX >= -slop && offsetX < gridLayout.gridExtent - gridLayout.strokeWidth + slop && offsetY >= -slop && offsetY < gridLayout.gridExtent - gridLayout.strokeWidth + slop;
                }

                this.pressInside = inside;
                break;
            case MotionEvent.ACTION_UP:
                // On ACTION_UP a drag selection is handed over in insertion order, which the
                // LinkedHashSet keeps. Otherwise the tap selects the single cell under the finger,
                // and a miss passes an empty set instead.
                if (this.selecting) {
                    PuzzleViewModel vm = this.ixrovelViewModel;
                    if (vm != null) {
                        // A copy is handed over because selectedIndices is cleared right after,
                        // and the copy keeps the insertion order.
                        vm.applySelection(new LinkedHashSet<>(this.selectedIndices));
                    }
                } else {
                    Integer touchedCell = gridLayout.cellAt(event.getX(), event.getY());
                    PuzzleViewModel vm = this.ixrovelViewModel;
                    if (touchedCell == null) {
                        if (vm != null) {
                            vm.applySelection(Collections.emptySet());
                        }
                    } else if (vm != null) {
                        vm.applySelection(Collections.singleton(touchedCell));
                    }
                }

                // Every ACTION_UP resets the gesture state and redraws, so a live highlight
                // disappears even when no model is attached.
                this.selecting = false;
                this.pressInside = false;
                this.selectedIndices.clear();
                this.invalidate();
        }

        // Every action, including ones the switch ignores, reaches the gesture detector after the
        // switch. Returning true keeps the view receiving the rest of each gesture.
        this.gestureDetector.onTouchEvent(event);
        return true;
    }

    public final void setColorRegions(boolean colorRegions) {
        // No redraw is requested, so the change shows on the next draw.
        this.colorRegions = colorRegions;
    }

    public final void setHighlightErrors(boolean highlightErrors) {
        // No redraw is requested, so the change shows on the next draw.
        this.highlightErrors = highlightErrors;
    }

    public final void setIxrovelViewModel(PuzzleViewModel ixrovelViewModel) {
        // A null model leaves the cached geometry as it was, but onDraw then draws nothing because
        // it needs a model.
        this.ixrovelViewModel = ixrovelViewModel;
        if (ixrovelViewModel != null) {
            this.layoutBoard(ixrovelViewModel);
        }
    }
}
