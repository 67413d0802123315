/*
 * Empty holder with no members, created on demand by NightModeHelper.getStatsHolder.
 */
package app.runtime;

public class StatsHolder {}
