// Stands in for the media library's argument checks (outside code, obfuscated name): a false
// condition is an IllegalArgumentException.
package g2;

public final class a_2 {
    private a_2() {
    }

    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
