package novelinit;

/**
 * Posted on the event bus when the novel module starts.
 */
public class InitEvent {
}
