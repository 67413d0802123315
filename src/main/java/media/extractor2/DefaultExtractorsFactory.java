/*
 * ExtractorsFactory whose no-argument form returns the extractors built by ExoPlayer's own
 * DefaultExtractorsFactory. The uri-and-headers form defers to the interface's default method.
 */
package media.extractor2;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }

    @Override
    public final Extractor[] createExtractors() {
        return new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory().createExtractors();
    }

}
