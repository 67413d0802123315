/*
 * Concrete AdLog with no extra fields, keeping the default ad type "SjmAd".
 */
package adlog;

public   class SimpleAdLog extends AdLog {
    public SimpleAdLog(String sjm_pm, String sjm_pm_id) {
        super(sjm_pm, sjm_pm_id);
    }
}
