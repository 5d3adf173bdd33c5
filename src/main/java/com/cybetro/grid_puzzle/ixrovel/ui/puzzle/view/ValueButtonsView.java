/*
 * Draws a row of five numbered circular buttons and turns taps on them into undoable edits of the
 * puzzle's selected cells. onMeasure works out the button rectangles, text baselines and circle
 * centres and stores them in the shared ButtonLayout, which onDraw and onTouchEvent then read.
 * Before the first measure pass those arrays are null, so drawing falls back to the origin.
 * hasPossibleValue is the gate both for how a digit is drawn and for whether a tap on it does
 * anything. An accepted tap builds a list of Change objects, wraps them in one Action, applies it
 * to the ActionHistory and calls notifyChanged on the view model.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

import com.cybetro.grid_puzzle.ixrovel.R;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import puzzle.solver.HintGenerator;

import app.puzzle.ui.PuzzleViewModel;

import layout.ButtonLayout;

import kotlin.collections.CollectionsKt;
import java.util.Collections;
import java.util.Arrays;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.grid.Cell;

import moves.Change;
import moves.Action;

import kotlin.NoWhenBranchMatchedException;

import app.history.ActionHistory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import solution.SolutionEntry;

import app.ads.MultiHandler;

import styles.Styleables;

/**
 * A row of digit buttons for a Ixrovel puzzle. When pencilMode is set, taps toggle pencil marks on
 * every selected cell. Otherwise a tap sets or clears the value of a single selected cell. Nothing
 * draws or reacts to touch until a PuzzleViewModel is set.
 */
public final class ValueButtonsView extends View {
    /**
     * Number of buttons onDraw loops over. It is read from the styled attribute at position 5 and
     * defaults to 5 when unset.
     */
    public final int buttonCount;
    /**
     * Shared geometry holder. Its button size, spacing and text size come from construction, and
     * onMeasure writes left, top, circleCenters and textPositions into it for onDraw and
     * onTouchEvent to read.
     */
    public final ButtonLayout buttonLayout;
    /**
     * Fixed at construction from the attribute at position 6, default false. It picks between
     * toggling one pencil mark on every selected cell and setting the value of a single selected
     * cell.
     */
    public final boolean pencilMode;
    /**
     * Label paint for possible digits in normal mode. onMeasure also uses it as the reference
     * paint whose ascent and descent set the vertical text offset for every label.
     */
    public final Paint digitNormal;
    /**
     * Label paint for any digit that hasPossibleValue rejects, in either mode.
     */
    public final Paint digitDisabled;
    public final Paint digitNote;
    /**
     * Circle fill for active buttons in pencil mode; fillNormal plays the same role in normal
     * mode.
     */
    public final Paint fillNote;
    public final Paint fillNormal;
    /**
     * While this is null, onDraw draws nothing and onTouchEvent consumes touches without changing
     * anything.
     */
    public PuzzleViewModel ixrovelViewModel;
    /**
     * When true, setting or clearing a value in normal mode also removes that digit's pencil mark
     * from the neighbouring and same-region cells, inside the same Action.
     */
    public boolean autoRemovePencilMarks;

    public ValueButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fallback for every colour attribute that neither the XML nor the theme supplies.
        int defaultColor = ContextCompat.getColor(context, R.color.puzzle_default);

        /* Fill colors */
        Paint fillNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillNormal = fillNormal;

        Paint fillNote = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillNote = fillNote;

        /* Digit colors */
        Paint digitNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment makes the x passed to drawText the horizontal centre of the label,
        // which matches the centreX values onMeasure stores.
        digitNormal.setTextAlign(Paint.Align.CENTER);
        this.digitNormal = digitNormal;

        Paint digitDisabled = new Paint(Paint.ANTI_ALIAS_FLAG);
        digitDisabled.setTextAlign(Paint.Align.CENTER);
        this.digitDisabled = digitDisabled;

        Paint digitNote = new Paint(Paint.ANTI_ALIAS_FLAG);
        digitNote.setTextAlign(Paint.Align.CENTER);
        this.digitNote = digitNote;

