package media.extractor3;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

public final class TsExtractorFactory implements u0.l_2 {
    @Override
    public final Extractor[] createExtractors() {
        return TsExtractor.c();
    }

    @Override
    public Extractor[] a(Uri uri, Map map) {
        return u0.k_2.a(this, uri, map);
    }
}
