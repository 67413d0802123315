// Stands in for the engine voice manager's inner trial-time listener (outside code): it knows the
// voice manager it belongs to, under the name the compiled engine gives it.
package org.geometerplus.fbreader.fbreader;

public class VoicePlayManager$e {
    public final VoicePlayManager this$0;

    public VoicePlayManager$e(VoicePlayManager manager) {
        this.this$0 = manager;
    }
}
