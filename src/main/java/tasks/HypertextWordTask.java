package tasks;

import java.util.ArrayList;
import java.util.List;

import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * Asks for the book's hypertext word list newer than the version the reader holds.
 */
public class HypertextWordTask extends ApiTask {
    public final String gid;
    public final String version;

    public HypertextWordTask(String gid, String version) {
        super("hypertextword", TaskType.READER);
        this.gid = gid;
        this.version = version;
    }

    @Override
    public List buildPostData() {
        // Two plain form fields, gid then version.
        List list = new ArrayList<>(2);
        list.add(new KeyValuePair("gid", gid));
        list.add(new KeyValuePair("version", version));
        return list;
    }
}
