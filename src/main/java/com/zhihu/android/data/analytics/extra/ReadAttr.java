/*
 * Describes a reading session as an extra of type 16. It holds either a prebuilt ReadInfo or
 * separate fields for the page range, timing, book and chapter identity, and progress. Only the
 * full constructor exists, so every field must be given, with null, 0 or false for those the
 * caller leaves out. All fields are final and set once.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.ReadInfo;

/**
 * A reading session: either a ready read info or its parts.
 */
public class ReadAttr implements ZaExtraInfo {
    private final ReadInfo readInfo;
    private final ReadInfo.Type readType;
    private final int startPage;
    private final int endPage;
    /**
     * readTime is a long while duration is an int; both are stored unchanged and neither is
     * derived from the other.
     */
    private final long readTime;
    private final int duration;
    private final String bookId;
    private final String bookTitle;
    private final String chapterId;
    private final String chapterTitle;
    /**
     * progress and total stay separate ints with no fraction computed, so 30 of 120 is kept as 30
     * and 120, not 0.25.
     */
    private final int progress;
    private final int total;
    private final boolean finished;

    /**
     * Thirteen positional arguments with runs of neighbours of the same type (startPage and
     * endPage; bookId, bookTitle, chapterId and chapterTitle; progress and total). A swap within a
     * run still compiles.
     */
    public ReadAttr(ReadInfo readInfo, ReadInfo.Type readType, int startPage, int endPage, long readTime, int duration, String bookId, String bookTitle, String chapterId, String chapterTitle, int progress, int total, boolean finished) {
        this.readInfo = readInfo;
        this.readType = readType;
        this.startPage = startPage;
        this.endPage = endPage;
        this.readTime = readTime;
        this.duration = duration;
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.progress = progress;
        this.total = total;
        this.finished = finished;
    }

    public ReadInfo getReadInfo() {
        return readInfo;
    }

    public ReadInfo.Type getReadType() {
        return readType;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public long getReadTime() {
        return readTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public int getExtraType() {
        return 16;
    }
}
