/*
 * Holds one bottom-bar act: its task id, text, icon, day and night colors, and an absolute
 * wall-clock show time in milliseconds.
 */
package app.reader.overlay;

public class CommonAct {
    public String taskId;

    public String text;

    public String icon;

    public String color;

    public String colorNight;

    public long showTime;

    public CommonAct(CommonActManager owner, StartTimeComparator comparator) {
    }
}
