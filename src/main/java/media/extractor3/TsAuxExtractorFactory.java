package media.extractor3;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class TsAuxExtractorFactory implements u0.l_2 {
    /**
     * Each call returns the result of the static factory; this class keeps no state.
     */
    @Override
    public final Extractor[] createExtractors() {
        return com.google.android.exoplayer2.extractor.ts.c_2.c();
    }

    @Override
    public Extractor[] a(Uri uri, Map map) {
        return u0.k_2.a(this, uri, map);
    }
}
