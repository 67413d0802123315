/*
 * Stands in for the host UI kit's pager tab item: the title a tab shows.
 */
package pagertab;

public class TabItem {
    public String title;
}
