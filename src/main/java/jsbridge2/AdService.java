package jsbridge2;

/**
 * The service the plug-in gets from the web page bridge factory to dispatch scheme actions.
 */
public interface AdService {
}
