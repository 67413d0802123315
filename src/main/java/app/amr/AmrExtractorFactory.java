package app.amr;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

import u0.k_2;
import u0.l_2;

/**
 * amr格式使用的Extractor工厂
 */
public final class AmrExtractorFactory implements l_2 {
  /**
   * The variant taking a Uri and map hands them to k_2.a along with this factory.
   */
  @Override
  public Extractor[] a(Uri uri, Map map) {
    return k_2.a(this, uri, map);
  }

  @Override
  public Extractor[] createExtractors() {
    return AmrExtractor.c();
  }
}
