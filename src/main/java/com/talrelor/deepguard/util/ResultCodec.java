package com.talrelor.deepguard.util;

/**
 * 结果缓冲区解析: a 4-byte big-endian result id, then the result content.
 */
public final class ResultCodec {
    private static final String TAG = "ResultCodec";

    private ResultCodec() {
    }

    /**
     * Reads the result id at the head of the buffer. A null or shorter than 4-byte buffer throws,
     * which WatchMan turns into its "301" answer.
     */
    public static int readResultId(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new IllegalArgumentException(TAG + ": result buffer shorter than 4 bytes");
        }
        return ((buffer[0] & 0xff) << 24)
                | ((buffer[1] & 0xff) << 16)
                | ((buffer[2] & 0xff) << 8)
                | (buffer[3] & 0xff);
    }
}
