/*
 * Paginates and draws one chapter text file at a time for a reader view. openChapter counts the
 * chapter's pages in one pass over the file, then memory-maps its bytes. startOffset and
 * charOffset hold the byte range of the page on screen, and the build methods walk the mapped
 * bytes forward or backward, wrapping paragraphs to the content width with the text paint.
 * nextPage and prevPage move that range inside a chapter or open the neighbouring chapter.
 * drawPage renders the cached lines with the header, page number, time and battery icon, and the
 * listener hears each chapter change.
 */
package com.example.xhc.zijidedian.novel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.novel.NovelContentListResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.FileUtils;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class PageFactory {
    private AppLogger logger = AppLogger.withTag("PageFactory");
    //下一页起始文件指针位置（当前页结束位置）
    private int charOffset = 0;
    //当前页起始文件指针位置
    private int startOffset = 0;
    //记录每一行的文本，用于绘制文本
    private Vector<String> pageLines = new Vector<String>();

    /**
     * fontSize and paragraphSpacing are pixel sizes; linesPerPage is recomputed as paragraphs use
     * up height; contentHeight and contentWidth are the text area; fileLength is the byte size of
     * the mapped chapter.
     */
    private int fontSize;
    private int paragraphSpacing;
    private int linesPerPage;
    private int contentHeight;
    private int contentWidth;
    private int fileLength;

    private Paint textPaint, titlePaint;
    private int marginX, marginY;
    private Rect pageRect;
    /**
     * Read-only map of the whole current chapter file, indexed by byte offset.
     */
    private MappedByteBuffer mappedBuffer;
    //书籍标题
    private String bookTitle;
    //日期格式
    private SimpleDateFormat timeFormat;
    //电池管理
    private int batteryLevel = 40;
    private ProgressBar batteryView;
    /**
     * Snapshot of batteryView, rebuilt on every battery level change.
     */
    private Bitmap batteryBitmap;
    //背景位图
    private Bitmap backgroundBitmap;
    //回调监听
    private PageListener listener;
    private Context context;
    private int viewWidth;
    private int viewHeight;

    //记录当前页位置用于缓存,编码方式,总页数
    private int lineIndex = 0;
    /**
     * Chapter and offsets saved at the start of each page turn.
     */
    private int backupStart, backupEnd, backupChapter;
    private String charsetName = "UTF-8";
    private int currentPage = 1;
    /**
     * Page total from paginate for the open chapter; currentPage is 1-based within it.
     */
    private int pageCount;

    protected ArrayList<NovelContentListResponse.NovelContent> chapters;
    /**
     * 1-based index of the open chapter, used as chapters.get(chapterIndex - 1).
     */
    private int chapterIndex;
    private String bookId;
    private DecimalFormat percentFormat = new DecimalFormat("#0.00");
    private String timeText;
    private int titleSize;
    private int timeWidth = 0;
    private int percentWidth = 0;

    /**
     * When set, hasNextPage also allows moving past the end of the chapter while chapters remain.
     */
    protected NovelContentListResponse.NovelContentSupporter supporter;

    public PageFactory(Context context, int width, int height, int fontSize, String bookId, ArrayList<NovelContentListResponse.NovelContent> chapters, PageListener listener) {
        this.context = context;
        this.viewWidth = width;
        this.viewHeight = height;
        this.fontSize = fontSize;
        this.bookId = bookId;
        this.listener = listener;
        this.chapters = chapters;

        // Integer division runs first: fontSize 48 gives 48 / 5 = 9, then 18.
        paragraphSpacing = this.fontSize / 5 * 2;

        titleSize = ViewUtils.dpToPx(14f);

        marginX = ViewUtils.dpToPx(15f);
        marginY = ViewUtils.dpToPx(15f);

        // Reserves both margins, a header and a footer row, and two spacings; for example 1000 -
        // 80 - 80 - 36 = 804 with margins 40, title 40 and spacing 18.
        contentHeight = this.viewHeight - (2 * marginY) - 2 * titleSize - 2 * paragraphSpacing;
        contentWidth = this.viewWidth - 2 * marginX;

        // Starting line budget; for example 804 / (48 + 18) = 12 lines.
        linesPerPage = contentHeight / (this.fontSize + paragraphSpacing);
        pageRect = new Rect(0, 0, this.viewWidth, this.viewHeight);
        //正文画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(this.fontSize);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorBlack));
        textPaint.setColor(0xff000000);
        //标题画笔
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(ContextCompat.getColor(context, R.color.colorTypeface48));
        // These sample widths reserve room at the bottom right, where drawPage places the battery
        // icon and time.
        timeWidth = (int) titlePaint.measureText("00:00");
        percentWidth = (int) titlePaint.measureText("00.00%");
        //时间格式
        timeFormat = new SimpleDateFormat("HH:mm");
        timeText = timeFormat.format(new Date());
    }


    // 分页算法：去除空白后按矩形的宽度以画笔breakText将段落分割为行，再按剩余高度分页，返回的页数用作总页数
    private List<TxtPage> paginate(BufferedReader br) {
        List<TxtPage> pages = new ArrayList<TxtPage>();
        List<String> lines = new ArrayList<>();
        // Height left on the page being counted; it is reset to contentHeight whenever a page is
        // closed.
        int rHeight = contentHeight;//剩余高度
        String blankLine;
        String para;
        try {
            while ((para = br.readLine()) != null) {
                // All whitespace is removed, so a line made only of whitespace counts as blank and
                // costs one text height plus two spacings.
                blankLine = para.replaceAll("\\s", "");
                if (blankLine.equals("")) {
                    rHeight -= (textPaint.getTextSize() + paragraphSpacing * 2);
                    continue;
                }

                // Adds a two-space indent and a trailing newline; the newline becomes the final
                // fragment and is never stored as a line.
                para = "  " + blankLine + "\n";
                para = ViewUtils.formatParagraph(para);
                while (para.length() > 0) {
                    // Each pass charges one text height. When nothing is left, a page is closed
                    // and the same fragment is tried again on the fresh page, because para is not
                    // shortened in that branch.
                    rHeight -= (textPaint.getTextSize());
                    //剩余高度容不下一行
                    if (rHeight <= 0) {
                        TxtPage page = new TxtPage();
                        pages.add(page);

                        lines.clear();
                        rHeight = contentHeight;
                    } else {
                        // Number of leading characters that fit in contentWidth.
                        int nSize = textPaint.breakText(para, true, contentWidth, null);
                        String subString = para.substring(0, nSize);
                        if (!subString.equals("\n")) {
                            lines.add(subString);
                            rHeight -= paragraphSpacing;
                        }
                        para = para.substring(nSize);
                    }
                }
                if (lines.size() != 0) {
                    // While the current page holds lines, each paragraph end charges fontSize
                    // minus one spacing more, for example 48 - 18 = 30.
                    rHeight -= (fontSize - paragraphSpacing);
                }
            }
            // Counts the last, partly filled page.
            if (lines.size() != 0) {
                TxtPage page = new TxtPage();
                pages.add(page);
                lines.clear();
            }
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        // openChapter uses only the size of this list, as pageCount.
        return pages;
    }

    private byte[] readLineForward(int offset) {
        // Collects bytes from offset up to and including the next 0x0a byte, or to end of file;
        // the array length is how far the caller advances. For example, offset 100 with a newline
        // at 130 gives 31 bytes.
        int currentOffset = offset;
        int newOffset = 0;
        while (currentOffset < fileLength) {
            byte b0 = mappedBuffer.get(currentOffset++);
            if (b0 == 0x0a) {
                break;
            }
        }
        newOffset = currentOffset - offset;
        byte[] buf = new byte[newOffset];
        for (int i = 0; i < newOffset; ++i) {
            buf[i] = mappedBuffer.get(offset + i);
        }
        return buf;
    }

    private byte[] readLineBackward(int offset) {
        // Starts at the byte before offset and skips a newline found there, since it ends the
        // previous paragraph, then walks back to the newline before it. For example, offset 200,
        // '\n' at 199 and '\n' at 150 give bytes 151 to 199, 49 bytes. Byte 0 is never checked, so
        // the scan stops and copies from the file start.
        int currentOffset = offset - 1;
        int newOffset = 0;

        while (currentOffset > 0) {
            byte b0 = mappedBuffer.get(currentOffset);
            if (b0 == '\n' && currentOffset != offset - 1) {
                currentOffset++;
                break;
            }
            currentOffset--;
        }
        newOffset = offset - currentOffset;
        byte[] buf = new byte[newOffset];
        for (int i = 0; i < newOffset; ++i) {
            buf[i] = mappedBuffer.get(currentOffset + i);
        }
        return buf;
    }

    private void notifyChapterChanged(int chapterId) {
        if (listener != null) {
            listener.onChapterChanged(chapterId);
        }
    }

    /**
     * Moves startOffset back paragraph by paragraph until a page of lines is gathered or the file
     * start is reached. The lines built here are discarded; charOffset is set to the new start so
     * buildCurrentPage can lay the page out forward again.
     */
    private void buildPreviousPage() {
        String strParagraph = "";
        Vector<String> lines = new Vector<String>();

        linesPerPage = contentHeight / (fontSize + paragraphSpacing);
        int blines = 0;//累计的段落间距
        while (lines.size() < linesPerPage && startOffset > 0) {
            Vector<String> paraLines = new Vector<String>();
            byte[] rawBytes = readLineBackward(startOffset);
            // startOffset now points at the start of the paragraph just read.
            startOffset -= rawBytes.length;
            try {
                strParagraph = new String(rawBytes, charsetName);
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Line breaks become spaces of the same character count, so in ASCII-compatible
            // charsets the getBytes lengths used to move offsets still match the file bytes.
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");
            while (strParagraph.length() > 0) {
                int nSize = textPaint.breakText(strParagraph, true, contentWidth, null);
                paraLines.add(strParagraph.substring(0, nSize));
                strParagraph = strParagraph.substring(nSize);
            }
            // Earlier paragraphs are put in front, keeping the lines in reading order.
            lines.addAll(0, paraLines);

            //超出一页的行从头部移除，起始位置随之后移
            while (lines.size() > linesPerPage) {
                try {
                    // Dropping the top line moves the start forward by that line's encoded length,
                    // so the page may begin at a wrap point inside a paragraph.
                    startOffset += lines.get(0).getBytes(charsetName).length;
                    lines.remove(0);
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            charOffset = startOffset;
            blines += paragraphSpacing;
            // Each paragraph uses one spacing of height; with 804 px and two paragraphs, (804 -
            // 36) / 66 leaves 11 lines.
            linesPerPage = (contentHeight - blines) / (fontSize + paragraphSpacing);
        }
    }

    //从当前页的起始位置来进行绘制，实际上是在计算起始位置，计算末位置
    private Vector<String> buildCurrentPage() {
        String strParagraph = "";
        Vector<String> lines = new Vector<String>();
        // Reads forward from charOffset and leaves charOffset at the end of the page built.
        linesPerPage = contentHeight / (fontSize + paragraphSpacing);

        int blines = 0;//累计的段落间距
        while (lines.size() < linesPerPage && charOffset < fileLength) {
            byte[] paraBuf = readLineForward(charOffset);
            charOffset += paraBuf.length;
            try {
                strParagraph = new String(paraBuf, charsetName);
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");

            while (strParagraph.length() > 0) {
                int nSize = textPaint.breakText(strParagraph, true, contentWidth, null);
                lines.add(strParagraph.substring(0, nSize));
                strParagraph = strParagraph.substring(nSize);
                // Stops wrapping once the budget is reached; the unread rest of the paragraph is
                // given back below.
                if (lines.size() >= linesPerPage) {
                    break;
                }
            }

            int index = lines.size() - 1;
            // The last line taken from each paragraph gets an "@" marker, even when the budget cut
            // the paragraph, and drawPage adds a spacing after it. The loop guard ensures at least
            // one byte was read, so the list is never empty here.
            lines.set(index, lines.get(index) + "@");
            if (strParagraph.length() != 0) {
                try {
                    // Moves charOffset back by the unread text's bytes so the next page starts
                    // there; for example, a 300-byte paragraph with 120 bytes left over ends the
                    // page at byte 180 of that paragraph.
                    charOffset -= strParagraph.getBytes(charsetName).length;
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            blines += paragraphSpacing;
            linesPerPage = (contentHeight - blines) / (fontSize + paragraphSpacing);
        }

        return lines;
    }


    /**
     * @param nChapterId  打开的章节id
     * @param arrLocation 开始位置和结束位置
     * @return 1 成功，0 失败
     */
    public int openChapter(int nChapterId, int[] arrLocation) {
        // chapterIndex changes even when opening fails, so callers restore it on a 0 result.
        chapterIndex = nChapterId;
        currentPage = 1;
        // getChapterFile also sets charsetName, which the build methods use to decode the mapped
        // bytes.
        String filePath = getChapterFile(chapterIndex).getPath();
        try {
            File file = new File(filePath);
            long lLen = file.length();
            FileReader fileReader = new FileReader(file);
            List<TxtPage> pageList = paginate(new BufferedReader(fileReader));
            //成功则将章节分好页
            pageCount = pageList != null ? pageList.size() : 0;

            // Files of 10 bytes or less count as failure: nothing is mapped and the offsets keep
            // their old values.
            if (lLen > 10) {
                fileLength = (int) lLen;
                mappedBuffer = new RandomAccessFile(file, "r").getChannel().map(FileChannel.MapMode.READ_ONLY, 0, lLen);
                //开始位置
                startOffset = arrLocation[0];
                //结束位置
                charOffset = arrLocation[1];
                notifyChapterChanged(chapterIndex);
                // An empty cache makes drawPage rebuild the page from startOffset.
                pageLines.clear();
                Log.d("reader", "===>>>   打开书籍文本   返回1，代表成功 ");
                return 1;
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            Log.d("reader", "===>>>   打开书籍文本   msg = " + e.toString());
        }
        return 0;
    }

    public File getChapterFile(int nChapterId) {
        File file = FileUtils.getBookFile(bookId, nChapterId);
        // The charset is detected only for files over 10 bytes; otherwise the previous charsetName
        // is kept.
        if (file != null && file.length() > 10) {
            charsetName = FileUtils.detectFileEncoding(file.getAbsolutePath());
        }
        return file;
    }

    public void openBook() {
        //目前打开第一章，开始位置结束位置
        reopenChapter(new int[]{0, 0});
    }

    public synchronized void drawPage(Canvas c) {
        if (pageLines.size() == 0) {
            //没有缓存的行时从当前页起始位置重新计算
            charOffset = startOffset;
            pageLines = buildCurrentPage();
        }

        if (pageLines.size() > 0) {
            // Header baseline sits two spacings below the top margin; a shift left by 1 doubles
            // the value.
            int x = marginX, y = this.marginY + (paragraphSpacing << 1);
            if (backgroundBitmap != null)
                c.drawBitmap(backgroundBitmap, null, this.pageRect, null);
            else
                c.drawColor(Color.WHITE);
            //绘制书籍标题
            c.drawText(bookTitle, x, y, titlePaint);
            //绘制这章标题
            String chapterName;
            // chapterIndex is 1-based, so the default text is used only when it is past the end of
            // the list.
            if (chapterIndex <= chapters.size()) {
                chapterName = chapters.get(chapterIndex - 1).getChapterName();
            } else {
                chapterName = context.getString(R.string.default_text);
            }
            // Width is estimated as titleSize per character rather than measured; six characters
            // at size 42 put the name 252 px from the right edge.
            int chapterNameLength = titleSize * chapterName.length();
            logger.debug("reader  ==>>  章节名称的长度  chapterNameLength = " + chapterNameLength);
            //在右上角绘制章节名称
            c.drawText(chapterName, viewWidth - chapterNameLength, y, titlePaint);

            // Body text starts one title row and one spacing below the header.
            y += (paragraphSpacing + titleSize);
            for (String line : pageLines) {
                y += paragraphSpacing;
                //判断是否是段落末尾，是则多加一个段落间距
                if (line.endsWith("@")) {
                    c.drawText(line.substring(0, line.length() - 1), x, y, textPaint);
                    y += paragraphSpacing;
                } else
                    c.drawText(line, x, y, textPaint);
                y += fontSize;
            }
            //绘制电池的绘制位置（绘制在右下角）
            if (batteryBitmap != null) {
                // The icon sits timeWidth left of the right margin and 12 dp above the bottom
                // margin.
                c.drawBitmap(batteryBitmap, viewWidth - marginX - timeWidth, viewHeight - marginY - ViewUtils.dpToPx(12f), titlePaint);
            }

            int lineIndex = this.lineIndex;
            // Page position such as "3/12" goes at the bottom left.
            c.drawText(currentPage + "/" + pageCount, marginX, this.viewHeight - marginY, titlePaint);
            //绘制时间
            c.drawText(timeFormat.format(new Date()), this.viewWidth - timeWidth - batteryBitmap.getWidth() - marginX * 3, viewHeight - marginY, titlePaint);
        }
    }

    public void setSupporter(NovelContentListResponse.NovelContentSupporter supporter) {
        this.supporter = supporter;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setChapters(ArrayList<NovelContentListResponse.NovelContent> chapters) {
        this.chapters = chapters;
    }


    public void reopenChapter(int[] arrLocation) {
        //以给定的起始位置和结束位置打开第一章
        openChapter(1, arrLocation);
    }

    /**
     * Lays out pages forward from charOffset to the end of the file and keeps only the lines of
     * the final page. It leaves startOffset at that page's start and charOffset at fileLength,
     * which prevPage uses to land on a chapter's last page.
     */
    public Vector<String> buildRemainingPages() {
        String strParagraph = "";
        Vector<String> lines = new Vector<String>();

        // Counts the pages walked in this call.
        pagesSinceChapterChanged = 0;

        while (charOffset < fileLength) {
            linesPerPage = contentHeight / (fontSize + paragraphSpacing);
            // Each round starts a new page where the previous one ended.
            startOffset = charOffset;
            int blines = 0;//累计的段落间距
            while (lines.size() < linesPerPage && charOffset < fileLength) {
                byte[] paraBuf = readLineForward(charOffset);
                charOffset += paraBuf.length;
                try {
                    strParagraph = new String(paraBuf, charsetName);
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ");
                strParagraph = strParagraph.replaceAll("\n", " ");

                while (strParagraph.length() > 0) {
                    int nSize = textPaint.breakText(strParagraph, true, contentWidth, null);
                    lines.add(strParagraph.substring(0, nSize));
                    strParagraph = strParagraph.substring(nSize);
                    if (lines.size() >= linesPerPage) {
                        break;
                    }
                }
                int index = lines.size() - 1;
                lines.set(index, lines.get(index) + "@");
                if (strParagraph.length() != 0) {
                    try {
                        charOffset -= strParagraph.getBytes(charsetName).length;
                    } catch (UnsupportedEncodingException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                blines += paragraphSpacing;
                linesPerPage = (contentHeight - blines) / (fontSize + paragraphSpacing);
            }

            // Lines are cleared for every page except the one that reaches the end of the file.
            if (charOffset < fileLength) {
                lines.clear();
            }
            pagesSinceChapterChanged += 1;
        }
        return lines;
    }

    public void setBatteryLevel(int level) {
        // Each new level rebuilds the battery bitmap.
        this.batteryLevel = level;
        buildBatteryIcon();
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public boolean hasNextPage() {
        if (supporter != null) {
            // With a supporter, more chapters or unread bytes both allow a next page; without one,
            // only unread bytes in the current chapter do.
            return chapterIndex < supporter.getChapterSize() ? true : (charOffset < fileLength ? true : false);
        } else
            return charOffset < fileLength ? true : false;
    }

    public boolean hasPrevPage() {
        // Any chapter after the first, or the first chapter when not at its start.
        return chapterIndex > 1 ? true : (chapterIndex == 1 && startOffset > 0 ? true : false);
    }

    /**
     * Status codes: 10 no previous page, 12 the previous chapter failed to open, 14 moved.
     */
    public int prevPage() {
        if (!hasPrevPage()) {
            return 10;
        }
        backupChapter = chapterIndex;
        backupStart = startOffset;
        backupEnd = charOffset;
        //已在本章开头，打开上一章并定位到最后一页
        if (startOffset <= 0) {
            --chapterIndex;
            int result = openChapter(chapterIndex, new int[]{0, 0});
            // Shows the last page number of the chapter just opened; buildRemainingPages below
            // moves the offsets there.
            currentPage = pageCount;
            if (result == 0) {
                // Only the chapter index is restored on failure.
                chapterIndex++;
                return 12;
            }

            pageLines.clear();
            pageLines = buildRemainingPages();
            notifyChapterChanged(chapterIndex);
            return 14;
        }
        pageLines.clear();
        // buildPreviousPage finds the new start and sets charOffset to it; buildCurrentPage then
        // re-wraps forward, filling the cache and setting the page end.
        buildPreviousPage();
        pageLines = buildCurrentPage();
        --currentPage;
        // The counter is clamped so it stays at least 1.
        if (currentPage == 0) currentPage = 1;
        return 14;
    }

    /**
     * Status codes: 11 no next page, 13 the next chapter failed to open, 14 moved.
     */
    public int nextPage() {
        int result = 1;
        if (!hasNextPage()) {
            logger.debug("reader  ==>> 走return的流程。。。");
            return 11;
        } else {
            backupChapter = chapterIndex;
            backupStart = startOffset;
            backupEnd = charOffset;

            // The whole chapter has been read, so the next chapter is opened at its start.
            if (charOffset >= fileLength) {
                logger.debug("reader  ==>>  准备打开下一章");
                currentPage = 1;
                ++chapterIndex;
                //打开下一章，(起始，结束的位置)
                int flag = openChapter(chapterIndex, new int[]{0, 0});

                // Restores the chapter and offsets saved above, keeping the current page shown.
                if (flag == 0) {
                    chapterIndex--;
                    startOffset = backupStart;
                    charOffset = backupEnd;
                    result = 13;
                    return result;
                }
                pagesSinceChapterChanged = 0;
                notifyChapterChanged(chapterIndex);
            } else {
                //本章内翻页
                startOffset = charOffset;
                ++currentPage;
            }
            pageLines.clear();
            pageLines = buildCurrentPage();
        }
        result = 14;
        return result;
    }

    /**
     * Counts pages laid out by buildRemainingPages; reset there and when nextPage opens a chapter.
     */
    private int pagesSinceChapterChanged = 1;

    public void buildBatteryIcon() {
        // Renders a progress bar offscreen: it is measured at exactly 26 by 14 dp, laid out, and
        // its drawing cache is turned into a bitmap.
        batteryView = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.layout_battery_progress, null);
        batteryView.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_battery_bg));
        batteryView.setProgress(batteryLevel);
        batteryView.setDrawingCacheEnabled(true);
        int measureWidth = View.MeasureSpec.makeMeasureSpec(ViewUtils.dpToPx(26f), View.MeasureSpec.EXACTLY);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(ViewUtils.dpToPx(14f), View.MeasureSpec.EXACTLY);
        batteryView.measure(measureWidth, measureHeight);
        batteryView.layout(0, 0, batteryView.getMeasuredWidth(), batteryView.getMeasuredHeight());
        batteryView.buildDrawingCache();
        // The bitmap is made before the cache is disabled and destroyed below.
        batteryBitmap = Bitmap.createBitmap(batteryView.getDrawingCache());
        batteryView.setDrawingCacheEnabled(false);
        batteryView.destroyDrawingCache();
    }

    public void recycleBitmaps() {
        // Fields are set to null after recycling, so drawPage falls back to a white background.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (batteryBitmap != null && !batteryBitmap.isRecycled()) {
            batteryBitmap.recycle();
            batteryBitmap = null;
        }
    }
}
