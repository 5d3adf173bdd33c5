package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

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
 * A row of digit buttons for a Ixrovel puzzle. When darkMode is set, taps toggle pencil marks on
 * every selected cell. Otherwise a tap sets or clears the value of a single selected cell. Nothing
 * draws or reacts to touch until a SuguruViewModel is set.
 */
public final class ValueButtonsView extends View {
    /**
     * Read from the style attribute at index 5, defaulting to 5. onDraw loops to this count, but
     * onMeasure always lays out exactly five buttons.
     */
    public final int buttonCount;
    public final ButtonLayout buttonLayout;
    public final boolean darkMode;
    public final Paint digitActiveNormal;
    public final Paint digitHighlightedNote;
    public final Paint digitInactiveNote;
    public final Paint fillNote;
    public final Paint fillNormal;
    public PuzzleViewModel ixrovelViewModel;
    /**
     * Only consulted by normal-mode taps, where setting a value also removes that digit's pencil
     * marks from neighbouring and same-region cells.
     */
    public boolean autoRemovePencilMarks;

    public ValueButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defaultColor = ContextCompat.getColor(context, 2131099681);

        /* Fill colors */
        Paint fillNormal = new Paint(1);
        this.fillNormal = fillNormal;

        Paint fillNote = new Paint(1);
        this.fillNote = fillNote;

        /* Digit colors */
        Paint digitActiveNormal = new Paint(1);
        digitActiveNormal.setTextAlign(Paint.Align.CENTER);
        this.digitActiveNormal = digitActiveNormal;

        Paint digitHighlightedNote = new Paint(1);
        digitHighlightedNote.setTextAlign(Paint.Align.CENTER);
        this.digitHighlightedNote = digitHighlightedNote;

        Paint digitInactiveNote = new Paint(1);
        digitInactiveNote.setTextAlign(Paint.Align.CENTER);
        this.digitInactiveNote = digitInactiveNote;

