/*
 * Holds the title and subtitle text shown by one reward row.
 */
package app.dorrinor;

import novel.ui.bonus.RewardDialog;

public class RewardItem {

    public String title;
    public String subtitle;

    public RewardItem(RewardDialog owner, ScrollVisibilityListener listener) {
    }

}
