package cm.hola.launcher.wallpaper.theme.model;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Orders screen ids by their rank in the screens table; ids without a rank go last.
 */
class ScreenRankComparator implements Comparator<Long> {
    private final HashMap<Long, Integer> ranks = new HashMap<Long, Integer>();

    ScreenRankComparator(LauncherModel model) {
        for (Map.Entry<Integer, Long> entry : LauncherModel.loadScreenRanks(model.launcher.getContext()).entrySet()) {
            ranks.put(entry.getValue(), entry.getKey());
        }
    }

    private int rank(Long id) {
        Integer rank = ranks.get(id);
        return rank == null ? Integer.MAX_VALUE : rank;
    }

    @Override
    public int compare(Long a, Long b) {
        return Integer.compare(rank(a), rank(b));
    }
}
