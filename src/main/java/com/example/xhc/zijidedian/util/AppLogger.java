/*
 * Writes debug and error lines to the Android log, each prefixed with the calling method's name
 * and line number taken from the current stack trace. When no tag is given, the caller's simple
 * class name becomes the tag. Debug output is dropped unless ZJDDApplication.isEnabled() returns
 * true, while error output is always written.
 */
package com.example.xhc.zijidedian.util;

import android.util.Log;

import com.example.xhc.zijidedian.ZJDDApplication;

public class AppLogger {
    private String tag = null;
    @Deprecated
    public static final AppLogger defaultLogger = new AppLogger((String)null, (String)null);

    /**
     * The format argument is ignored; only the tag is kept.
     */
    @Deprecated
    public AppLogger(String tag, String format) {
        this.tag = tag;
    }

    public static AppLogger withTag(String tag) {
        return new AppLogger(tag, (String)null);
    }

    /**
     * Walks a fresh stack trace from the innermost frame outward and returns the first frame whose
     * class is not this logger's runtime class, which is the code that called debug or error.
     * Returns null if there is no such frame.
     */
    protected StackTraceElement findCallerElement() {
        Throwable throwable = new Throwable();
        StackTraceElement elements[] = throwable.getStackTrace();
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                if (!elements[i].getClassName().equals(getClass().getName())) {
                    return elements[i];
                }
            }
        }

        return null;
    }

    protected String formatMessage(StackTraceElement el, String msg) {
        if (msg == null) {
            msg = "";
        }

        return el.getMethodName() + ":" + el.getLineNumber() + ": " + msg;
    }

    public void debug(String message) {
        if (!ZJDDApplication.isEnabled()) {
            return;
        }

        StackTraceElement el = this.findCallerElement();
        String tag = "";
        if (this.tag == null) {
            // The greedy pattern removes everything up to and including the last dot, so
            // "com.example.Foo" becomes "Foo".
            tag = el.getClassName().replaceAll("..*\\.", "");
        } else {
            tag = this.tag;
        }

        Log.println(Log.DEBUG, tag, this.formatMessage(el, message));
    }

    public void error(String message) {
        StackTraceElement el = this.findCallerElement();
        String tag = "";
        if (this.tag == null) {
            tag = el.getClassName().replaceAll("..*\\.", "");
        } else {
            tag = this.tag;
        }

        Log.println(Log.ERROR, tag, this.formatMessage(el, message));
    }
}