        /* Reading colors & button count & mode */
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.ValueButtonsView, 0, 0);
        // pencilMode must be read before ButtonLayout is built, because the layout takes it as an
        // argument.
        try {
            // In each read, the first argument is a position in the Styleables.ValueButtonsView
            // array and the second is the value used when the attribute is unset.
            this.buttonCount = typedArray.getInteger(5, 5);
            this.pencilMode = typedArray.getBoolean(6, false);

            buttonLayout = new ButtonLayout(context, pencilMode);
            // Colour positions used here: 4 is the normal fill, 3 the note fill, 1 the normal
            // digit, 0 the note digit and 2 the disabled digit.
            int fillNormalColor = typedArray.getColor(4, defaultColor);
            int fillNoteColor = typedArray.getColor(3, defaultColor);
            int normalDigitColor = typedArray.getColor(1, defaultColor);
            int noteDigitColor = typedArray.getColor(0, defaultColor);
            int disabledDigitColor = typedArray.getColor(2, defaultColor);
            fillNormal.setColor(fillNormalColor);
            fillNote.setColor(fillNoteColor);
            digitNormal.setColor(normalDigitColor);
            digitDisabled.setColor(disabledDigitColor);
            digitNote.setColor(noteDigitColor);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws. It must not be
            // touched after this point.
            typedArray.recycle();
        }

        // If the font resource is missing, the NotFoundException is swallowed and all three digit
        // paints keep the default typeface.
        try {
            /* Load typeface */
            Typeface typeface = ResourcesCompat.getFont(context, R.font.puzzle_digits);
            digitNormal.setTypeface(typeface);
            digitDisabled.setTypeface(typeface);
            digitNote.setTypeface(typeface);
        } catch (Resources.NotFoundException ignored) {}
    }

    public final PuzzleViewModel getIxrovelViewModel() {
        return ixrovelViewModel;
    }

    public final void setIxrovelViewModel(PuzzleViewModel ixrovelViewModel) {
        this.ixrovelViewModel = ixrovelViewModel;
    }

    public final boolean getAutoRemovePencilMarks() {
        return autoRemovePencilMarks;
    }

    public final void setAutoRemovePencilMarks(boolean autoRemovePencilMarks) {
        this.autoRemovePencilMarks = autoRemovePencilMarks;
    }

    /**
     * In pencilMode, a digit is possible when it is within the selection's maxValue and at least one
     * selected cell is empty (value 0). It is false with no history, no selection or a null
     * maxValue. Otherwise, it is possible only when exactly one cell is selected and the digit is
     * within maxValue.
     */
    public final boolean hasPossibleValue(int value, PuzzleViewModel viewModel) {
        if (pencilMode) {
            ActionHistory history = viewModel.history;
            if (history == null) {
                return false;
            }
            MultiHandler selection = history.selection;
            // The selection's extra holds the largest allowed digit. When it is null, withinMax is
            // false and the loop below can only fall through to false. Example: with maxValue 4,
            // digit 5 is never possible.
            Number maxValue = (Integer) selection.extra;
            boolean withinMax = (maxValue != null && value <= maxValue.intValue());
            Set selected = (Set) selection.data;
            if (selected.isEmpty()) {
                return false;
            }
            // Returns on the first selected cell whose value is 0. A selection made only of filled
            // cells makes every digit impossible.
            for (Object selectedCell : selected) {
                int cellIndex = ((Number) selectedCell).intValue();
                if (withinMax) {
                    // Cell values are read from the selection's history, not from the view model's
                    // history.
                    history = (ActionHistory) selection.source;
                    if (history.state.cells[cellIndex].value == 0) {
                        return true;
                    }
                }
            }
            return false;
        } else if (!pencilMode) {
            ActionHistory history = viewModel.history;
            if (history == null) {
                return false;
            }
            MultiHandler selection = history.selection;
            // An empty or multi-cell selection disables every digit. The cell's current value is
            // not checked, so a filled cell still accepts taps; tapping its own value clears it in
            // onTouchEvent.
            if (((Set) selection.data).size() != 1) {
                return false;
            }
            Number maxValue = (Integer) selection.extra;
            if (maxValue == null || value > maxValue.intValue()) {
                return false;
            }
            return true;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Circles are drawn in a first pass and labels in a second, so every label sits on top of its
     * fill.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PuzzleViewModel viewModel = this.ixrovelViewModel;
        if (viewModel != null) {
            if (buttonCount > 0) {
                int index = 0;

                // The do-while is entered only after the buttonCount > 0 check, so a zero count
                // draws no circles.
                do {
                    int value;
                    boolean active;

                    // 1-based digit value corresponding to the current index
                    value = index + 1;

                    active = false;

                    // In pencilMode, a button shows as active only when its digit is also possible.
                    // In normal mode, the activeValues flag alone decides.
                    if (pencilMode) {
                        // Note mode
                        if (hasPossibleValue(value, viewModel)) {
                            // Pencil mode reads the active flags from selection.cache and normal
                            // mode from selection.store. Both are indexed by the 0-based button
                            // index, so each array needs at least buttonCount entries.
                            ActionHistory history = viewModel.history;
                            active = history ==
                            null ? false : ((boolean[]) history.selection.cache)[index];
                        }
                    } else if (pencilMode) {
                        throw new NoWhenBranchMatchedException();
                    } else {
                        // Normal mode
                        ActionHistory history = viewModel.history;
                        active = history ==
                            null ? false : ((boolean[]) history.selection.store)[index];
                    }

                    if (active) {
                        float[] circleCenters = buttonLayout.circleCenters;
                        float[] coordinates;
                        if (circleCenters != null) {
                            // Layout arrays hold pairs: x at 2 * index and y at 2 * index + 1. For
                            // example, button 3 (index 2) reads positions 4 and 5.
                            coordinates = new float[]{circleCenters[index * 2], circleCenters[
                                index * 2 + 1]};
                        } else {
                            coordinates = new float[]{0.0F, 0.0F};
                        }

                        float centerX = coordinates[0];
                        float centerY = coordinates[1];

                        Paint fillPaint;
                        if (pencilMode) {
                            fillPaint = fillNote;
                        } else if (pencilMode) {
                            throw new NoWhenBranchMatchedException();
                        } else {
                            fillPaint = fillNormal;
                        }

                        canvas.drawCircle(centerX, centerY, buttonLayout.circleRadius, fillPaint);
                    }
                    index = index + 1;
                } while (index < buttonCount);
            }

            // Second pass: the digit labels. A possible digit uses the note or normal paint
            // depending on pencilMode. Any digit that is not possible uses digitDisabled.
            for (int index = 0; index < buttonCount; ++index) {
                float[] textPositions = this.buttonLayout.textPositions;
                float[] position;
                if (textPositions != null) {
                    position = new float[]{textPositions[(index) * 2], textPositions[
                        (index) * 2 + 1]};
                } else {
                    position = new float[]{0.0F, 0.0F};
                }

                String digit = String.valueOf((index) + 1);
                // The same check that greys a label also blocks its taps in onTouchEvent. In
                // pencil mode it runs twice per button per frame, once in each pass.
                boolean isPossible = hasPossibleValue((index) + 1, viewModel);

                Paint textPaint;
                if (isPossible) {
                    if (pencilMode) {
                        textPaint = digitNote;
                    } else if (pencilMode) {
                        throw new NoWhenBranchMatchedException();
                    } else {
                        textPaint = digitNormal;
                    }
                } else if (isPossible) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    textPaint = digitDisabled;
                }

                canvas.drawText(digit, position[0], position[1], textPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Both dimensions must be exact: wrap_content or unspecified sizes throw.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalArgumentException("Wrong puzzle grid dimension");
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalArgumentException("Wrong puzzle grid dimension");
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        /* ---------- Text paints ---------- */
        List digitPaints = Arrays.asList(new Paint[]{digitNormal, digitDisabled, digitNote});
        ButtonLayout layout = this.buttonLayout;

        int buttonSize = layout.buttonSize;
        int spacing = layout.spacing;
        // Centres the row horizontally using integer division. Example: buttonSize 100, spacing 20
        // and width 600 give a row width of 5*100 + 4*20 = 580, so left = 10. A row wider than the
        // view gives a negative left.
        layout.left = (width - (buttonSize * 5 + spacing * (5 - 1))) / 2;
        // Centres the single row vertically. Example: height 140 with buttonSize 100 gives top 20.
        layout.top = (height - buttonSize) / 2;

        /* ---------- Text size ---------- */
        Iterator iterator = digitPaints.iterator();
        // All three digit paints get the same text size, so a label lines up the same whichever
        // paint draws it.
        while (iterator.hasNext()) {
            Paint paint = (Paint) iterator.next();
            paint.setTextSize(layout.textSize);
        }

        /* ---------- Reference paint for vertical offset ---------- */
        Paint referencePaint = (Paint) digitPaints.get(0);

        /* ---------- Generate button rects ---------- */
        Rect[] rects = new Rect[5];
        for (int r = 0; r < 5; ++r) {
            // With the numbers above, button r = 2 spans x 250 to 350 and y 20 to 120.
            int left  = layout.left + r * (buttonSize + spacing);
            int top   = layout.top;
            int right = left + buttonSize;
            int bottom = top + buttonSize;
            rects[r] = new Rect(left, top, right, bottom);
        }

        /* ---------- Generate text coordinates ---------- */
        float[] textCoords = new float[10];
        for (int t = 0; t < 5; ++t) {
            Rect rect = rects[t];
            float centerX = (float) rect.left + (float) rect.width() / 2f;
            // bottom minus half the height is the vertical middle of the button rectangle.
            float centerY = (float) rect.bottom - (float) rect.height() / 2f;
            // Ascent is negative and descent positive, so half their sum is the offset from the
            // baseline to the glyphs' visual centre. Example: ascent -40 and descent 10 give an
            // offset of -15, so the baseline sits 15 below centreY and the glyphs look vertically
            // centred.
            float baselineOffset = (referencePaint.ascent() + referencePaint.descent()) / 2f;
            float baselineY = centerY - baselineOffset;
            textCoords[t * 2]     = centerX;
            textCoords[t * 2 + 1] = baselineY;
        }

        /* ---------- Generate circle coordinates ---------- */
        float halfButton = (float) buttonSize / 2f;
        float[] circleCoords = new float[10];
        for (int c = 0; c < 5; ++c) {
            Rect rect = rects[c];
            // The circle centres match the rectangle centres, so fills and labels share a middle
            // point.
            circleCoords[c * 2]     = (float) rect.left + halfButton;
            circleCoords[c * 2 + 1] = (float) rect.top  + halfButton;
        }

        // These arrays are only assigned here, so onDraw and onTouchEvent see null positions until
        // the first measure pass.
        layout.circleCenters = circleCoords;
        layout.textPositions = textCoords;
        setMeasuredDimension(width, height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN can change anything. Every event returns true, so the view keeps
        // receiving the rest of the gesture.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            PuzzleViewModel viewModel = this.ixrovelViewModel;
            if (viewModel != null) {
                float rowLeft = this.buttonLayout.left;
                int spacing = this.buttonLayout.spacing;
                // Moving the origin back by half a spacing makes each slot of width buttonSize +
                // spacing cover one button plus half the gap on each side, so a tap in a gap goes
                // to the nearer button. Example: left 10, spacing 20, size 100 gives localX = x; x
                // = 115 hits button 0 and x = 125 hits button 1.
                float localX = motionEvent.getX() - (rowLeft - (float) spacing / 2f);

                // Determine clicked button index (0-4)
                Number clickedButton = null;
                // Floor, rather than a plain cast, sends taps left of the row to -1 instead of 0,
                // so the range check drops them. Taps past the fifth slot are dropped too.
                int clicked = (int) (float) Math.floor(localX / (float) (this.buttonLayout.buttonSize + spacing));
                clickedButton = (clicked >= 0 && clicked < 5) ? clicked : null;

                if (clickedButton != null) {
                    int digitIndex = clickedButton.intValue();
                    int value = digitIndex + 1;

                    // A tap on a disabled digit does nothing, not even notifyChanged.
                    if (hasPossibleValue(value, viewModel)) {

                        if (pencilMode) {
                            // NOTE / PENCIL MODE
                            ActionHistory history = viewModel.history;
                            if (history != null) {
                                Iterable selectedCells = CollectionsKt.toList((Set) history.selection.data);

                                ArrayList candidateCells = new ArrayList();
                                for (Object selectedCell : selectedCells) {
                                    int cellIndex = ((Number) selectedCell).intValue();

                                    // A cell is skipped when its region has fewer cells than the
                                    // digit. A cell with no region counts as size 0, so it is
                                    // always skipped. Example: a three-cell region never takes
                                    // mark 4.
                                    SolutionEntry region = history.state.regionAt(cellIndex);
                                    int regionSize = 0;
                                    if (region != null) {
                                        regionSize = region.cells.length;
                                    }

                                    if (regionSize >= value) {
                                        candidateCells.add(selectedCell);
                                    }
                                }

                                ArrayList candidateMarks = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidateCells, 10));
                                Iterator candidateIterator = candidateCells.iterator();

                                while (candidateIterator.hasNext()) {
                                    Number candidate = (Number) candidateIterator.next();
                                    // getRow returns a cell's per-digit mark flags, indexed by the
                                    // 0-based digit index.
                                    candidateMarks.add(Boolean.valueOf(history.getRow(candidate.intValue())[digitIndex]));
                                }

                                // True when none of the candidate cells has this pencil mark
                                boolean allFalse;
                                // The labeled blocks compute allFalse: true when the candidate
                                // list is empty or no candidate has the mark, and false as soon as
                                // one true flag is found.
                                scan:
                                {
                                    noneMarked:
                                    {
                                        if (!candidateMarks.isEmpty()) {
                                            Iterator iterator = candidateMarks.iterator();
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break noneMarked;
                                                }
                                            } while (!(Boolean) iterator.next());
                                            allFalse = false;
                                            break scan;
                                        }
                                    }
                                    allFalse = true;
                                }

                                ArrayList cellsToFlip = new ArrayList();

                                // Keeps the cells whose mark differs from allFalse. If no
                                // candidate has the mark, all of them are kept and gain it. If any
                                // has it, only the marked ones are kept and lose it. Example:
                                // marks [F, T, F] keep only the second cell.
                                for (Object candidateCell : candidateCells) {
                                    int cellIndex = ((Number) candidateCell).intValue();

                                    if (history.getRow(cellIndex)[digitIndex] != allFalse) {
                                        cellsToFlip.add(candidateCell);
                                    }
                                }

                                ArrayList toggleTasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(cellsToFlip, 10));
                                for (Object cellToFlip : cellsToFlip) {
                                    int cellIndex = ((Number) cellToFlip).intValue();

                                    // Each Change passes the digit as both its old and new value,
                                    // with true as the last argument. This is the same form used
                                    // below to remove marks in normal mode, and it is built only
                                    // for cells whose mark should flip.
                                    toggleTasks.add(new Change(cellIndex, 0, value, value, true));
                                }

                                Action action = new Action(toggleTasks);
                                // An empty Action is still passed to applyAction.
                                history.applyAction(action, true, false);
                            }

                            viewModel.notifyChanged();
                        } else if (pencilMode) {
                            throw new NoWhenBranchMatchedException();
                        } else {
                            boolean autoRemoveNotes = this.autoRemovePencilMarks;
                            ActionHistory history = viewModel.history;

                            if (history != null) {
                                // Exactly one cell is selected?
                                MultiHandler selection = history.selection;
                                Number selectedCell = null;
                                // Only a single-cell selection yields a target. Otherwise no
                                // Action is applied, but notifyChanged still runs below.
                                if (((Set) selection.data).size() == 1) {
                                    selectedCell = ((Integer) CollectionsKt.first((Set) selection.data));
                                }

                                if (selectedCell != null) {
                                    int selectedIndex = selectedCell.intValue();
                                    HintGenerator state = history.state;
                                    int currentValue = state.cells[selectedIndex].value;
                                    // Tapping the digit already in the cell clears it to 0.
                                    // Example: a cell holding 3 becomes 0 on tap 3 and becomes 5
                                    // on tap 5.
                                    int newValue = (value == currentValue) ? 0 : value;

                                    // Immediate change
                                    ArrayList tasks = new ArrayList(Arrays.asList(
                                            new Change[]{new Change(selectedIndex, 0, currentValue, newValue, false)}
                                    ));

                                    // Auto-remove pencil marks from related cells
                                    if (autoRemoveNotes) {
                                        // The HashSet merges the neighbours in all directions with
                                        // the region's cells, so a cell in both groups gets only
                                        // one removal Change.
                                        HashSet linkedCells = new HashSet();
                                        linkedCells.addAll(state.neighbors(selectedIndex, HintGenerator.ALL_DIRECTIONS));
                                        SolutionEntry region = state.regionAt(selectedIndex);

                                        Cell[] regionCells = region != null ? region.cells : null;
                                        Collection regionIndices;
                                        if (regionCells != null) {
                                            ArrayList indices = new ArrayList(regionCells.length);
                                            regionIndices = indices;
                                            for (Cell cell : regionCells) {
                                                indices.add(Integer.valueOf(cell.index));
                                            }
                                        } else {
                                            // With no region, only the neighbours are checked for
                                            // marks.
                                            regionIndices = Collections.emptyList(); // empty collection
                                        }
                                        linkedCells.addAll(regionIndices);

                                        Iterable allLinked = CollectionsKt.toList(linkedCells);
                                        ArrayList markedCells = new ArrayList();

                                        for (Object linkedCell : allLinked) {
                                            int cellIndex = ((Number) linkedCell).intValue();
                                            // Only cells that currently hold this digit's mark get
                                            // a Change. This step runs even when the tap clears
                                            // the value to 0.
                                            if (history.getRow(cellIndex)[digitIndex]) {
                                                markedCells.add(linkedCell);
                                            }
                                        }

                                        ArrayList markRemovals = new ArrayList(CollectionsKt.collectionSizeOrDefault(markedCells, 10));
                                        for (Object markedCell : markedCells) {
                                            int cellIndex = ((Number) markedCell).intValue();
                                            markRemovals.add(new Change(cellIndex, 0, value, value, true));
                                        }
                                        tasks.addAll(markRemovals);
                                    }

                                    // The value change is first in the list and the mark removals
                                    // follow it.
                                    Action action = new Action(tasks);
                                    // The value change and the pencil-mark removals are applied as
                                    // one Action.
                                    history.applyAction(action, true, false);
                                }
                            }

                            viewModel.notifyChanged();
                        }
                    }
                }
            }
        }

        return true;
    }
}
