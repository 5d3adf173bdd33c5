/*
 * Static holder for the app's two shared services. The first is the puzzle store, which reads the
 * bundled puzzle list from a raw resource and keeps saved games in an SQLite table. The second
 * reads settings from the default shared preferences. init builds both from the application
 * context and must run first; until then puzzles() and settings() return null. Loading joins a
 * bundled line with any stored row for the same set and index. Saving writes one row per puzzle
 * and replaces the earlier row.
 */
package app.di;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.preference.PreferenceManager;

import com.cybetro.grid_puzzle.ixrovel.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import save.SavedGame;

import types.PuzzleType;

/**
 * Hands out the app's puzzle store and settings; init is called once by the application.
 */
public final class ServiceLocator {
    private static Puzzles puzzles;
    private static Settings settings;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        puzzles = new Puzzles(app);
        settings = new Settings(PreferenceManager.getDefaultSharedPreferences(app));
    }

    public static Puzzles puzzles() {
        return puzzles;
    }

    public static Settings settings() {
        return settings;
    }

    /**
     * Read-only view of the preferences. Each call reads the current stored value, so a change
     * made elsewhere shows on the next call.
     */
    public static final class Settings {
        private final SharedPreferences preferences;

        Settings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean adsDisabled() {
            return preferences.getBoolean("ads_disabled", false);
        }
    }

    /**
     * The bundled puzzles of res/raw/puzzles (a line "set rows columns regions givens", region ids
     * in base 36 and given values, 0 for empty, one character per cell; a puzzle's index counts
     * the lines of its set) and the saved games, one row per puzzle keyed by set and index.
     */
    public static final class Puzzles extends SQLiteOpenHelper {
        private final Resources resources;
        private List<String[]> bundled;

        Puzzles(Context context) {
            // The database file is saves.db at schema version 1. SQLiteOpenHelper creates it and
            // calls onCreate on the first open.
            super(context, "saves.db", null, 1);
            this.resources = context.getResources();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The primary key (type, seed) holds the set and the index, so each puzzle has at most
            // one row. marks, cell_values, checked and hint_depths are text in the formats of the
            // helpers below.
            db.execSQL("CREATE TABLE saves (type INTEGER, seed INTEGER, row_count INTEGER, column_count INTEGER,"
                    + " change_date INTEGER, elapsed INTEGER, actions TEXT, marks TEXT, cell_values TEXT,"
                    + " checked TEXT, hint_depths TEXT, PRIMARY KEY (type, seed))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /** The bundled puzzle with its saved progress, or null when there is no such puzzle. */
        public SavedGame loadPuzzle(int set, int index) {
            String[] puzzle = null;
            int position = 0;
            // position counts only lines of the requested set, because && skips the increment for
            // lines of other sets. Example: with sets 0, 1, 0, 0 in file order, set 0 index 2
            // matches the fourth line, since positions 0, 1 and 2 go to the first, third and
            // fourth lines.
            for (String[] line : bundled()) {
                if (Integer.parseInt(line[0]) == set && position++ == index) {
                    puzzle = line;
                }
            }
            if (puzzle == null) {
                return null;
            }
            int rows = Integer.parseInt(puzzle[1]);
            int columns = Integer.parseInt(puzzle[2]);
            int[] partition = new int[rows * columns];
            int[] values = new int[rows * columns];
            boolean[] givens = new boolean[rows * columns];
            // Both strings need at least rows*columns characters. A region character is read in
            // base 36, so 'b' is region 11. A value character '7' gives 7 and marks a given, while
            // '0' gives 0, an empty cell that is not a given.
            for (int i = 0; i < partition.length; i++) {
                partition[i] = Character.digit(puzzle[3].charAt(i), 36);
                values[i] = puzzle[4].charAt(i) - '0';
                givens[i] = values[i] != 0;
            }
            SavedGame save = loadRecord(set, index);
            // Without a stored row the puzzle opens fresh: bundled values, and no date, time,
            // actions or marks. The final argument is false here, where a stored game passes true.
            if (save == null) {
                return new SavedGame(PuzzleType.values()[set], rows, columns, columns, rows, null, null, index,
                        null, null, values, null, null, partition, givens, null, null, null, false);
            }
            // The saved row supplies the values and the progress. The partition and the givens
            // always come from the bundled line.
            return new SavedGame(save.type, rows, columns, columns, rows, save.changeDate, save.elapsedTime, index,
                    save.actionList, save.pencilMarks, save.values, save.checked, null, partition, givens,
                    save.hintDepths, null, null, true);
        }

        /** The stored progress of a puzzle, or null when it was never saved. */
        public SavedGame loadRecord(int set, int index) {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM saves WHERE type = ? AND seed = ?",
                    new String[]{String.valueOf(set), String.valueOf(index)});
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Each pencil-mark row is a 0/1 string, and rows are separated by commas. Limit -1
                // keeps empty rows at the end. Example: "10,,01" splits into three rows, and the
                // middle one has no flags.
                String[] marks = cursor.getString(cursor.getColumnIndexOrThrow("marks")).split(",", -1);
                boolean[][] pencilMarks = new boolean[marks.length][];
                for (int i = 0; i < marks.length; i++) {
                    pencilMarks[i] = booleans(marks[i]);
                }
                int rows = cursor.getInt(cursor.getColumnIndexOrThrow("row_count"));
                int columns = cursor.getInt(cursor.getColumnIndexOrThrow("column_count"));
                int dateColumn = cursor.getColumnIndexOrThrow("change_date");
                // save writes change_date and elapsed as NULL for a game without a date or time,
                // so here they come back as null rather than as numbers.
                Date changeDate = cursor.isNull(dateColumn) ? null : new Date(cursor.getLong(dateColumn));
                int elapsedColumn = cursor.getColumnIndexOrThrow("elapsed");
                Long elapsed = cursor.isNull(elapsedColumn) ? null : cursor.getLong(elapsedColumn);
                // The record carries no partition or givens. loadPuzzle adds those from the
                // bundled line.
                return new SavedGame(PuzzleType.values()[set], rows, columns, columns, rows, changeDate, elapsed, index,
                        cursor.getString(cursor.getColumnIndexOrThrow("actions")), pencilMarks,
                        ints(cursor.getString(cursor.getColumnIndexOrThrow("cell_values"))),
                        booleans(cursor.getString(cursor.getColumnIndexOrThrow("checked"))), null, null, null,
                        ints(cursor.getString(cursor.getColumnIndexOrThrow("hint_depths"))), null, null, true);
            } finally {
                cursor.close();
            }
        }

        /** Stores a snapshot over the puzzle's earlier one. */
        public void save(SavedGame save) {
            // An empty row adds nothing between its commas. The split with limit -1 in loadRecord
            // keeps such rows, so the row count survives.
            StringBuilder marks = new StringBuilder();
            for (boolean[] row : save.pencilMarks) {
                marks.append(marks.length() > 0 ? "," : "").append(text(row));
            }
            ContentValues row = new ContentValues();
            row.put("type", save.type.ordinal());
            row.put("seed", save.seed);
            row.put("row_count", save.rowCount);
            row.put("column_count", save.columnCount);
            row.put("change_date", save.changeDate != null ? save.changeDate.getTime() : null);
            row.put("elapsed", save.elapsedTime);
            row.put("actions", save.actionList);
            row.put("marks", marks.toString());
            row.put("cell_values", text(save.values));
            row.put("checked", text(save.checked));
            row.put("hint_depths", text(save.hintDepths));
            // CONFLICT_REPLACE removes the row with the same (type, seed) and inserts this one, so
            // a save overwrites the earlier snapshot instead of failing.
            getWritableDatabase().insertWithOnConflict("saves", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }

        private List<String[]> bundled() {
            // The resource is parsed on the first call and the lines are kept for the life of this
            // helper.
            if (bundled == null) {
                List<String[]> lines = new ArrayList<>();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(resources.openRawResource(R.raw.puzzles), "UTF-8"))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // Blank lines and lines starting with # are skipped. Other lines are
                        // trimmed and split on runs of whitespace, so fields may be separated by
                        // spaces or tabs.
                        if (!line.trim().isEmpty() && !line.startsWith("#")) {
                            lines.add(line.trim().split("\\s+"));
                        }
                    }
                } catch (IOException e) {
                    // bundled is assigned only after a full read, so after this failure it stays
                    // null and the next call reads the resource again.
                    throw new IllegalStateException(e);
                }
                bundled = lines;
            }
            return bundled;
        }

        /**
         * Joins the values as decimals with commas: {3, 0, 12} becomes "3,0,12". An empty array
         * gives the empty string, and null stays null.
         */
        private static String text(int[] values) {
            if (values == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (int value : values) {
                text.append(text.length() > 0 ? "," : "").append(value);
            }
            return text.toString();
        }

        private static int[] ints(String text) {
            if (text == null) {
                return null;
            }
            // The empty string maps to an empty array, matching text(int[]). "".split(",") would
            // give one empty part, and parseInt would throw on it.
            String[] parts = text.isEmpty() ? new String[0] : text.split(",");
            int[] values = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i]);
            }
            return values;
        }

        /**
         * Writes one character per flag, so {true, false, true} becomes "101". booleans reads any
         * character other than '1' as false.
         */
        private static String text(boolean[] flags) {
            if (flags == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (boolean flag : flags) {
                text.append(flag ? '1' : '0');
            }
            return text.toString();
        }

        private static boolean[] booleans(String text) {
            if (text == null) {
                return null;
            }
            boolean[] flags = new boolean[text.length()];
            for (int i = 0; i < flags.length; i++) {
                flags[i] = text.charAt(i) == '1';
            }
            return flags;
        }
    }
}
