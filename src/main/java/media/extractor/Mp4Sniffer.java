package media.extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public abstract class Mp4Sniffer {

  /**
   * Each entry is a four-character brand code read as a big-endian int, the same form the ftyp
   * loop reads with readInt.
   */
  public static final int[] COMPATIBLE_BRANDS =
          new int[] {
                  1769172845, // isom
                  1769172786, // iso2
                  1769172787, // iso3
                  1769172788, // iso4
                  1769172789, // iso5
                  1769172790, // iso6
                  1769172793, // iso9
                  1635148593, // avc1
                  1752589105, // hvc1
                  1751479857, // hev1
                  1635135537, // av01
                  1836069937, // mp41
                  1836069938, // mp42
                  862401121, // 3g2a
                  862401122, // 3g2b
                  862417462, // 3gr6
                  862417718, // 3gs6
                  862414134, // 3ge6
                  862414646, // 3gg6
                  1295275552, // M4V
                  1295270176, // M4A
                  1714714144, // f4v
                  1801741417, // kddi
                  1295275600, // M4VP
                  1903435808, // qt
                  1297305174, // MSNV
                  1684175153, // dby1
                  1769172332, // isml
                  1885955686 // piff
          };

  public static boolean sniffFragmented(ExtractorInput input) throws IOException {
    return sniffInternal(input, /* fragmented= */ true, /* acceptHeic= */ false);
  }

  public static boolean sniffUnfragmented(ExtractorInput input, boolean acceptHeic)
          throws IOException {
    return sniffInternal(input, /* fragmented= */ false, acceptHeic);
  }

  /**
   * True only if an ftyp with a supported brand is found and moof/mvex presence matches the
   * fragmented flag. The search covers 4096 bytes, or a smaller known length, plus moov's size. A
   * 1000-byte input searches 1000 bytes.
   */
  public static boolean sniffInternal(ExtractorInput input, boolean fragmented, boolean acceptHeic)
          throws IOException {
    long inputLength = input.getLength();
    int bytesToSearch =
            (int) (inputLength != -1L && inputLength <= 4096 ? inputLength : 4096);
    // Initialize BytesToSearch to max we're going to read.
    ParsableByteArray buffer = new ParsableByteArray(64);
    int bytesSearched = 0;
    boolean foundGoodFileType = false;
    boolean isFragmented = false;
    while (bytesSearched < bytesToSearch) {
      // Read an atom header.
      int headerSize = 8;
      buffer.reset(headerSize);
      // Passing true makes a short read end the search instead of throwing.
      if (!input.peekFully(buffer.getData(), 0, headerSize, true)) {
        break;
      }
      long atomSize = buffer.readUnsignedInt();
      int atomType = buffer.readInt();
      if (atomSize == 1L) {
        // The atom size is actually 64 bit so we need to read a further 8 bytes.
        headerSize = 16;
        input.peekFully(buffer.getData(), 8, 8);
        buffer.setLimit(16);
        atomSize = buffer.readUnsignedLongToLong();
      } else if (atomSize == 0L) {
        // The atom extends to the end of the input; use the remaining length when it is known.
        long endPosition = input.getLength();
        if (endPosition != -1L) {
          // Example: length 5000, header at 100, so the peek position is 108. The size is 5000 -
          // 108 + 8 = 4900. With an unknown length the size stays 0 and fails the check below.
          atomSize = endPosition - input.getPeekPosition() + headerSize;
        }
      }
      // Check atomSize contains at least the size and type fields.
      if (atomSize < headerSize) {
        // The file is invalid.
        return false;
      }
      // Counts only the header for moov, so the next pass reads its first child instead of
      // skipping its data.
      bytesSearched += headerSize;
      if (atomType == 1836019574 /* moov */) {
        // Extend the search size by the moov atom so that its children are searched too.
        bytesToSearch += (int) atomSize;
        // If the file's length was known, make sure that we don't search beyond it
        if (inputLength != -1L && bytesToSearch > inputLength) {
          bytesToSearch = (int) inputLength;
        }
        continue;
      } else if (atomType == 1836019558 /* moof */ || atomType == 1836475768 /* mvex */) {
        // The movie is fragmented. Stop searching.
        isFragmented = true;
        break;
      } else if (bytesSearched + (atomSize - headerSize) >= bytesToSearch) {
        // Stop searching as we can't parse the atom.
        break;
      }
      // Atoms reaching the search limit have already broken out, so this size fits the budget.
      int atomDataSize = (int) (atomSize - headerSize);
      bytesSearched += atomDataSize;
      if (atomType == 1718909296 /* ftyp */) {
        // Parse ftyp's data: the major brand, the minor version and the compatible brands.
        if (atomDataSize < 8) {
          return false;
        }
        buffer.reset(atomDataSize);
        input.peekFully(buffer.getData(), 0, atomDataSize);
        // The count includes the major brand and the minor version slot. For 16 data bytes: major,
        // minor (skipped), and two compatible brands.
        int compatibleBrandsCount = atomDataSize / 4;
        toBrand_loop:
        for (int i = 0; i < compatibleBrandsCount; i++) {
          if (i == 1) {
            // This index refers to the minorVersion, not a brand, so skip it.
            buffer.skipBytes(4);
          } else if (isSupportedBrand(buffer.readInt(), acceptHeic)) {
            foundGoodFileType = true;
            break toBrand_loop;
          }
        }
        if (!foundGoodFileType) {
          return false;
        }
      } else if (atomDataSize != 0) {
        input.advancePeekPosition(atomDataSize);
      }
    }
    // The search continues after a good ftyp, so a later moof or mvex still sets isFragmented.
    return foundGoodFileType && fragmented == isFragmented;
  }

  public static boolean isSupportedBrand(int brand, boolean acceptHeic) {
    // Accept all brands starting with "3gp".
    if (brand >>> 8 == 3368816) {
      return true;
    }
    // Accepted only when the caller opts in; sniffFragmented always passes false.
    if (brand == 1751476579 /* heic */ && acceptHeic) {
      return true;
    }
    for (int compatibleBrand : COMPATIBLE_BRANDS) {
      if (compatibleBrand == brand) {
        return true;
      }
    }
    return false;
  }
}
