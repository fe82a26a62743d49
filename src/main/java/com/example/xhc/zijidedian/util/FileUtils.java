/*
 * Manages files under the app cache. It picks the cache root, creates missing files and
 * directories, writes text, maps a label and chapter number to a chapter text file, and guesses a
 * file's text encoding from its bytes. getBookFile and getValidBookFile both go through
 * buildBookPath, which rests on AppConstants.bookDir. Both create the chapter file on first
 * access, so later writes have a target.
 */
package com.example.xhc.zijidedian.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static AppLogger logger = AppLogger.withTag("");

    public FileUtils() {
    }

    /**
     * Uses the external cache only when external storage reports MEDIA_MOUNTED.
     */
    public static String getCacheDirPath(Context context) {
        return isSdCardMounted() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
    }

    /**
     * The absolute path is returned only when the parent directory already existed. After creating
     * missing parents, or when creation throws, the result is "" even though the file may now
     * exist.
     */
    public static String ensureFile(File file) {
        try {
            if(file.getParentFile().exists()) {
                file.createNewFile();
                return file.getAbsolutePath();
            }

            ensureDir(file.getParentFile().getAbsolutePath());
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Creates missing ancestors recursively, outermost first. For "/a/b/c" with only "/a" present,
     * the call for "/a/b" makes that directory, then "/a/b/c" is made. Returns the argument as
     * given; errors are printed and swallowed.
     */
    public static String ensureDir(String filePath) {
        try {
            File msg = new File(filePath);
            if(msg.getParentFile().exists()) {
                msg.mkdir();
                return msg.getAbsolutePath();
            }

            String parent = msg.getParentFile().getAbsolutePath();
            ensureDir(parent);
            msg.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }

    public static String buildBookPath(String urlLabel, int chapter) {
        return AppConstants.bookDir + urlLabel + File.separator + chapter + ".txt";
    }

    public static void writeText(String path, String text, boolean append) {
        try {
            FileOutputStream msg = new FileOutputStream(path, append);
            // Text is encoded with the platform default charset.
            msg.write(text.getBytes());
            msg.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Never returns null; a missing chapter file is created empty, along with its directories.
     */
    public static File getBookFile(String urlLabel, int chapter) {
        String path = buildBookPath(urlLabel, chapter);
        File file = new File(path);
        if(!file.exists()) {
            ensureFile(file);
        }

        return file;
    }

    public static String detectFileEncoding(String fileName) {
        String charsetName = "";
        BufferedInputStream bis = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(fileName));
            // No reset follows either mark, so the scan below starts at the fourth byte, after the
            // three already read.
            bis.mark(0);
            byte[] first3Bytes = new byte[3];
            if(bis.read(first3Bytes, 0, 3) == -1) {
                return charsetName;
            }

            // Check for a byte order mark first
            int flag;
            // Byte values are signed here: -1,-2 is FF FE, -2,-1 is FE FF, and -17,-69,-65 is EF
            // BB BF.
            if(first3Bytes[0] == -1 && first3Bytes[1] == -2) {
                charsetName = "UTF-16LE";
                flag = 1;
            } else if(first3Bytes[0] == -2 && first3Bytes[1] == -1) {
                charsetName = "UTF-16BE";
                flag = 1;
            } else if(first3Bytes[0] == -17 && first3Bytes[1] == -69 && first3Bytes[2] == -65) {
                charsetName = "UTF-8";
                flag = 1;
            } else {
                flag = 0;
            }

            bis.mark(0);
            if(flag == 0) {
                // No BOM: scan for a valid UTF-8 multi-byte sequence
                while((flag = bis.read()) != -1) {
                    if(flag >= 240) {
                        break;
                    }

                    if(128 <= flag && flag <= 191) {
                        break;
                    }

                    if(192 <= flag && flag <= 223) {
                        flag = bis.read();
                        if(128 <= flag && flag <= 191) {
                            continue;
                        }
                        break;
                    }

                    if(224 <= flag && flag <= 239) {
                        flag = bis.read();
                        if(128 <= flag && flag <= 191) {
                            flag = bis.read();
                            if(128 <= flag && flag <= 191) {
                                charsetName = "UTF-8";
                                break;
                            }
                            break;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return charsetName;
    }

    public static File getValidBookFile(String urlLabel, int chapter) {
        File file = getBookFile(urlLabel, chapter);
        // Chapters of 50 bytes or less count as not downloaded and give null. Since getBookFile
        // creates missing files, this call leaves an empty file behind for an unknown chapter.
        return file != null && file.length() > 50L?file:null;
    }
}
