// Stand-in for the renamed xUtils3 Callback: only its cancellation exception is used.
package sjm.xuitls.common;

public interface Callback {
    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
