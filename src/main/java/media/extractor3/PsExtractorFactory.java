package media.extractor3;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.r_2;

import java.util.Map;

public final class PsExtractorFactory implements u0.l_2 {
    @Override
    public final Extractor[] createExtractors() {
        return r_2.c();
    }

    @Override
    public Extractor[] a(Uri uri, Map map) {
        return u0.k_2.a(this, uri, map);
    }
}
