package account;

/** The reader's view of the signed-in account; making one reads nothing. */
public class AccountHelper {
}
