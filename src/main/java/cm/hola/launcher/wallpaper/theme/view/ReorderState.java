/*
 * Holds the bookkeeping for a CellLayout reorder pass. Each added view is stored with its original
 * CellSpan and a new temporary CellSpan, in two maps keyed by the view, and is also appended to
 * the views list. restoreInitialStates and restoreTempStates each walk one map and call copy
 * between the paired spans in opposite directions.
 */
package cm.hola.launcher.wallpaper.theme.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class ReorderState {
    ArrayList<View> tempViews;
    final CellLayout layout;
    HashMap<View, CellSpan> originalStates;
    private HashMap<View, CellSpan> tempStates;
    ArrayList<View> views;
    boolean reordering;
    int countX;
    int countY;
    int lastX;
    int lastY;

    ReorderState(CellLayout cellLayout) {
        layout = cellLayout;
        originalStates = new HashMap<>();
        tempStates = new HashMap<>();
        views = new ArrayList<>();
        reordering = false;
    }

    /**
     * Every key has a partner in the other map, because addView always fills both maps for a view.
     */
    void restoreInitialStates() {
        for (View view : originalStates.keySet()) {
            CellSpan original = originalStates.get(view);
            CellSpan temp = tempStates.get(view);
            original.copy(temp);
        }
    }

    void restoreTempStates() {
        for (View view : tempStates.keySet()) {
            CellSpan temp = tempStates.get(view);
            CellSpan original = originalStates.get(view);
            temp.copy(original);
        }
    }

    void addView(View view, CellSpan cellSpan) {
        originalStates.put(view, cellSpan);
        // The temporary span is a new CellSpan for the layout, not a duplicate of the original.
        tempStates.put(view, new CellSpan(layout));
        views.add(view);
    }

    int getCellCount() {
        // For example, countX 4 and countY 5 give 20 cells.
        return countX * countY;
    }
}
