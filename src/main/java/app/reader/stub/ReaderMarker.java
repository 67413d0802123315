package app.reader.stub;

/**
 * The video a player is given: its address.
 */
public class ReaderMarker {
    public String url;
}
