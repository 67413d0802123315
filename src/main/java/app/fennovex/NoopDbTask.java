/*
 * A DbTask whose run does nothing; the owner argument is ignored.
 */
package app.fennovex;

public class NoopDbTask implements DbTask {
    @Override
    public void run(){
        return;
    }

    public NoopDbTask(BookDatabase owner) {
    }
}
