/*
 * Routes toolbar clicks on the puzzle screen to the activity's ViewModel and puzzle fragment, and
 * lifts a view clear of the system bars. Game items work on the state held by vm.history, which
 * supplies cells, solution, pencil marks and regions. Edits are gathered as Change lists, applied
 * together as one Action, and then notifyChanged is called. The check item builds its hint by
 * falling through findMistake, findSingleCandidate and findAdvancedHint to fallbackHint.
 */
package app.ixrovel.puzzle

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import moves.Action
import moves.Change
import solution.SolutionEntry
import app.dialogs.ConfirmResetDialog
import app.hint.CellMark
import app.hint.HintHighlighter
import app.hint.HintText
import app.multi.TypedHolder
import app.puzzle.ui.IxrovelFragment
import app.results.ResultList
import app.util.Dimensions
import com.cybetro.grid_puzzle.ixrovel.R
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import puzzle.solver.HintContext
import puzzle.solver.HintGenerator
import puzzle.solver.RuleType

/**
 * Handles all toolbar menu clicks and the bottom window insets for the puzzle
 * screen. Keeps a reference to the host [IxrovelActivity] so it can show dialogs
 * and hints and change ViewModel state directly.
 */
class PuzzleMenuListener(private val activity: IxrovelActivity) :
  OnMenuItemClickListener,
  OnApplyWindowInsetsListener {

  /**
   * Bottom margin is the inset's bottom plus 32dp. For example, bottom = 48px at density 2 gives 48 +
   * 64 = 112px.
   */
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    val params: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin =
      bars.bottom +
        Dimensions.dpToPx(activity, 32f)
    v.layoutParams = params
    // Returning CONSUMED stops these insets from being passed on to child views.
    return WindowInsetsCompat.CONSUMED
  }

  /**
   * Returns true for every known item id and false for any other, so an unknown item is left
   * unhandled.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean =
    when (item.itemId) {
      R.id.puzzle_hint -> {
        val vm = activity.viewModel()
        val hasHint = vm.history != null &&
          vm.history?.state?.hintResult != null
        // The title is picked in priority order. For example, with no stored hintResult, solution
        // [1,2] and cell values [1,3], index 1 differs, so the title is checkingCells. Cells
        // holding 0 are empty and never count as wrong.
        val titleRes = if (hasHint) {
          R.string.finishCheckingCells
        } else if (vm.history != null &&
          (
            vm.history?.state?.let { gen ->
              val solution = gen.solution
              solution != null &&
                gen.cellValues().withIndex().any { (index, s) -> s != 0 && s != solution[index] }
            } == true
            )
        ) {
          R.string.checkingCells
        } else {
          R.string.fillingCells
        }

        val frag = activity.supportFragmentManager
          .findFragmentById(R.id.puzzle_fragment)
        // The title-only hint is shown only when the fragment is a IxrovelFragment; the item is
        // consumed either way.
        if (frag != null && frag is IxrovelFragment) {
          val message = HintText(24)
          message.addString(titleRes)
          // Empty marks and a null target mean this hint shows only its title.
          val marks = SolutionEntry(5)
          val hint = ResultList(1)
          hint.items.add(HintHighlighter(message, marks, null))
          frag.showHint(hint, false)
        }
        true
      }
      R.id.puzzle_results -> {
        val vm = activity.viewModel()
        vm.history?.let {
          // Every set candidate mark across all cells becomes one Change, and they are applied
          // together as a single Action.
          val changes = mutableListOf<Change>()
          val generator = it.state
          // Pencil mark index i stands for value i+1. For example, pencilMarks[7][2] set gives
          // Change(7, 0, 3, 3, true).
          for (cell in 0 until generator.cellCount) {
            val marks = generator.pencilMarks[cell]
            marks.forEachIndexed { index, marked ->
              if (marked) {
                val value = index + 1
                changes.add(
                  Change(cell, 0, value, value, true),
                )
              }
            }
          }
          if (changes.isNotEmpty()) {
            it.applyAction(Action(changes), true, false)
          }
        }
        vm.notifyChanged()
        true
      }
      R.id.puzzle_fix_candidates -> {
        val vm = activity.viewModel()
        vm.history?.let {
          val changes = mutableListOf<Change>()
          val generator = it.state
          val finder = TypedHolder(generator)
          // Eliminations from both finders are merged. An entry matches a cell only when both its
          // cell and its value match.
          val eliminations =
            finder.collectCandidates()
              .orEmpty()
              .union(finder.collectSingles().orEmpty())
          for (cell in 0 until generator.cellCount) {
            val region = generator.regionAt(cell)
            // Candidate values run 1..n, where n is the size of the cell's enclosing region. For
            // example, size 5 gives 1..5. With no region the loop is skipped.
            val valueEnd = (if (region != null) region.cells.size else 0) + 1
            for (value in 1 until valueEnd) {
              val marked = generator.pencilMarks[cell][value - 1]
              val eliminated = eliminations.any { elimination ->
                elimination.cell == cell && elimination.value == value
              }
              // A change is added when the mark disagrees with the eliminations. For example,
              // value 3 marked but eliminated adds one, and value 4 unmarked and not eliminated
              // also adds one.
              if (marked != !eliminated) {
                changes.add(
                  Change(cell, 0, value, value, true),
                )
              }
            }
          }
          if (changes.isNotEmpty()) {
            it.applyAction(Action(changes), true, false)
          }
        }
        vm.notifyChanged()
        true
      }
      R.id.puzzle_check -> {
        val gameFragment = activity.supportFragmentManager
          .findFragmentById(R.id.puzzle_fragment)
        if (gameFragment != null && gameFragment is IxrovelFragment) {
          val gen = gameFragment.getViewModel().history?.state
          val hint = if (gen != null) {
            // The order is: stored hintResult, then the first wrong filled cell, then a region
            // with one empty cell, then advanced techniques, and finally fallbackHint. A null
            // state goes straight to fallbackHint.
            gen.hintResult ?: findMistake(gen) ?: run {
              val techniques = gen.candidates
              // findAdvancedHint works from gen.candidates, so its state is recomputed here first.
              techniques.extra = techniques.buildMatrix()
              findSingleCandidate(gen) ?: findAdvancedHint(gen) ?: fallbackHint()
            }
          } else {
            fallbackHint()
          }
          gameFragment.showHint(hint, true)
        }
        true
      }
      R.id.puzzle_undo -> {
        val vm = activity.viewModel()
        vm.history?.let {
          // position counts the entries applied so far. For example, with 3 entries and position
          // 3, undo drops position to 2 and applies entries[2] reversed (third argument true).
          // Redo from there applies entries[2] forward and restores position to 3.
          if (it.history.position > 0) {
            it.history.position--
            val action = it.history.entries[it.history.position]
            it.applyAction(action, false, true)
          }
        }
        vm.notifyChanged()
        true
      }
      R.id.puzzle_redo -> {
        val vm = activity.viewModel()
        vm.history?.let {
          if (it.history.position < it.history.entries.size) {
            val action = it.history.entries[it.history.position]
            it.history.position++
            it.applyAction(action, false, false)
          }
        }
        vm.notifyChanged()
        true
      }
      R.id.puzzle_reset -> {
        val dialog = ConfirmResetDialog()
        // The dialog is not shown once the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
          dialog.show(activity.supportFragmentManager, "confirmResetDialog")
        }
        true
      }
      else -> false
    }

  private fun findMistake(gen: HintGenerator): ResultList? {
    // Without a solution there is nothing to compare against, so the result is null. Only the
    // first mismatching filled cell is reported, marked MISTAKE by its own index.
    val solution = gen.solution ?: return null
    for ((index, cell) in gen.cells.withIndex()) {
      if (cell.value != 0 && cell.value != solution[index]) {
        val message = HintText(24)
        message.addString(R.string.mistake)
        val marks = SolutionEntry(5)
        marks.mark(CellMark.MISTAKE, cell.index)
        val hint = ResultList(1)
        hint.items.add(HintHighlighter(message, marks, null))
        return hint
      }
    }
    return null
  }

  private fun findSingleCandidate(gen: HintGenerator): ResultList? {
    val regions = gen.regions ?: return null
    for (region in regions) {
      val filledValues = LinkedHashSet<Int>()
      val emptyCells = ArrayList<Int>()
      // Cells are split into empty indices and distinct filled values for each region.
      for (cell in region.cells) {
        if (cell.value == 0) {
          emptyCells.add(cell.index)
        } else {
          filledValues.add(cell.value)
        }
      }
      if (emptyCells.size == 1) {
        val target = emptyCells[0]
        // The missing value is 1..size minus the filled values. For example, a size-4 region
        // filled with {1,2,4} gives {3}. If the filled values repeat, as in {1,1,4}, missing is
        // {2,3} and require throws IllegalArgumentException.
        val missing = (1 until region.cells.size + 1).toSet().subtract(filledValues)
        require(missing.size == 1)
        val value = missing.toList()[0]
        val message = HintText(24)
        message.addNumber(value)
        message.addString(R.string.singleCandidate)
        val marks = SolutionEntry(5)
        marks.mark(CellMark.HIGHLIGHT_A, target)
        val hint = ResultList(1)
        hint.items.add(HintHighlighter(message, marks, target))
        return hint
      }
    }
    return null
  }

  private fun findAdvancedHint(gen: HintGenerator): ResultList? {
    val context = HintContext()
    val techniques = gen.candidates
    // Basic eliminations are tried once, before any technique; a hint from them returns at once.
    gen.collectEliminations()?.let { gen.deriveHints(context, it, RuleType.BASIC)?.let { return it } }
    // Only a round in which no technique found anything counts towards the limit.
    var attempts = 0
    // Each round tries the four techniques in a fixed order. When one finds something but
    // deriveHints yields null, the round restarts from the first technique without raising
    // attempts. Only after 10000 rounds where all four return null does the method give null.
    while (attempts < 10000) {
      val neighborhood = techniques.collectNakedGroups()
      if (neighborhood != null) {
        gen.deriveHints(context, neighborhood, RuleType.NEIGHBORHOOD)?.let { return it }
        continue
      }
      val neighborPair = techniques.collectNakedPairs()
      if (neighborPair != null) {
        gen.deriveHints(context, neighborPair, RuleType.NEIGHBOR_PAIR)?.let { return it }
        continue
      }
      val nakedPair = techniques.collectHiddenPairs()
      if (nakedPair != null) {
        gen.deriveHints(context, nakedPair, RuleType.NAKED_PAIR_IN_REGION)?.let { return it }
        continue
      }
      val hiddenPair = techniques.collectPairs()
      if (hiddenPair != null) {
        gen.deriveHints(context, hiddenPair, RuleType.HIDDEN_PAIR_IN_REGION)?.let { return it }
        continue
      }
      attempts++
    }
    return null
  }

  /**
   * Gives a title-only hint with no marked cells, so the check item always has something to show.
   */
  private fun fallbackHint(): ResultList {
    val message = HintText(24)
    message.addString(R.string.noHintAvailable)
    val marks = SolutionEntry(5)
    val hint = ResultList(1)
    hint.items.add(HintHighlighter(message, marks, null))
    return hint
  }
}
