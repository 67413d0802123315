package media.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import extractorapi.ExtractorFactoryHelper;
import extractorapi.MediaExtractorFactory;

import java.util.Map;

/**
 * Supplies the Mp4Extractor list. The URI and header overload hands off to ExtractorFactoryHelper,
 * passing this factory.
 */
public final class Mp4Factory implements MediaExtractorFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryHelper.createExtractors(this, uri, map);
    }

    @Override
    public Extractor[] createExtractors() {
        return Mp4Extractor.f();
    }
}
