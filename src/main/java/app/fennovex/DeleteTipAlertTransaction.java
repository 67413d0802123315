/*
 * Purges tip-alert rows whose stamp is older than a cutoff, inside the transaction opened by
 * SQLiteTransaction.run. It then drops the matching entries from the control's in-memory stamp
 * cache so the cache and the table agree. The cache is scanned only when the delete removed at
 * least one row.
 */
package app.fennovex;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;

public class DeleteTipAlertTransaction extends SQLiteTransaction {
    public final NewTipAlertControl control;
    /**
     * The string form of cutoff, bound as the delete's argument; the numeric cutoff is used for
     * the cache comparison.
     */
    public final String cutoffArg;
    public final long cutoff;
    
    public DeleteTipAlertTransaction(final NewTipAlertControl control, final String cutoffArg, final long cutoff) {
        this.control = control;
        this.cutoffArg = cutoffArg;
        this.cutoff = cutoff;
    }
    
    @Override
    public boolean execute(final SQLiteDatabase sqLiteDatabase) {
        try {
            if (sqLiteDatabase.delete("new_tip_alert", "new_tip_alert_stamp<?", new String[] { this.cutoffArg }) > 0) {
                final Iterator<String> iterator = NewTipAlertControl.getStampCache(this.control).keySet().iterator();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    // The cache values are the Long stamps stored by InsertTipAlertTransaction and
                    // loadStampCache.
                    if ((Long) NewTipAlertControl.getStampCache(this.control).get(key) < this.cutoff) {
                        // remove through the iterator so the iteration stays valid
                        iterator.remove();
                    }
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
            if (NewTipAlertControl.DEBUG) {
                Log.d("NewTipAlertControl", "delete new tip alert items wrong");
            }
            // A failed delete returns false, so run() does not commit.
            return false;
        }
        return true;
    }
}
