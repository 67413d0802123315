package app.voicedata;

/**
 * The engine's page id of a chapter loaded for read-aloud.
 */
public class ChapterMarker {

    /**
     * A long; an unset marker holds 0.
     */
    public long id;
}
