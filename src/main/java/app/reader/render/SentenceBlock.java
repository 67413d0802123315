/*
 * Holds the cleaned sentence list that VoiceTextCache stores for one chapter id.
 */
package app.reader.render;

import java.util.ArrayList;

public class SentenceBlock {
    public SentenceBlock(VoiceTextCache voiceTextCache, ArrayList<String> sentences) {
        this.sentences = sentences;
    }

    public ArrayList sentences;
}
