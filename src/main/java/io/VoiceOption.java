package io;

/**
 * A read-aloud voice as the menu shows it: its label while speaking and while muted.
 */
public class VoiceOption {
    /**
     * A plain holder; both labels are null until set.
     */
    public String onLabel;
    public String offLabel;
}
