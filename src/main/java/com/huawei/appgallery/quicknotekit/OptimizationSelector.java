/*
 * Picks one package name from a list of optimization configs by narrowing the list in stages, then
 * taking the heaviest entry. selectBest keeps entries with state above -1, then those of type 1,
 * then those with flag 0, then those at the highest level. Each stage falls back to its input when
 * nothing passes, so no stage empties the list.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class OptimizationSelector {
    private List<OptimizationConfig> filterHighestLevel(List<OptimizationConfig> configList) {
        List<OptimizationConfig> resList = new ArrayList<>();
        // Starts at 0, so level-0 entries are kept until a higher level appears, and negative
        // levels are dropped unless every entry is dropped. Example: levels 0, 2, 1, 2 keep the
        // two entries at 2.
        int highestLevel = 0;
        for (OptimizationConfig item : configList) {
            // A higher level discards everything kept so far.
            if (item.getLevel() > highestLevel) {
                resList.clear();
                highestLevel = item.getLevel();
            } else if (item.getLevel() != highestLevel) {
                LogWrapper2.INSTANCE.logInfo("OptimizationCenter", "condition Low level");
                continue;
            }
            resList.add(item);
        }

        // protect
        if (resList.size() == 0) {
            return configList;
        }

        return resList;
    }

    private List<OptimizationConfig> filterUnflagged(List<OptimizationConfig> configList) {
        List<OptimizationConfig> resList = new ArrayList<>();

        for (OptimizationConfig item : configList) {
            if (item.getFlag() == 0) {
                resList.add(item);
            }
        }

        // protect
        if (resList.size() == 0) {
            return configList;
        }

        return resList;
    }

    private List<OptimizationConfig> filterByTypeOne(List<OptimizationConfig> configList) {
        List<OptimizationConfig> resList = new ArrayList<>();
        for (OptimizationConfig item : configList) {
            if (item.getType() == 1) {
                resList.add(item);
            }
        }
        // protect
        if (resList.size() == 0) {
            return configList;
        }
        return resList;

    }

    private List<OptimizationConfig> filterNonNegative(List<OptimizationConfig> configList) {

        List<OptimizationConfig> resList = new ArrayList<>();
        for (OptimizationConfig item : configList) {
            if (item.getState() > -1) {
                resList.add(item);
            }
        }
        // protect
        if (resList.size() == 0) {
            return configList;
        }
        return resList;
    }

    public String selectBest(List<OptimizationConfig> configList) {

        configList = filterNonNegative(configList);
        configList = filterByTypeOne(configList);
        configList = filterUnflagged(configList);
        configList = filterHighestLevel(configList);

        int highestWeight = 0;
        String resPkg = "";
        if (configList.size() > 0) {
            for (OptimizationConfig item : configList) {
                // Because of >=, a tie goes to the later entry. Since highestWeight starts at 0,
                // an empty list or all-negative weights return an empty string.
                if (item.getWeight() >= highestWeight) {
                    highestWeight = item.getWeight();
                    resPkg = item.getPackageName();
                }
            }
        }
        return resPkg;
    }
}
