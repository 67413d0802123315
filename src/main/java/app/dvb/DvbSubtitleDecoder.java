package app.dvb;

import g2.b0_2;

import java.util.List;

import t1.b_2;
import t1.d_2;

public final class DvbSubtitleDecoder extends b_2 {

  public final DvbParser parser;

  public DvbSubtitleDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    // The first initialization entry holds bitmap width then height, read in that order. An empty
    // list throws here.
    b0_2 initializationByteBuffer = new b0_2(initializationData.get(0));
    int bitmapWidth = initializationByteBuffer.J();
    int bitmapHeight = initializationByteBuffer.J();
    parser = new DvbParser(bitmapWidth, bitmapHeight);
  }

  @Override
  public d_2 w(byte[] data, int size, boolean reset) {
    // A reset clears parser state before this sample is parsed.
    if (reset) {
      parser.reset();
    }

    return new DvbSubtitle(parser.parse(data, size));
  }
}
