package registry;

/**
 * Settings the service manager is created with.
 */
public class IpcConfig {
}
