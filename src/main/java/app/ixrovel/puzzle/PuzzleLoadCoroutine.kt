/*
 * IxrovelActivity launches this on the IO dispatcher, so results are published with postValue
 * rather than setValue. It reads the bundled puzzle and the saved row through the locator's store,
 * builds an ActionHistory, and publishes it through currentHistory and loadResult.
 */
package app.ixrovel.puzzle

import app.di.ServiceLocator
import app.history.ActionHistory
import app.puzzle.ui.PuzzleViewModel

/**
 * Loads the puzzle selected in the [PuzzleViewModel] together with its stored
 * record and publishes the new [ActionHistory], or reports that loading failed.
 */
class PuzzleLoadCoroutine(private val viewModel: PuzzleViewModel) {

    suspend fun run() {
        val puzzles = ServiceLocator.puzzles()
        val puzzle = puzzles.loadPuzzle(viewModel.puzzleSet, viewModel.puzzleIndex)
        // On a failed load only loadResult is set, and the existing history fields are left as
        // they are.
        if (puzzle == null) {
            viewModel.loadResult.postValue(false)
        } else {
            val history = ActionHistory(puzzle)
            // The history field gets the instance before currentHistory and loadResult are
            // published, so observers already see them set.
            viewModel.history = history
            // record comes from a second query, and it is null for a puzzle that was never saved.
            viewModel.record = puzzles.loadRecord(viewModel.puzzleSet, viewModel.puzzleIndex)
            viewModel.currentHistory.postValue(viewModel.history)
            viewModel.loadResult.postValue(true)
        }
    }
}
