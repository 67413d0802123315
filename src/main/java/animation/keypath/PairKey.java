/*
 * Mutable pair of two objects; equals compares it with android.util.Pair instances field by field,
 * and hashCode and toString use both fields.
 */
package animation.keypath;

import android.util.Pair;

import text.StringUtils;

public class PairKey {
    public Object first;
    public Object second;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        Object firstValue = this.first;
        Object thisFirst = firstValue;
        if (p.first != thisFirst) {
            if (!(p.first != null && p.first.equals(thisFirst))) {
                return false;
            }
        }
        Object secondValue = this.second;
        Object thisSecond = secondValue;
        if (p.second != thisSecond) {
            if (!(p.second != null && p.second.equals(thisSecond))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, with null counted as 0, so swapping first and second gives the
        // same hash.
        return (this.first == null ? 0 : this.first.hashCode())
                ^ (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        // Renders as Pair{first second}.
        StringBuilder baseDescription = StringUtils.builder("Pair{");
        baseDescription.append(this.first);
        baseDescription.append(" ");
        return StringUtils.appendAndBuild(baseDescription, this.second, "}");
    }
}
