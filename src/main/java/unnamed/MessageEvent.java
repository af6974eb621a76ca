package unnamed;

/**
 * Read-aloud progress posted by the TTS service: the action ("TTS_CHANGE", "TTS_PROGRESS"), the
 * spoken offset within the page, a second value, and the page and chapter being read.
 */
public class MessageEvent {
    private final String type;
    private final int spanIndex;
    private final int value;
    private final int pageIndex;
    private final int chapterIndex;

    public MessageEvent(String type, int spanIndex, int value, int pageIndex, int chapterIndex) {
        this.type = type;
        this.spanIndex = spanIndex;
        this.value = value;
        this.pageIndex = pageIndex;
        this.chapterIndex = chapterIndex;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return type;
    }

    public int getSpanIndex() {
        return spanIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }
}
