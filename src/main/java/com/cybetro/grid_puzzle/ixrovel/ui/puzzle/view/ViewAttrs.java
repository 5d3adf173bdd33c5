/*
 * Maps slot numbers to theme colour attributes in a fixed-size array, filled once in a static
 * block.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

import com.cybetro.grid_puzzle.ixrovel.R;

/**
 * The attributes IxrovelView reads, at the indices it reads them from; the other slots are unused.
 */
public final class ViewAttrs {
    /**
     * The length 76 makes the highest index used, 75, fit; the slots left unset stay 0.
     */
    public static final int[] puzzleColors = new int[76];

    static {
        // The slot numbers are fixed: the view reads each colour by its slot, so moving an entry
        // here changes which colour the view gets unless its reads change as well.
        puzzleColors[2] = R.attr.boardPlainColor;
        puzzleColors[4] = R.attr.boardLineColor;
        puzzleColors[5] = R.attr.boardConflictColor;
        puzzleColors[17] = R.attr.boardCellColor;
        puzzleColors[18] = R.attr.boardRegionColor1;
        puzzleColors[19] = R.attr.boardRegionColor2;
        puzzleColors[20] = R.attr.boardRegionColor3;
        puzzleColors[21] = R.attr.boardRegionColor4;
        puzzleColors[22] = R.attr.boardRegionColor5;
        puzzleColors[69] = R.attr.boardHighlightColor;
        puzzleColors[70] = R.attr.boardBorderColor;
        puzzleColors[71] = R.attr.boardRingColor;
        puzzleColors[72] = R.attr.boardSupportColor;
        puzzleColors[73] = R.attr.boardNoteColor;
        puzzleColors[74] = R.attr.boardEnteredColor;
        puzzleColors[75] = R.attr.boardGivenColor;
    }

    private ViewAttrs() {
    }
}
