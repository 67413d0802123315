// Stands in for the e-book engine's error of the chapter text cache (outside code).
package org.geometerplus.zlibrary.text.model;

public class CachedCharStorageException extends RuntimeException {
    public CachedCharStorageException(String message) {
        super(message);
    }
}
