/*
 * Turns a book's plain-text file into cached paragraph blocks and tables, then loads them back as
 * a PlainTextModel. write trims and splits the text, fills the files and deletes the timestamp.
 * saveTimestamp recreates it, and without a timestamp the non-building constructor skips loading.
 * Any read or write error leaves getTextModel returning null and mInit false.
 */
package org.geometerplus.fbreader.bookmodel;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import app.cache.PlainTextModel;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * A chapter's text model kept under the cache directory, in a folder named by the book's path:
 * char blocks (0.ncache, 1.ncache...), the paragraph tables in "model", and a "timestamp" file
 * that marks the folder as reusable. Each non-blank line of the text is one paragraph of one text
 * entry. mInit tells whether the model was read.
 */
public class NativeBookModel {
    private static final String EXTENSION = "ncache";
    /**
     * Most chars per block file. A single larger paragraph still gets a block of its own.
     */
    private static final int BLOCK_SIZE = 32768;

    public final Book book;
    public boolean mInit;
    private ZLTextModel textModel;

    /**
     * With build, the model is first made from the book's text file; either way it is then read
     * from the book's folder, which without build must hold a timestamp.
     */
    public NativeBookModel(Book book, boolean build) {
        this.book = book;
        try {
            File dir = new File(directory(book.path));
            if (build) {
                write(dir, book.file.getInputStream());
            } else if (!new File(dir, "timestamp").exists()) {
                return;
            }
            textModel = read(dir, book.path);
            mInit = true;
        } catch (IOException | RuntimeException e) {
            // A failed write or read, such as a missing or short "model" file, leaves no model and
            // mInit false.
            textModel = null;
        }
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }

    public static String directory(String path) {
        return Paths.getFileName(Paths.cacheDirectory(), path);
    }

    /** Marks the book's folder as reusable. */
    public static void saveTimestamp(String path) throws IOException {
        // The folder must already exist. The file holds the current time in milliseconds.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(directory(path), "timestamp")), "UTF-8")) {
            writer.write(String.valueOf(System.currentTimeMillis()));
        }
    }

    private static void write(File dir, InputStream input) throws IOException {
        List<String> paragraphs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"))) {
            // Trailing whitespace is trimmed and lines left empty are dropped. Leading spaces
            // stay, so "  abc \t" becomes "  abc".
            for (String line; (line = reader.readLine()) != null; ) {
                int end = line.length();
                while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
                    end--;
                }
                if (end > 0) {
                    paragraphs.add(line.substring(0, end));
                }
            }
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // Removed before rewriting, so the folder is not taken as reusable until saveTimestamp
        // runs again.
        new File(dir, "timestamp").delete();
        int count = paragraphs.size();
        // Each table holds one 4-byte int per paragraph.
        byte[] indices = new byte[count * 4];
        byte[] offsets = new byte[count * 4];
        byte[] lengths = new byte[count * 4];
        byte[] sizes = new byte[count * 4];
        StringBuilder block = new StringBuilder();
        int blocks = 0;
        int textSize = 0;
        for (int i = 0; i < count; i++) {
            String text = paragraphs.get(i);
            // Flushes before a paragraph would push the block past the limit, where each entry
            // costs its text plus 3 header chars. A block at 32760 plus a 10-char paragraph gives
            // 32773, so the block is written first. An empty block is never flushed here.
            if (block.length() > 0 && block.length() + text.length() + 3 > BLOCK_SIZE) {
                writeBlock(dir, blocks++, block);
                block.setLength(0);
            }
            // Paragraph i records its block, its char offset in that block, an entry count of 1
            // and the running text length. Paragraphs of 5 and 7 chars give sizes 5 and 12.
            putInt(indices, i, blocks);
            putInt(offsets, i, block.length());
            putInt(lengths, i, 1);
            textSize += text.length();
            putInt(sizes, i, textSize);
            // Each entry is a char of value 1, then the length split into low and high 16 bits,
            // then the text.
            block.append((char) 1).append((char) (text.length() & 0xffff))
                    .append((char) (text.length() >>> 16)).append(text);
        }
        // The last block is always written, so even an empty book gets one (empty) block.
        writeBlock(dir, blocks++, block);
        // "model" holds the paragraph count and block count as big-endian ints, then the four
        // tables in order.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "model")))) {
            out.writeInt(count);
            out.writeInt(blocks);
            for (byte[] table : new byte[][]{indices, offsets, lengths, sizes}) {
                out.write(table);
            }
        }
    }

    private static void writeBlock(File dir, int index, CharSequence chars) throws IOException {
        // UTF-16LE keeps every char at 2 bytes, so the char offsets line up with positions in the
        // file.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, index + "." + EXTENSION)), "UTF-16LE")) {
            writer.append(chars);
        }
    }

    private static PlainTextModel read(File dir, String id) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(dir, "model")))) {
            int count = in.readInt();
            int blocks = in.readInt();
            // Each table is read at the size given by the stored count. A shorter file raises an
            // IOException.
            byte[][] tables = new byte[4][count * 4];
            for (byte[] table : tables) {
                in.readFully(table);
            }
            return new PlainTextModel(id, "zh", count, 0L, tables[0], tables[1], tables[2], tables[3],
                    new byte[count], dir.getPath(), EXTENSION, blocks, null);
        }
    }

    private static void putInt(byte[] table, int index, int value) {
        for (int i = 0; i < 4; i++) {
            // Little-endian order. 300 is stored as the bytes 44, 1, 0, 0.
            table[index * 4 + i] = (byte) (value >>> (8 * i));
        }
    }
}
