/*
 * Holds the board's pixel metrics and the cell geometry built from them. The constructor fixes the
 * density-scaled sizes once; the other fields and arrays stay zero or null until the view has
 * measured, and layoutReady tells hit-testing whether they are set. Every cell position comes from
 * one stride, cellSize + strokeWidth, so cellX, cellY and cellRect place cells by the same formula
 * that cellAt inverts.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import app.util.Dimensions;

import kotlin.Pair;

/**
 * Sizes and positions of a square board of gridSize x gridSize cells. Lines sit at originX +
 * k * (cellSize + strokeWidth); a cell's rect spans one step from the line at its top left.
 * IxrovelView.layoutBoard fills the arrays once the view has a size.
 */
public final class BoardLayout {
    public final int strokeWidth;
    public final int borderWidth;
    public final int padding;
    public final int maxCellSize;
    public final int touchSlop;
    public final float valueTextSize;
    public final float noteTextSize;
    public final float notePadding;

    public int width;
    public int height;
    public int gridSize;
    public int cellCount;
    public int cellSize;
    public int gridExtent;
    public int boardSize;
    public int boardLeft;
    public int boardTop;
    public int originX;
    public int originY;
    public float crossInset;
    public float circleRadius;
    public float innerCircleRadius;

    public float[] outerBorderLines;
    public float[] innerGridLines;
    public float[] regionBorderLines;
    public Rect[] cellRects;
    public float[] centers;
    public float[] textCenters;
    public float[][] noteCenters;
    public boolean layoutReady;

    public BoardLayout(Context context) {
        this.strokeWidth = Dimensions.dpToPx(context, 1f);
        this.borderWidth = Dimensions.dpToPx(context, 3f);
        this.padding = Dimensions.dpToPx(context, 8f);
        this.maxCellSize = Dimensions.dpToPx(context, 64f);
        // The scaled touch slop is the distance in pixels a touch may move before the platform
        // treats it as a scroll rather than a tap.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // dpToPx yields whole pixels, so these float text sizes are always whole numbers.
        this.valueTextSize = Dimensions.dpToPx(context, 26f);
        this.noteTextSize = Dimensions.dpToPx(context, 11f);
        this.notePadding = Dimensions.dpToPx(context, 2f);
    }

    public final float cellX(int index) {
        // The column is index % gridSize; with gridSize 9, cellSize 40 and strokeWidth 1, index 10
        // is column 1 and lies at originX + 41.
        return originX + (index % gridSize) * (cellSize + strokeWidth);
    }

    public final float cellY(int index) {
        // The row is index / gridSize; index 10 on a 9-wide board is row 1, so it lies at originY
        // + 41.
        return originY + (index / gridSize) * (cellSize + strokeWidth);
    }

    public final Rect cellRect(int index) {
        int left = (int) cellX(index);
        int top = (int) cellY(index);
        int step = cellSize + strokeWidth;
        // The rect covers a full stride, including the stroke to its right and below, so
        // neighbouring rects meet edge to edge with no gap.
        return new Rect(left, top, left + step, top + step);
    }

    /**
     * The cell under a point, or null before layout and off the board.
     */
    public final Integer cellAt(float x, float y) {
        if (!layoutReady) {
            return null;
        }
        int step = cellSize + strokeWidth;
        // Math.floor rather than an int cast, so a point just left of the board gives -1 and is
        // rejected; a cast would truncate, for example, -0.1 to 0 and map it into column 0.
        int column = (int) Math.floor((x - originX) / step);
        int row = (int) Math.floor((y - originY) / step);
        // A point on a cell's trailing stroke still belongs to that cell, because each cell owns a
        // full stride.
        if (column < 0 || column >= gridSize || row < 0 || row >= gridSize) {
            return null;
        }
        // Row-major index, the inverse of cellX and cellY: row 1, column 1 on a 9-wide board gives
        // 10.
        return row * gridSize + column;
    }

    /**
     * Where text drawn with a centred paint is centred in a rect: the x of its centre and its
     * baseline.
     */
    public static Pair<Float, Float> textPosition(RectF rect, Paint paint) {
        // Ascent is negative and descent positive, so the baseline sits below the centre; with
        // ascent -20 and descent 6 it lands at centerY + 7.
        return new Pair<>(rect.centerX(), rect.centerY() - (paint.ascent() + paint.descent()) / 2f);
    }
}
