/*
 * Value holder for a list of cids and an int range, with a toString. Example: list [a, b], start
 * 0, end 9 gives " cidlist : [a, b] & range : [0,9] "; a null list leaves out the cidlist part.
 */
package app.novel.catalog;

import java.util.ArrayList;

public class CidRange {
    public ArrayList cidList;
    public int rangeEnd;
    public int rangeStart;

    public CidRange(ArrayList arrayList, int start, int end) {
        this.cidList = arrayList;
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cidList != null) {
            builder.append(" cidlist : ");
            builder.append(this.cidList.toString());
        }
        builder.append(" & range : [");
        builder.append(this.rangeStart);
        builder.append(",");
        builder.append(this.rangeEnd);
        builder.append("] ");
        return builder.toString();
    }
}
