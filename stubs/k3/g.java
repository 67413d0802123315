// Stands in for the file download library's task listener (outside code, obfuscated names):
// m pending, o progress, b completed, n paused, d error, k warned (the same file is already
// downloading). Called on the main thread.
package k3;

public abstract class g {
    public abstract void m(a_2 task, long soFarBytes, long totalBytes);

    public abstract void o(a_2 task, long soFarBytes, long totalBytes);

    public abstract void b(a_2 task);

    public abstract void n(a_2 task, long soFarBytes, long totalBytes);

    public abstract void d(a_2 task, Throwable e);

    public abstract void k(a_2 task);
}
