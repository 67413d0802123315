package app.amr;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

/**
 * amr格式使用的Extractor工厂
 */
public final class AmrExtractorFactory implements ExtractorsFactory {
  /**
   * The variant taking a Uri and map falls back to the factory's own createExtractors().
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorsFactory.super.createExtractors(uri, map);
  }

  @Override
  public Extractor[] createExtractors() {
    return new Extractor[] {new AmrExtractor()};
  }
}
