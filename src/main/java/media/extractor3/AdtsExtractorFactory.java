/*
 * Gives ExoPlayer one new AdtsExtractor on every no-argument call, so each caller gets its own
 * extractor.
 */
package media.extractor3;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

public final class AdtsExtractorFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[] {new AdtsExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The interface default ignores the Uri and headers and falls back to the no-argument
        // version.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
