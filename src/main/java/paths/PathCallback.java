package paths;

/** Told of a storage path once it is found. */
public interface PathCallback {
    void onPathResolved(String path);
}
