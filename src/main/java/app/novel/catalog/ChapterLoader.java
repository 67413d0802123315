/*
 * Builds a chapter index for a downloaded text book, either by copying a stored catalog of more
 * than 100 chapters or by scanning the decoded text for chapter headings. The index object is
 * owned by the download manager singleton and is cleared and refilled, so every call returns that
 * same instance and overwrites the last result. Before scanning, the file is read once to count
 * its decoded characters and once to find its first non-blank line, which titles chapter 0 at
 * offset 0. Scan results are saved under the catalog key; a missing or empty path, or a scan
 * exception, yields null.
 */
package app.novel.catalog;

import ad.model.CatalogBook;
import ad.model.CatalogItem;
import app.rewardvideo.NovelStatUtils;
import android.content.Context;
import android.text.TextUtils;
import telrevo.TelreVoHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ChapterLoader {
   /**
    * A heading match is one fixed leading character, one to seven numeral characters, one unit
    * character, 1 to 10 whitespace characters, then up to 30 non-whitespace characters.
    */
   public static final Pattern chapterPattern;
   /**
    * A 4096-char buffer held in a static field, so every scan chunk and every call fills the same
    * array.
    */
   public static final char[] buffer;

   public static ChapterIndex loadChapters(String bookId, String filePath, String catalogKey) {
      if (TextUtils.isEmpty(filePath)) {
         return null;
      }
      File bookFile = new File(filePath);
      if (!bookFile.exists() || bookFile.length() == 0L) {
         return null;
      }
      BookDownloadManager manager = BookDownloadManager.getInstance();
      // Lazily creates the shared index the first time any book is loaded.
      if (manager.catalog == null) {
         manager.catalog = new ChapterIndex();
      }

      ChapterIndex catalog = manager.catalog;
      if (catalog == null) {
         return null;
      }
      String charset = BookDownloadManager.getInstance().detectCharset(TelreVoHelper.getAppContext(), filePath);

      // Total number of characters in the file, decoded with its detected charset
      int totalLength = 0;
      File countFile = new File(filePath);
      if (countFile.exists()) {
         FileInputStream fileStream = null;
         BufferedInputStream bufferedStream = null;
         BufferedReader reader = null;
         try {
            fileStream = new FileInputStream(countFile);
            bufferedStream = new BufferedInputStream(fileStream);
            if (countFile.length() > 0L) {
               String countCharset = BookDownloadManager.getInstance().detectCharset(TelreVoHelper.getAppContext(), filePath);
               reader = new BufferedReader(new InputStreamReader(bufferedStream, countCharset));
               char[] chars = new char[4096];
               int count = 0;
               while (true) {
                  // Counts decoded chars, not bytes, so it is on the same scale as the scan
                  // offsets; a 10000-char file reads as 4096 + 4096 + 1808.
                  int read = reader.read(chars);
                  if (read == -1) {
                     break;
                  }

                  count += read;
               }
               // Assigned only after the loop ends, so a read failure leaves totalLength at 0.
               totalLength = count;
            }
         } catch (Exception e) {
            NovelStatUtils.logException(e);
         } finally {
            try {
               if (fileStream != null) {
                  fileStream.close();
               }

               if (bufferedStream != null) {
                  bufferedStream.close();
               }

               if (reader != null) {
                  reader.close();
               }
            } catch (Exception e) {
               NovelStatUtils.logException(e);
            }
         }
      }

      // Removes entries left from the previous book before new ones are added.
      if (catalog.size() > 0 && catalog.items != null) {
         catalog.items.clear();
      }

      // A stored catalog with enough chapters is used instead of scanning the file
      CatalogBook catalogBook = NovelUtility.loadCatalog(catalogKey);
      if (catalogBook != null && catalogBook.getChapters() != null && catalogBook.getChapters().size() > 100) {
         int chapterCount = catalogBook.getChapters().size();

         for (int position = 0; position < chapterCount; ++position) {
            CatalogItem item = catalogBook.getChapters().get(position);
            if (item != null) {
               ChapterEntry storedEntry = new ChapterEntry();
               // Ids follow the list position, so the sixth stored chapter of book "b1" becomes
               // "b1_5"; stored offsets are copied unchanged.
               storedEntry.id = bookId + "_" + position;
               item.getCid();
               storedEntry.title = item.getChapterTitle();
               storedEntry.offset = item.getOffsetStart();
               storedEntry.setOffsetEnd(item.getOffsetEnd());
               catalog.add(storedEntry);
            }
         }

         return catalog;
      }

      // The first non-blank line serves as the title of the opening chapter
      Context context = TelreVoHelper.getAppContext();
      File firstLineFile = new File(filePath);
      String firstLine = "";
      if (firstLineFile.exists()) {
         FileInputStream fileStream = null;
         BufferedInputStream bufferedStream = null;
         BufferedReader reader = null;
         try {
            fileStream = new FileInputStream(firstLineFile);
            bufferedStream = new BufferedInputStream(fileStream);
            if (firstLineFile.length() > 0L) {
               String lineCharset = BookDownloadManager.getInstance().detectCharset(context, filePath);
               reader = new BufferedReader(new InputStreamReader(bufferedStream, lineCharset));

               String line;
               do {
                  line = reader.readLine();
                  if (line == null) {
                     break;
                  }

                  // Strips full-width ideographic spaces and trims; the loop stops at the first
                  // non-empty line or at end of file, where line is null.
                  line = line.replaceAll("\u3000", "").trim();
               } while (TextUtils.isEmpty(line));

               firstLine = line;
            }
         } catch (RuntimeException e) {
            NovelStatUtils.logException(e);
            // A runtime failure leaves the title null, while any other exception keeps it as the
            // empty string.
            firstLine = null;
         } catch (Exception e) {
            NovelStatUtils.logException(e);
         } finally {
            try {
               if (fileStream != null) {
                  fileStream.close();
               }

               if (bufferedStream != null) {
                  bufferedStream.close();
               }

               if (reader != null) {
                  reader.close();
               }
            } catch (Exception e) {
               NovelStatUtils.logException(e);
            }
         }
      }

      if (!TextUtils.isEmpty(firstLine)) {
         Matcher firstMatcher = chapterPattern.matcher(firstLine);
         if (firstMatcher.find()) {
            String heading = firstMatcher.group();
            // When the first line holds a heading whose first char matches the code, only the
            // matched heading text becomes the title.
            if (heading.charAt(0) == 31532) {
               firstLine = heading;
            }
         }
      }

      // Chapter 0 starts at offset 0; its end is set when the first heading is found.
      ChapterEntry entry = new ChapterEntry();
      entry.id = bookId + "_0";
      entry.index = 0;
      entry.offset = 0;
      entry.title = firstLine;
      catalog.add(entry);
      BufferedReader reader = null;
      FileInputStream stream = null;

      try {
         stream = new FileInputStream(bookFile);
         BufferedInputStream bufferedStream = new BufferedInputStream(stream);
         reader = new BufferedReader(new InputStreamReader(bufferedStream, charset));
         int chunkOffset = 0;
         int chapterNumber = 1;

         while (true) {
            char[] chunk = buffer;
            int read = reader.read(chunk);
            if (read == -1) {
               break;
            }

            // Matches are searched one chunk at a time, and matcher positions are relative to the
            // chunk start.
            String text = new String(chunk, 0, read);
            Matcher matcher = chapterPattern.matcher(text);

            while (matcher.find()) {
               String title = matcher.group();
               if (title.charAt(0) != 31532) {
                  continue;
               }

               // Converts to a whole-file offset: a match at 120 in the third chunk gives 120 +
               // 8192 = 8312. The current entry's end is set here even if the match is then
               // skipped.
               int position = matcher.start() + chunkOffset;
               entry.setOffsetEnd(position);
               if (position > totalLength) {
                  continue;
               }

               boolean isNew;
               // A heading equal to the current title reuses that entry; if chapter 0's title was
               // the first heading, that entry takes id "_1" and index 1 and no entry is added.
               if (!title.equals(entry.title)) {
                  entry = new ChapterEntry();
                  isNew = true;
               } else {
                  isNew = false;
               }

               entry.id = bookId + "_" + chapterNumber;
               entry.index = chapterNumber;
               // Whitespace in the pattern can span a line break, so only the text before the
               // first CRLF is kept.
               if (title.contains("\r\n")) {
                  title = title.substring(0, title.indexOf("\r\n"));
               }

               entry.title = title;
               if (!TextUtils.isEmpty(title)) {
                  // offset points just past the heading text.
                  position += title.length();
               }

               entry.offset = position;
               if (isNew) {
                  catalog.add(entry);
               }
               // The counter advances even when an entry is reused, so ids and indexes stay
               // sequential by match.
               chapterNumber++;
            }

            // Advances by the chars read, keeping offsets aligned with totalLength.
            chunkOffset += read;
         }

         // The last chapter ends at the final character index; with 10000 chars that is 9999.
         entry.setOffsetEnd(totalLength - 1);
         // Saves the scanned index so later calls can load it when it has more than 100 chapters.
         NovelUtility.saveCatalogFile(BookDownloadManager.getInstance().buildShelfBook(catalogKey, catalog), catalogKey);
         return catalog;
      } catch (Exception e) {
         // Entries added before the failure stay in the shared index even though null is returned.
         e.printStackTrace();
         return null;
      } finally {
         try {
            if (reader != null) {
               reader.close();
            }

            if (stream != null) {
               stream.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   static {
      buffer = new char[4096];
      chapterPattern = Pattern.compile("第[1234567890一二三四五六七八九十零百千壹贰叁肆伍陆柒捌玖拾佰仟]{1,7}([章卷节篇集部话回])\\s{1,10}\\S{0,30}");
   }
}
