// Stands in for the database library's checked error of a failed database operation.
package sjm.xuitls.ex;

public class DbException extends Exception {
    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
