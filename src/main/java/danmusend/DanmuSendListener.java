package danmusend;

/**
 * The listener of the reader's danmu field.
 */
public class DanmuSendListener {
}
