package com.example.xhc.zijidedian;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.xhc.zijidedian.novel.NovelChapterActivity;
import com.example.xhc.zijidedian.novel.PageListener;
import com.example.xhc.zijidedian.novel.ReadNovelActivity;
import com.example.xhc.zijidedian.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NovelTest extends AppTestBase {

    /** A short tap on the page view at the given fractions of its width and height. */
    private static void tap(View page, float fx, float fy) {
        // Fractions of the display: 0.9, 0.1 is near the top right, 0.1, 0.1 near the top left,
        // 0.5, 0.5 the centre.
        float x = page.getResources().getDisplayMetrics().widthPixels * fx;
        float y = page.getResources().getDisplayMetrics().heightPixels * fy;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point, so it reads as a short tap rather than a drag.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static int chapterOf(Object pages) {
        // The chapter index is private, so it is read by reflection.
        return ReflectionHelpers.<Integer>getField(pages, "chapterIndex");
    }

    @Test
    public void readerPagesTheBookAndTurnsThroughItsChapters() throws Exception {
        ActivityController<ReadNovelActivity> controller = Robolectric.buildActivity(ReadNovelActivity.class);
        // The system hands the sticky battery state to the receiver just registered, after
        // onCreate and before any answer (the server is held meanwhile); Robolectric would hand it
        // over inside registerReceiver, before the page view exists.
        synchronized (server) {
            controller.create();
            RuntimeEnvironment.getApplication().sendStickyBroadcast(
                    new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        }
        ReadNovelActivity reader = controller.start().resume().visible().get();
        View page = ReflectionHelpers.getField(reader, "pageView");
        Object pages = ReflectionHelpers.getField(page, "pageManager");
        // chapter 1 arrives and is shown, and the catalogue
        waitUntil(() -> (int) ReflectionHelpers.getField(reader, "chapterCount") == 3
                && "山间小店".equals(ReflectionHelpers.getField(pages, "bookTitle")));
        if (FileUtils.getValidBookFile("2259", 2) == null) {
            // chapter 1 came before the catalogue: the reader fetches the next chapters at the
            // next chapter change, as the page factory reports it
            ReflectionHelpers.<PageListener>getField(pages, "listener").onChapterChanged(1);
        }
        // Chapters 2 and 3 are on disk before any page turn, so the turns below do not wait on the
        // network.
        waitUntil(() -> FileUtils.getValidBookFile("2259", 2) != null && FileUtils.getValidBookFile("2259", 3) != null);
        idle();
        assertEquals(1, chapterOf(pages));
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(pages, "currentPage"));
        // Each chapter fits one page here, so every forward tap moves one chapter.
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(pages, "pageCount"));
        assertNotNull(ReflectionHelpers.getField(pages, "batteryBitmap"));

        tap(page, 0.9f, 0.1f);
        assertEquals(2, chapterOf(pages));
        tap(page, 0.9f, 0.1f);
        assertEquals(3, chapterOf(pages));
        // At the last chapter a forward tap stays on chapter 3 and only shows the toast.
        tap(page, 0.9f, 0.1f);
        assertEquals(3, chapterOf(pages));
        assertEquals("没有下一页啦", ShadowToast.getTextOfLatestToast());
        tap(page, 0.1f, 0.1f);
        assertEquals(2, chapterOf(pages));

        // a tap in the middle shows the menu; its contents item lists the book's chapters
        tap(page, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.bottom_layout).getVisibility());
        reader.findViewById(R.id.novel_contents_layout).performClick();
        // The contents screen is started for a result, so it is read from that queue.
        Intent contents = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals("2259", contents.getStringExtra("read_book_id"));
        NovelChapterActivity chapters = Robolectric.buildActivity(NovelChapterActivity.class, contents).setup().get();
        RecyclerView list = chapters.findViewById(R.id.chapter_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }
}
