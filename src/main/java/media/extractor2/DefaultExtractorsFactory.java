package media.extractor2;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

import extractorapi.ExtractorFactoryHelper;
import extractorapi.ExtractorsFactory;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    /**
     * The Uri and header variant delegates to ExtractorFactoryHelper, passing this factory along.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorFactoryHelper.createExtractors(this, uri, responseHeaders);
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultExtractors.create();
    }

}
