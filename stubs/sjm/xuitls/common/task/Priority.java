// Stands in for the ad SDK's embedded xUtils task priority; a lower ordinal runs first.
package sjm.xuitls.common.task;

public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW
}
