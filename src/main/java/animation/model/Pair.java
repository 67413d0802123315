/*
 * Holds two public, mutable values of any types, with a null-tolerant hash and a readable text
 * form; equality compares each field of a ValuePair using == or equals.
 */
package animation.model;

import util.ValuePair;

public class Pair<F, S> {
  public F first;
  public S second;

  // Only a ValuePair holding equal values is considered equal.
  public boolean equals(Object o) {
    if (!(o instanceof ValuePair)) {
      return false;
    }
    ValuePair p = (ValuePair) o;
    return (p.first == first || (p.first != null && p.first.equals(first)))
        && (p.second == second || (p.second != null && p.second.equals(second)));
  }

  /**
   * XOR of the two hashes, with 0 for null, so swapping the values gives the same hash: (a, b) and
   * (b, a) collide.
   */
  public int hashCode() {
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second
        .hashCode());
  }

  /**
   * Prints as Pair{first second}, writing a null value as the text null.
   */
  public String toString() {
    return new StringBuilder().append("Pair{").append(String.valueOf(first))
        .append(" ")
        .append(String.valueOf(second))
        .append("}")
        .toString();
  }
}
