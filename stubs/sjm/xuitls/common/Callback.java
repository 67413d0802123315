// Stands in for the ad SDK's embedded xUtils callback type: only its cancellation exception is used.
package sjm.xuitls.common;

public interface Callback {

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
