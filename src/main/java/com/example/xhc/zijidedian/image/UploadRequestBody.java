/*
 * Wraps a file as a multipart/form-data request body and reports upload progress. writeTo sends
 * the body through a counting sink; each write forwards the bytes, adds them to a running total
 * and calls the listener with the bytes sent, the total length and a done flag. Length and content
 * type come unchanged from the wrapped body.
 */
package com.example.xhc.zijidedian.image;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 可回调上传进度的RequestBody.
 */

public class UploadRequestBody extends RequestBody {
    private RequestBody requestBody;
    private BufferedSink bufferedSink;

    private ProgressListener listener;

    /**
     * Called once per write on the thread that writes the body; done is true when the count
     * reaches contentLength().
     */
    public interface ProgressListener {
        void onProgress(long currentLength, long allLength, boolean done);
    }

    /**
     * listener must be non-null, because every write calls it without a check.
     */
    public UploadRequestBody(File file, ProgressListener listener) {
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Forwarding first means progress counts only bytes already handed to the real
                // sink; the total is read on the first write and then cached. A 10000-byte file
                // written as 8192 then 1808 bytes reports (8192, 10000, false), then (10000,
                // 10000, true).
                super.write(source, byteCount);
                if (totalBytes == 0L) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call wraps the sink it is given, so a second writeTo (a retry or a follow-up)
        // writes to the new request and counts its bytes from 0.
        bufferedSink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(bufferedSink);
        // The flush pushes the buffered tail through the counting sink; without it the last bytes,
        // and the done callback, could stay in the buffer.
        bufferedSink.flush();
    }
}
