/*
 * A path of key patterns for matching nested named elements, where "*" stands for any one key and
 * "**" for any number of levels. addKey and resolve return copies instead of changing the path, so
 * a search can extend a shared path one depth at a time. matches, isPartialMatch, isTerminal and
 * getMatchScore each test one key at one depth, and "__container" is always partial and terminal
 * and scores 0.
 */
package animation.keypath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import text.StringUtils;

public class KeyPath {
    public final List<String> keys;
    public KeyPathElementContent resolved;

    /**
     * The key list is copied into an ArrayList so the copy can grow; the varargs constructor's
     * Arrays.asList list has a fixed size.
     */
    public KeyPath(KeyPath p) {
        this.keys = new ArrayList(p.keys);
        this.resolved = p.resolved;
    }

    public KeyPath addKey(String key) {
        KeyPath newPath = new KeyPath(this);
        newPath.keys.add(key);
        return newPath;
    }

    public KeyPath resolve(KeyPathElementContent content) {
        KeyPath newPath = new KeyPath(this);
        newPath.resolved = content;
        return newPath;
    }

    /**
     * Whole-path test at one depth. With keys [a, **, c], key a at depth 0 fails because depth 0
     * is neither last nor followed by a final "**", while key c at depth 1 matches because the
     * next key is c and the depth is size-2.
     */
    public boolean matches(String key, int depth) {
        if (depth >= this.keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == this.keys.size() - 1;
        String keyPattern = this.keys.get(depth);

        if (!keyPattern.equals("**")) {
            boolean matches = keyPattern.equals(key) || keyPattern.equals("*");
            if (isLastDepth
                    || (depth == this.keys.size() + -2
                    && this.keys.get(this.keys.size() - 1).equals("**"))) {
                return matches;
            }
            return false;
        } else if (!isLastDepth && this.keys.get(depth + 1).equals(key)) {
            if (depth != this.keys.size() + -2
                    && (depth != this.keys.size() + -3
                    || !this.keys.get(this.keys.size() - 1).equals("**"))) {
                return false;
            }
            return true;
        } else {
            if (isLastDepth) {
                return true;
            }
            if (depth + 1 < this.keys.size() - 1) {
                return false;
            }
            return this.keys.get(depth + 1).equals(key);
        }
    }

    /**
     * Returns 0 for containers, 1 for any pattern other than "**" whether or not it matches, 2
     * when "**" is directly followed by this key, and otherwise 0.
     */
    public int getMatchScore(String key, int depth) {
        if (key.equals("__container")) {
            return 0;
        }
        if (!this.keys.get(depth).equals("**")) {
            return 1;
        }
        if (depth == this.keys.size() - 1) {
            return 0;
        }
        if (this.keys.get(depth + 1).equals(key)) {
            return 2;
        }
        return 0;
    }

    /**
     * True when the pattern at this depth is the key itself, "*" or "**"; a depth past the end
     * gives false.
     */
    public boolean isPartialMatch(String key, int depth) {
        if (key.equals("__container")) {
            return true;
        }
        if (depth >= this.keys.size()) {
            return false;
        }
        if (this.keys.get(depth).equals(key)
                || this.keys.get(depth).equals("**")
                || this.keys.get(depth).equals("*")) {
            return true;
        }
        return false;
    }

    /**
     * False only when depth is at or past the last index and the pattern there is not "**"; a
     * depth past the end throws IndexOutOfBoundsException from get.
     */
    public boolean isTerminal(String key, int depth) {
        if (key.equals("__container")) {
            return true;
        }
        if (depth >= this.keys.size() - 1 && !this.keys.get(depth).equals("**")) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only whether the path is resolved, not the content itself.
        StringBuilder valueContentDescription = StringUtils.builder("KeyPath{keys=");
        valueContentDescription.append(this.keys);
        valueContentDescription.append(",resolved=");
        valueContentDescription.append(this.resolved != null);
        valueContentDescription.append('}');
        return valueContentDescription.toString();
    }

    public KeyPath(String... keysArg) {
        this.keys = Arrays.asList(keysArg);
    }
}
