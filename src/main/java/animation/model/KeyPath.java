package animation.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Path of keys matched by depth; "*" matches any single key and "**" can span keys.
 */
public class KeyPath {
  public final List<String> keys;

  public KeyPathResolver resolver;

  public KeyPath(String... keys) {
    // Arrays.asList is fixed-size; addKey adds only to copies backed by ArrayList.
    this.keys = Arrays.asList(keys);
  }

  public KeyPath(KeyPath keyPath) {
    // Copies keys so the new path can grow without changing this one.
    keys = new ArrayList<>(keyPath.keys);
    resolver = keyPath.resolver;
  }

  /**
   * Returns a longer copy that keeps the resolver; this path is unchanged.
   */
  public KeyPath addKey(String key) {
    KeyPath newKeyPath = new KeyPath(this);
    newKeyPath.keys.add(key);
    return newKeyPath;
  }

  /**
   * Returns true if keyPath fully matches keys up to the last key.
   */
  public boolean matches(String key, int depth) {
    // Past the end of the path nothing matches.
    if (depth >= keys.size()) {
      return false;
    }
    boolean isLastDepth = depth == keys.size() - 1;

    String targetKey = keys.get(depth);
    boolean isGlobalStar = targetKey.equals("**");

    if (!isGlobalStar) {
      boolean isStar = targetKey.equals(key) || targetKey.equals("*");
      // Only the last key, or the one before a trailing **, can match.
      return (isLastDepth || (depth == keys.size() - 2 && keys.get(keys.size() - 1)
          .equals("**"))) && isStar;
    }

    // Example: keys ["**","b"], depth 0, key "b": the next key matches at size-2, so true.
    if (!isLastDepth && keys.get(depth + 1).equals(key)) {
      // If the next key also matches, then this one is used as a spacer.
      // Check if the key after this is valid, too.
      return depth == keys.size() - 2 ||
          (depth == keys.size() - 3 && keys.get(keys.size() - 1)
              .equals("**"));
    }
    // A trailing "**" matches any remaining key.
    if (isLastDepth) {
      return true;
    }
    // Example: keys ["**","b","c"], depth 0, key "x": two keys follow, so false.
    if (depth + 1 < keys.size() - 1) {
      // We need to skip more than one.
      return false;
    }
    // Exactly one key follows "**"; it matches only if it equals key.
    return keys.get(depth + 1).equals(key);
  }

  /**
   * Returns true if the key at this depth matches, allowing wildcards.
   */
  public boolean isPartialMatch(String key, int depth) {
    if ("__container".equals(key)) {
      // The container key always matches.
      return true;
    }
    if (depth >= keys.size()) {
      return false;
    }
    return keys.get(depth).equals(key) || keys.get(depth)
        .equals("**") || keys.get(depth).equals("*");
  }

  /**
   * Depths to advance: 0 for the container or a "**" that stays, 1 for a plain key, 2 when key
   * matches the one after "**". depth must be below keys.size().
   */
  public int propagateDepth(String key, int depth) {
    if ("__container".equals(key)) {
      return 0;
    }
    if (!keys.get(depth).equals("**")) {
      return 1;
    }
    if (depth != keys.size() - 1 && keys.get(depth + 1).equals(key)) {
      return 2;
    } else {
      return 0;
    }
  }

  /**
   * Returns false only at or past the last key when that key is not **.
   */
  public boolean shouldPropagate(String key, int depth) {
    if ("__container".equals(key)) {
      // The container key always matches.
      return true;
    }
    // Example: keys ["a","b"] propagate at depth 0 but not at 1; ["a","**"] still propagate at 1.
    return depth < keys.size() - 1 || keys.get(depth).equals("**");
  }

  /**
   * withResolver returns a new KeyPath (copied from the existing one) with the supplied KeyPathResolver.
   */
  public KeyPath withResolver(KeyPathResolver resolver) {
    // The copy gets the new resolver; this path keeps its own.
    KeyPath keyPath = new KeyPath(this);
    keyPath.resolver = resolver;
    return keyPath;
  }

  @Override public String toString() {
    // Prints only whether a resolver is set, not the resolver itself.
    return "KeyPath{" + "keys=" + keys +
        ",resolved=" + (resolver != null) +
        '}';
  }
}
