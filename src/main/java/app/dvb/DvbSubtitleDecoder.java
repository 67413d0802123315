/*
 * Decodes DVB subtitle packets into Subtitle objects by passing each buffer to a single DvbParser.
 * The parser is sized from the initialization data and is reset whenever the decoder signals a
 * reset.
 */
package app.dvb;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.List;

import u1.DvbSubtitle;

public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

  public final DvbParser parser;

  public DvbSubtitleDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    // The first initialization entry must start with two unsigned 16-bit values, width then
    // height, which set the parser's bitmap size.
    ParsableByteArray initializationByteBuffer = new ParsableByteArray(initializationData.get(0));
    int bitmapWidth = initializationByteBuffer.readUnsignedShort();
    int bitmapHeight = initializationByteBuffer.readUnsignedShort();
    parser = new DvbParser(bitmapWidth, bitmapHeight);
  }

  @Override
  public Subtitle decode(byte[] data, int size, boolean reset) {
    if (reset) {
      parser.reset();
    }

    return new DvbSubtitle(parser.parse(data, size));
  }
}
