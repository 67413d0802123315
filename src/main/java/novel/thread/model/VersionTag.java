/*
 * Holds kind, major and minor numbers; getKey joins major and minor with an underscore, so 2 and 5
 * give "2_5".
 */
package novel.thread.model;

public class VersionTag {
    public int kind;
    public int major;
    public int minor;

    public String getKey() {
        return major + "_" + minor;
    }
}
