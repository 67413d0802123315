// Stands in for the host's video kernel choice handed to its video player.
package app.videokernel;

public class KernelConfig {
    public final String kernelType;

    public KernelConfig(String kernelType) {
        this.kernelType = kernelType;
    }
}
