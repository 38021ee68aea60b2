package com.evvovel.watermarkmaster.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes consumed from the wrapped stream, so the position only moves forward.
 */
public class RandomIns {
    private long mPos;
    private InputStream mIns;

    public RandomIns(InputStream ins) {
        mIns = ins;
        mPos = 0;
    }

    /**
     * The stream may skip fewer than n bytes, so only the count it reports is added.
     */
    public long skip(long n) throws IOException {
        long s = mIns.skip(n);
        if (s > 0) {
            mPos += s;
        }
        return s;
    }

    public int read() throws IOException {
        int b = mIns.read();
        if (b >= 0) {
            mPos++;
        }
        return b;
    }

    public int read(byte[] b) throws IOException {
        int bs = mIns.read(b, 0, b.length);
        if (bs > 0) {
            mPos += bs;
        }
        return bs;
    }

    public long getPos() {
        return mPos;
    }

    /**
     * Reads the next two bytes as a big-endian signed 16-bit number.
     *
     * @exception  EOFException  if the stream ends before two bytes are read.
     * @exception  IOException   if an I/O error occurs.
     */
    public final short readShort() throws IOException {
        int ch1 = read();
        int ch2 = read();
        // Bytes read before the end of the stream still advance the position even though this
        // throws.
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        // Example: bytes 0xFF, 0xFE give 0xFFFE, which the cast turns into -2.
        return (short)((ch1 << 8) + ch2);
    }

    /**
     * Reads the next four bytes as a big-endian <code>int</code>.
     *
     * @exception  EOFException  if the stream ends before four bytes are read.
     * @exception  IOException   if an I/O error occurs.
     */
    public final int readInt() throws IOException {
        int ch1 = read();
        int ch2 = read();
        int ch3 = read();
        int ch4 = read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
    }
}