        /* Reading colors & button count & mode */
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.ValueButtonsView, 0, 0);
        // darkMode must be read before ButtonLayout is built, because the layout takes it as an
        // argument.
        try {
            this.buttonCount = typedArray.getInteger(5, 5);
            boolean darkMode = this.darkMode = typedArray.getBoolean(6, false);

            buttonLayout = new ButtonLayout(context, darkMode);
            int fillNormalColor = typedArray.getColor(4, defaultColor);
            int fillNoteColor = typedArray.getColor(3, defaultColor);
            int activeNormalColor = typedArray.getColor(1, defaultColor);
            int inactiveNoteColor = typedArray.getColor(0, defaultColor);
            int highlightedNoteColor = typedArray.getColor(2, defaultColor);
            fillNormal.setColor(fillNormalColor);
            fillNote.setColor(fillNoteColor);
            digitActiveNormal.setColor(activeNormalColor);
            digitHighlightedNote.setColor(highlightedNoteColor);
            digitInactiveNote.setColor(inactiveNoteColor);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }

        // If the font resource is missing, the digit paints keep the default typeface.
        try {
            /* Load typeface */
            Typeface typeface = ResourcesCompat.getFont(context, 2131296256);
            digitActiveNormal.setTypeface(typeface);
            digitHighlightedNote.setTypeface(typeface);
            digitInactiveNote.setTypeface(typeface);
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
     * In darkMode, a digit is possible when it is within the selection's maxValue and at least one
     * selected cell is empty (value 0). It is false with no history, no selection or a null
     * maxValue. Otherwise, it is possible only when exactly one cell is selected and the digit is
     * within maxValue.
     */
    public final boolean hasPossibleValue(int value, PuzzleViewModel ixrovelViewModel) {
        if (darkMode) {
            ActionHistory actionHistory = ixrovelViewModel.history;
            if (actionHistory == null) {
                return false;
            }
            MultiHandler notifier = actionHistory.notifier;
            Number number = (Integer) notifier.extra;
            // Computed once for the digit. While it is false, the loop below cannot return true.
            boolean booleanValue = (number != null && value <= number.intValue());
            Set set = (Set) notifier.data;
            if (set.isEmpty()) {
                return false;
            }
            for (Object next : set) {
                int intValue = ((Number) next).intValue();
                if (!(!booleanValue)) {
                    // Cell values are read from the notifier's history, not from the view model's
                    // history.
                    actionHistory = (ActionHistory) notifier.source;
                    if (actionHistory.state.cells[intValue].value == 0) {
                        return true;
                    }
                }
            }
            return false;
        } else if (!darkMode) {
            ActionHistory actionHistory2 = ixrovelViewModel.history;
            if (actionHistory2 == null) {
                return false;
            }
            MultiHandler notifier2 = actionHistory2.notifier;
            if (((Set) notifier2.data).size() != 1) {
                return false;
            }
            Number number2 = (Integer) notifier2.extra;
            if (number2 == null || value > number2.intValue()) {
                return false;
            }
            return true;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PuzzleViewModel ixrovelViewModel = this.ixrovelViewModel;
        if (ixrovelViewModel != null) {
            // First pass: filled circles behind active buttons. It runs before the digit pass so
            // that the digits paint over the fills.
            if (buttonCount > 0) {
                int index = 0;

                do {
                    int value;
                    boolean active;

                    // 1-based digit value corresponding to the current index
                    value = index + 1;

                    active = false;

                    // In darkMode, a button shows as active only when its digit is also possible.
                    // In normal mode, the activeValues flag alone decides.
                    if (darkMode) {
                        // Note mode
                        if (hasPossibleValue(value, ixrovelViewModel)) {
                            ActionHistory history = ixrovelViewModel.history;
                            active = history ==
                            null ? false : ((boolean[]) history.notifier.cache)[index];
                        }
                    } else if (darkMode) {
                        throw new NoWhenBranchMatchedException();
                    } else {
                        // Normal mode
                        ActionHistory history = ixrovelViewModel.history;
                        active = history ==
                            null ? false : ((boolean[]) history.notifier.store)[index];
                    }

                    if (active) {
                        float[] circleCenters = buttonLayout.circleCenters;
                        float[] coordinates;
                        // circleCenters is null until the first onMeasure. Until then, circles are
                        // drawn at the origin.
                        if (circleCenters != null) {
                            coordinates = new float[]{circleCenters[index * 2], circleCenters[
                                index * 2 + 1]};
                        } else {
                            coordinates = new float[]{0.0F, 0.0F};
                        }

                        float centerX = coordinates[0];
                        float centerY = coordinates[1];

                        Paint colorPaint;
                        if (darkMode) {
                            colorPaint = fillNote;
                        } else if (darkMode) {
                            throw new NoWhenBranchMatchedException();
                        } else {
                            colorPaint = fillNormal;
                        }

                        canvas.drawCircle(centerX, centerY, buttonLayout.circleRadius, colorPaint);
                    }
                    index = index + 1;
                } while (index < buttonCount);
            }

            // Second pass: the digit labels. A possible digit uses the note or normal paint
            // depending on darkMode. Any digit that is not possible uses digitHighlightedNote.
            for (int index = 0; index < buttonCount; ++index) {
                float[] textPositions = this.buttonLayout.textPositions;
                float[] position;
                if (textPositions != null) {
                    position = new float[]{textPositions[(index) * 2], textPositions[
                        (index) * 2 + 1]};
                } else {
                    position = new float[]{0.0F, 0.0F};
                }

                String digitStr = String.valueOf((index) + 1);
                boolean isPossible = hasPossibleValue((index) + 1, ixrovelViewModel);

                Paint textPaint;
                if (isPossible) {
                    if (darkMode) {
                        textPaint = digitInactiveNote;
                    } else if (darkMode) {
                        throw new NoWhenBranchMatchedException();
                    } else {
                        textPaint = digitActiveNormal;
                    }
                } else if (isPossible) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    textPaint = digitHighlightedNote;
                }

                canvas.drawText(digitStr, position[0], position[1], textPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Both dimensions must be exact. 1073741824 is MeasureSpec.EXACTLY, and wrap_content or
        // unspecified sizes throw.
        if (widthMode != 1073741824) {
            throw new IllegalArgumentException("Wrong puzzle grid dimension");
        }
        if (heightMode != 1073741824) {
            throw new IllegalArgumentException("Wrong puzzle grid dimension");
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        /* ---------- Text paints ---------- */
        List measurements = Arrays.asList(new Paint[]{digitActiveNormal, digitHighlightedNote, digitInactiveNote});
        ButtonLayout layout = this.buttonLayout;

        int buttonSize = layout.buttonSize;
        int spacing = layout.spacing;
        // Centres a row of five buttons with four gaps. For example, width 1000, buttonSize 160
        // and spacing 20 give a row of 880 and left = 60.
        layout.left = (width - (buttonSize * 5 + spacing * (5 - 1))) / 2;
        layout.top = (height - buttonSize) / 2;

        /* ---------- Text size ---------- */
        Iterator iterator = measurements.iterator();
        // Text size must be set on every paint before ascent() and descent() are read below, or
        // the baseline would use the old size.
        while (iterator.hasNext()) {
            Paint p = (Paint) iterator.next();
            p.setTextSize(layout.textSize);
        }

        /* ---------- Reference paint for vertical offset ---------- */
        Paint referencePaint = (Paint) measurements.get(0);

        /* ---------- Generate button rects ---------- */
        Rect[] rects = new Rect[5];
        for (int r = 0; r < 5; ++r) {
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
            float centerY = (float) rect.bottom - (float) rect.height() / 2f;
            // ascent is negative, so the baseline falls below the centre by half the glyph height.
            // For example, ascent -40 and descent 10 give an offset of -15, so the baseline is
            // centreY + 15.
            float baselineOffset = (referencePaint.ascent() + referencePaint.descent()) / 2f;
            float baselineY = centerY - baselineOffset;
            textCoords[t * 2]     = centerX;
            textCoords[t * 2 + 1] = baselineY;
        }

        /* ---------- Generate circle coordinates ---------- */
        float halfButton = (float) buttonSize / 2f;
        // Ten floats hold x,y pairs for five buttons. onDraw reads pair i at indices 2i and 2i+1.
        float[] circleCoords = new float[10];
        for (int c = 0; c < 5; ++c) {
            Rect rect = rects[c];
            circleCoords[c * 2]     = (float) rect.left + halfButton;
            circleCoords[c * 2 + 1] = (float) rect.top  + halfButton;
        }

        layout.circleCenters = circleCoords;
        layout.textPositions = textCoords;
        setMeasuredDimension(width, height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN (0) acts. Every event, of any action, is still reported as consumed.
        if (motionEvent.getAction() == 0) {
            PuzzleViewModel ixrovelViewModel = this.ixrovelViewModel;
            if (ixrovelViewModel != null) {
                float offset = this.buttonLayout.left;
                int margin = this.buttonLayout.spacing;
                // Hit slots start half a gap before the first button and are buttonSize + spacing
                // wide, so each gap is split between its two neighbours. With left 60, spacing 20
                // and size 160, x = 235 gives 225 / 180 = 1.25, which is button index 1. The
                // vertical position is not checked.
                float localX = motionEvent.getX() - (offset - (float) margin / 2f);

                // Determine clicked button index (0-4)
                Number clickedButton = (Number) null;
                int clicked = (int) (float) Math.floor(localX / (float) (this.buttonLayout.buttonSize + margin));
                // A touch left of the row floors to a negative index, and one right of it to 5 or
                // more. Either way no button is hit.
                clickedButton = (clicked >= 0 && clicked < 5) ? clicked : null;

                if (clickedButton != null) {
                    int idx = clickedButton.intValue();
                    int value = idx + 1;

                    if (hasPossibleValue(value, ixrovelViewModel)) {

                        if (darkMode) {
                            // NOTE / PENCIL MODE
                            ActionHistory history = ixrovelViewModel.history;
                            if (history != null) {
                                Iterable selectedCells = CollectionsKt.toList((Set) history.notifier.data);

                                ArrayList candidateCells = new ArrayList();
                                // A digit is only offered to cells whose region has at least that
                                // many cells. A cell with no region counts as size 0 and is always
                                // skipped.
                                for (Object selectedCell : selectedCells) {
                                    int cellIndex = ((Number) selectedCell).intValue();

                                    SolutionEntry region = history.state.regionAt(cellIndex);
                                    int regionSize = 0;
                                    if (region != null) {
                                        regionSize = ((Cell[]) region.cells).length;
                                    }

                                    if (regionSize >= value) {
                                        candidateCells.add(selectedCell);
                                    }
                                }

                                ArrayList check = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidateCells, 10));
                                Iterator candidateIterator = candidateCells.iterator();

                                while (candidateIterator.hasNext()) {
                                    Number number = (Number) candidateIterator.next();
                                    check.add(Boolean.valueOf(history.getRow(number.intValue())[idx]));
                                }

                                // True when none of the candidate cells has this pencil mark
                                boolean allFalse;
                                l1:
                                {
                                    l2:
                                    {
                                        // With no candidates, allFalse stays true and no changes
                                        // are produced.
                                        if (!check.isEmpty()) {
                                            Iterator iterator = check.iterator();
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break l2;
                                                }
                                            } while (!(Boolean) iterator.next());
                                            allFalse = false;
                                            break l1;
                                        }
                                    }
                                    allFalse = true;
                                }

                                ArrayList changes = new ArrayList();

                                for (Object candidateCell : candidateCells) {
                                    int cellIndex = ((Number) candidateCell).intValue();

                                    // If no candidate has the mark, every candidate is flipped,
                                    // which adds it. If any candidate has it, only those cells are
                                    // flipped, which removes it. Either way all candidates end in
                                    // the same state.
                                    if ((history.getRow(cellIndex)[idx] != allFalse ? 1 : 0) != 0) {
                                        changes.add(candidateCell);
                                    }
                                }

                                ArrayList toggleTasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(changes, 10));
                                for (Object change : changes) {
                                    int cellIndex = ((Number) change).intValue();

                                    toggleTasks.add(new Change(cellIndex, 0, value, value, true));
                                }

                                Action changeSet = new Action(toggleTasks);
                                // An empty ChangeSet is still passed to apply.
                                history.applyAction(changeSet, true, false);
                            }

                            // Refreshes even when there is no history.
                            ixrovelViewModel.notifyChanged();
                        } else if (darkMode) {
                            throw new NoWhenBranchMatchedException();
                        } else {
                            boolean autoRemoveNotes = this.autoRemovePencilMarks;
                            ActionHistory history = ixrovelViewModel.history;

                            if (history != null) {
                                // Exactly one cell is selected?
                                MultiHandler notifier = history.notifier;
                                Number selectedCellIdx = null;
                                // Normal mode acts only on a single selected cell. With zero or
                                // several selected, nothing changes.
                                if (((Set) notifier.data).size() == 1) {
                                    selectedCellIdx = ((Integer) CollectionsKt.first((Set) notifier.data));
                                }

                                if (selectedCellIdx != null) {
                                    int selectedIndex = selectedCellIdx.intValue();
                                    HintGenerator hintState = history.state;
                                    int currentValue = hintState.cells[selectedIndex].value;
                                    // Tapping the digit already in the cell clears it to 0.
                                    int newValue = (value == currentValue) ? 0 : value;

                                    // Immediate change
                                    ArrayList tasks = new ArrayList(Arrays.asList(
                                            new Change[]{new Change(selectedIndex, 0, currentValue, newValue, false)}
                                    ));

                                    // Auto-remove pencil marks from related cells
                                    if (autoRemoveNotes) {
                                        // A HashSet removes duplicates, so a cell that is both a
                                        // neighbour and in the region is counted once.
                                        HashSet linkedCells = new HashSet();
                                        linkedCells.addAll(hintState.neighbors(selectedIndex, HintGenerator.ALL_DIRECTIONS));
                                        SolutionEntry region = hintState.regionAt(selectedIndex);

                                        Cell[] affectedCells = region != null ? (Cell[]) region.cells : null;
                                        Collection affectedIndices;
                                        if (affectedCells != null) {
                                            ArrayList regionIndices = new ArrayList(affectedCells.length);
                                            affectedIndices = regionIndices;
                                            for (Cell cell : affectedCells) {
                                                regionIndices.add(Integer.valueOf(cell.index));
                                            }
                                        } else {
                                            affectedIndices = Collections.emptyList(); // empty collection
                                        }
                                        linkedCells.addAll(affectedIndices);

                                        Iterable allLinked = CollectionsKt.toList(linkedCells);
                                        ArrayList affectedByThisDigit = new ArrayList();

                                        for (Object linkedCell : allLinked) {
                                            int cellIndex = ((Number) linkedCell).intValue();
                                            // Only cells that currently carry this digit's pencil
                                            // mark get a change queued.
                                            if (history.getRow(cellIndex)[idx]) {
                                                affectedByThisDigit.add(linkedCell);
                                            }
                                        }

                                        ArrayList extraTasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(affectedByThisDigit, 10));
                                        for (Object linkedCellIndex : affectedByThisDigit) {
                                            int cellIndex = ((Number) linkedCellIndex).intValue();
                                            extraTasks.add(new Change(cellIndex, 0, value, value, true));
                                        }
                                        tasks.addAll(extraTasks);
                                    }

                                    Action changeSet = new Action(tasks);
                                    // The value change and the pencil-mark removals are applied as
                                    // one ChangeSet.
                                    history.applyAction(changeSet, true, false);
                                }
                            }

                            ixrovelViewModel.notifyChanged();
                        }
                    }
                }
            }
        }

        return true;
    }
}
