/*
 * Supplies ExoPlayer with one FragmentedMp4Extractor, so media read through this factory is parsed
 * only as fragmented MP4.
 */
package media.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;


import java.util.Map;

public final class FragmentedMp4Factory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The interface default ignores the URI and headers and returns the no-argument method's
        // array.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[] {new FragmentedMp4Extractor()};
    }

}
