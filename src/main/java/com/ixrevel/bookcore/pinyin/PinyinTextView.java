/*
 * Lays out and draws Chinese text with each word's pinyin above it, wraps lines to the view width
 * and reports taps on words. setPinyinText turns Pinyin items into PinyinWord entries and measures
 * glyph heights again; requestLayout then reaches onMeasure, where layoutWords assigns each word's
 * rectangles in content coordinates and sets the measured size. drawWords shifts those rectangles
 * by the padding only while drawing, and onTouchEvent subtracts the padding before hit-testing, so
 * both rely on the stored rectangles staying padding-free. One textPaint serves both measuring and
 * drawing, so each use sets its size and typeface first.
 */
package com.ixrevel.bookcore.pinyin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ixrevel.bookcore.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChineseUtils;

/**
 * 带拼音的自定义TextView
 */
public class PinyinTextView extends View {
    /**
     * 汉字之间横向间距
     */
    public int horizontalSpace = 6;
    /**
     * 行间距
     */
    public int lineSpace = 10;

    /**
     * 汉字文字高度
     */
    public int chineseTextHeight;

    /**
     * 拼音文字高度
     */
    public int pinyinTextSize;

    /**
     * 汉字实际绘制高度
     */
    public int chineseTextHeight2;

    /**
     * 拼音实际绘制高度
     */
    public int pinyinHeight;

    /**
     * 拼音和汉字之间的间距
     */
    public int pinyinTextSpace = 3;

    /**
     * 汉字文字颜色
     */
    public int textColor;
    /**
     * 拼音颜色
     */
    public int pinyinColor;

    /**
     * 要显示的文字列表
     */
    public List<PinyinWord> words = new ArrayList<>();
    /**
     * 文字画笔
     */
    public TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
    /**
     * 临时区域，避免重复生成临时对象
     */
    public Rect tempRect = new Rect();
    /**
     * 是否显示调试信息，如文字区域等
     */
    public boolean debugDraw = false;
    /**
     * Stroke-style paint used only for the debug outlines; initDefaults sets its stroke style.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Receives tap results from onTouchEvent; while it is null, taps are consumed with no
     * callback.
     */
    public OnPinyinClickListener clickListener;

    public PinyinTextView(Context context) {
        super(context);
        init(context, null);
    }

    public PinyinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PinyinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Returns the Chinese text size in px, not the measured glyph height.
     */
    public int getTextSize() {
        return chineseTextHeight;
    }

    /**
     * 设置拼音文字高度，单位：px
     *
     * @param pinyinTextSize 拼音文字高高度，单位：px
     */
    private void setPinyinTextSize(int pinyinTextSize) {
        this.pinyinTextSize = pinyinTextSize;
        if (this.pinyinTextSize <= 0) {
            throw new IllegalArgumentException("Pinyin text size must larger than 1px");
        }
        updateTextMetrics();
        requestLayout();
        invalidate();
    }

    /**
     * 更新文字高度
     */
    public final void updateTextMetrics() {
        // Heights come from the ink bounds of sample strings rather than from font metrics: a
        // two-character Chinese sample for the text row and a pinyin sample with tone marks and
        // descending letters for the pinyin row. layoutWords uses these two heights for every row
        // and rectangle, so they have to be refreshed after any size change.
        textPaint.setTextSize(chineseTextHeight);
        textPaint.getTextBounds("你好", 0, 2, tempRect);
        chineseTextHeight2 = tempRect.height();

        textPaint.setTextSize(pinyinTextSize);
        textPaint.getTextBounds("āáǎàaHhJjPpYyGg", 0, 14, tempRect);
        pinyinHeight = tempRect.height();
    }

    /**
     * 清空文字列表
     */
    public final void clearWords() {
        // The zeroed heights stay until updateTextMetrics runs, which setPinyinText does after
        // rebuilding the list.
        words.clear();
        chineseTextHeight2 = 0;
        pinyinHeight = 0;
    }

    /**
     * 绘制所有文字
     */
    public final void drawWords(Canvas canvas) {
        // Rectangles are stored relative to the content area; each one is shifted by the padding
        // for drawing and shifted back at the end of its iteration, so repeated draws do not pile
        // up offsets.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < words.size(); i++) {
            PinyinWord item = words.get(i);
            // 拼音
            textPaint.setColor(item.pinyinColor);
            textPaint.setTextSize(pinyinTextSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            item.pinyinRect.offset(left, top);
            // The pinyin line is not drawn when, after trimming, it is a single Chinese character.
            if (!isChineseWord(item.pinyin)) {
                // drawText takes a baseline, so the rectangle's bottom serves as the baseline and
                // descenders extend below it.
                canvas.drawText(item.pinyin, item.pinyinRect.left, item.pinyinRect.bottom, textPaint);
            }
            // 汉字
            textPaint.setColor(item.textColor);
            textPaint.setTextSize(chineseTextHeight);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            item.textRect.offset(left, top);
            canvas.drawText(item.text, item.textRect.left, item.textRect.bottom, textPaint);
            // Debug outlines for the character, pinyin and combined cells are all stroked in
            // textColor.
            if (debugDraw) {
                paint.setColor(textColor);
                canvas.drawRect(item.textRect, paint);
            }
            if (debugDraw) {
                paint.setColor(textColor);
                canvas.drawRect(item.pinyinRect, paint);
            }
            if (debugDraw) {
                paint.setColor(textColor);
                canvas.drawRect(item.pinyinTextRect, paint);
            }
            item.pinyinRect.offset(-left, -top);
            item.textRect.offset(-left, -top);
        }
    }



    /**
     * 获取文字宽度
     */
    public final int measureTextWidth(String text, int textSize) {
        // Uses the same bold typeface as drawWords so measured widths match the drawn glyphs; the
        // float width is rounded up, e.g. 41.2 becomes 42.
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        return (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
    }

    /**
     * 初始化
     */
    public final void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is set up, so the sizes keep their field initialisers and
        // onDraw also skips drawing.
        if (isInEditMode()) {
            return;
        }
        // 先设置默认值
        initDefaults();
        // Without attributes only the defaults apply and no heights are measured here, so both
        // measured heights stay 0 until setPinyinText.
        if (attrs == null) {
            return;
        }
        // 设置样式
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinyinTextView);
        if (a.hasValue(R.styleable.PinyinTextView_textSize)) {
            chineseTextHeight = a.getDimensionPixelSize(R.styleable.PinyinTextView_textSize, chineseTextHeight);
        }
        if (a.hasValue(R.styleable.PinyinTextView_textColor)) {
            textColor = a.getColor(R.styleable.PinyinTextView_textColor, textColor);
        }
        if (a.hasValue(R.styleable.PinyinTextView_pinyinColor)) {
            pinyinColor = a.getColor(R.styleable.PinyinTextView_pinyinColor, pinyinColor);
        } else {
            // The pinyin colour falls back to the already resolved text colour when no pinyin
            // colour is given.
            pinyinColor = textColor;
        }
        if (a.hasValue(R.styleable.PinyinTextView_horizontalSpace)) {
            horizontalSpace = a.getDimensionPixelSize(R.styleable.PinyinTextView_horizontalSpace, horizontalSpace);
        }
        if (a.hasValue(R.styleable.PinyinTextView_lineSpace)) {
            lineSpace = a.getDimensionPixelSize(R.styleable.PinyinTextView_lineSpace, lineSpace);
        }
        if (a.hasValue(R.styleable.PinyinTextView_pinyinTextSpace)) {
            pinyinTextSpace = a.getDimensionPixelSize(R.styleable.PinyinTextView_pinyinTextSpace, pinyinTextSpace);
        }
        // After recycling, setTextSize derives the pinyin size again as 70% of the possibly
        // overridden text size and measures the heights; it throws if the text size attribute is
        // below 2 px.
        a.recycle();
        // 让拼音高度应用默认值
        setTextSize(chineseTextHeight);
    }

    public final void initDefaults() {
        // 文字默认大小20sp
        Context context = getContext();
        // Falls back to system resources when there is no context.
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        DisplayMetrics display = resources.getDisplayMetrics();
        // Example: at a scaled density of 3, 20 sp is 60 px, giving a 42 px pinyin size.
        chineseTextHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, display);
        pinyinTextSize = (int) (chineseTextHeight * 0.7f); // 拼音大小默认是文字的70%
        horizontalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, display);
        // Converts the field's initial value of 10 as dp, e.g. 30 px at density 3.
        lineSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpace, display);
        // Half the horizontal gap: 5 dp at density 3 is 15 px, so the pinyin-to-text gap is 7 px.
        pinyinTextSpace = horizontalSpace / 2;
        textColor = 0xFF666666;
        pinyinColor = 0xFF666666;
        textPaint.setStyle(Paint.Style.FILL);
        paint.setStyle(Paint.Style.STROKE);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 测量单个汉字和拼音组成的词语的显示区域
     */
    public final void layoutWords(int widthMeasureSpec, int heightMeasureSpec) {
        // Available width and height exclude padding, and all positions computed here are
        // padding-free; padding is added back only in the final measured size.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        int height = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With EXACTLY the spec size is used as is; otherwise the measured width starts at 0 and
        // grows as words are placed, and the measured height is computed after the loop.
        int measureWidth = widthMode == MeasureSpec.EXACTLY ? width : 0;
        int measureHeight = heightMode == MeasureSpec.EXACTLY ? height : 0;
        int currentLineTextSize, textWidth, top = 0, left = 0, right, lineIndex = 0, wordsInLine = 0, widthAdjust;
        boolean needNewLine = false, previousIsNewLine = false;
        for (PinyinWord item : words) {
            textWidth = measureTextWidth(item.text, chineseTextHeight);
            widthAdjust = measureTextWidth(item.pinyin, pinyinTextSize);
            // Each word takes a cell as wide as the wider of its text and its pinyin.
            currentLineTextSize = Math.max(textWidth, widthAdjust);
            // The line counter advances only when the word after a wrap arrives; lineIndex is then
            // non-zero, so that word still gets a gap after the wrapped word sitting at the line
            // start.
            if (needNewLine) {
                lineIndex++;
                needNewLine = false;
                wordsInLine = 0;
            }
            // The gap counts whenever it is added below. A newline marker always takes
            // the wrap branch.
            if (left + currentLineTextSize + ((wordsInLine != 0 || lineIndex != 0) && !previousIsNewLine ? horizontalSpace : 0) <= width && !item.newLine) {
                // 处在同一行，如果不是第一个字，并且上一个字符不是换行符，则间隔需要加上
                if ((wordsInLine != 0 || lineIndex != 0) && !previousIsNewLine) {
                    left += horizontalSpace;
                }
                // Example with width 300, gap 15 and 60 px cells: the words end at 60, 135, 210
                // and 285; a fifth would need 285 + 15 + 60 = 360, so it wraps.
                left += currentLineTextSize;
                // For a non-exact width the widest line so far sets the measured width, never more
                // than the available width.
                if (widthMode != MeasureSpec.EXACTLY && measureWidth < left) {
                    measureWidth = left > width ? width : left;
                }
                wordsInLine++;
            } else {
                // 换行
                top = top + chineseTextHeight2 + pinyinHeight + pinyinTextSpace + lineSpace;
                // A wrap moves top down by one row (text height, pinyin height, their gap and the
                // line spacing), and the wrapped word starts at x 0; a newline marker has zero
                // width, so it leaves x at 0 for the next word.
                needNewLine = true;
                if (widthMode != MeasureSpec.EXACTLY) {
                    // Once any line wraps, a non-exact width takes the full available width.
                    measureWidth = width;
                }
                left = currentLineTextSize;
            }
            // right is the cell's left edge, found by stepping back one cell width from the new
            // end position.
            right = left - currentLineTextSize;
            int textLeft = 0, pinyinLeft = 0;
            // The narrower of text and pinyin is centred in the cell: 60 px text with 40 px pinyin
            // puts the pinyin 10 px in.
            if (widthAdjust < textWidth) {
                pinyinLeft = (textWidth - widthAdjust) / 2;
            } else {
                textLeft = (widthAdjust - textWidth) / 2;
            }
            item.pinyinRect.left = right + pinyinLeft;
            item.pinyinRect.right = item.pinyinRect.left + widthAdjust;
            item.pinyinRect.top = top;
            item.pinyinRect.bottom = top + pinyinHeight;
            item.textRect.left = right + textLeft;
            item.textRect.right = item.textRect.left + textWidth;
            // The text rectangle sits below the pinyin by pinyinTextSpace.
            item.textRect.top = item.pinyinRect.bottom + pinyinTextSpace;
            item.textRect.bottom = item.textRect.top + chineseTextHeight2;
            // The combined rectangle covers the whole cell over both rows, and taps are tested
            // against it.
            item.pinyinTextRect.left = right;
            item.pinyinTextRect.right = item.pinyinTextRect.left + Math.max(widthAdjust, textWidth);
            item.pinyinTextRect.top = top;
            item.pinyinTextRect.bottom = top + pinyinHeight + pinyinTextSpace + chineseTextHeight2;
            // Remembered so that the word after a newline marker gets no leading gap.
            previousIsNewLine = item.newLine;
        }
        // A non-exact height is the top of the last row plus one row of content and a quarter of
        // the text height below it, e.g. top 0, text height 40, pinyin height 30 and gap 7 give 30
        // + 7 + 40 + 10 = 87.
        if (heightMode != MeasureSpec.EXACTLY) {
            measureHeight = top + pinyinHeight + pinyinTextSpace + chineseTextHeight2 + chineseTextHeight2 / 4; // 底部多加一些空间
        }
        // 得到最终测量尺寸
        setMeasuredDimension(measureWidth + paddingLeft + paddingRight, measureHeight + paddingTop + paddingBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        drawWords(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Returning true for every event keeps the gesture's ACTION_UP coming to this view; only
        // ACTION_UP acts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_UP:
                boolean clickWords = false;
                for (PinyinWord word : words) {
                    // Touch coordinates are moved into content space to match the stored
                    // rectangles; the first word that contains the point wins and ends the search.
                    if (word.pinyinTextRect.contains(x - getPaddingLeft(), y - getPaddingTop())) {
                        clickWords = true;
                        if (clickListener != null) {
                            clickListener.clickWords(word);
                        }
                        break;
                    }
                }

                // A release outside every word is reported as a click on the view itself.
                if (!clickWords) {
                    if (clickListener != null) {
                        clickListener.clickView();
                    }
                }


                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring and layout happen in the same pass, so word positions are recomputed on every
        // measure.
        layoutWords(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDebugDraw(boolean debug) {
        debugDraw = debug;
    }

    public void setHorizontalSpacing(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        // Resets the pinyin-to-text gap to half the new spacing, replacing any value set earlier
        // through setPinyinTextSpacing; call that afterwards to keep a custom gap.
        pinyinTextSpace = this.horizontalSpace / 2;
        requestLayout();
        invalidate();
    }

    public void setLineSpacing(int lineSpace) {
        this.lineSpace = lineSpace;
        requestLayout();
        invalidate();
    }

    /**
     * 设置点击监听
     */
    public void setOnPinyinClickListener(OnPinyinClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置显示文字
     */
    public void setPinyinText(List<Pinyin> pinyinList) {
        // Replaces the word list rather than appending to it.
        clearWords();
        for (Pinyin item : pinyinList) {

            String pinyinStr = item.getWord();
            String pinyin = item.getPinYin();
            String pinyin2 = item.getPinYin2();


            // Null or empty values become empty strings, so measuring and drawing never receive
            // null.
            if (TextUtils.isEmpty(pinyinStr)) {
                pinyinStr = "";
            }
            if (TextUtils.isEmpty(pinyin)) {
                pinyin = "";
            }
            if (TextUtils.isEmpty(pinyin2)) {
                pinyin2 = "";
            }


            PinyinWord pw = new PinyinWord();
            pw.text = pinyinStr;
            // Colours are copied into each word now, so later changes to textColor or pinyinColor
            // affect only words set afterwards.
            pw.textColor = textColor;
            pw.pinyin = pinyin;
            pw.pinyinAlt = pinyin2;
            pw.pinyinColor = pinyinColor;
            pw.textRect = new Rect();
            pw.pinyinRect = new Rect();
            pw.pinyinTextRect = new Rect();
            // A lone newline item becomes a marker with empty text and pinyin, and layoutWords
            // always wraps on it.
            if (pinyinStr.equals("\n")) {
                pw.newLine = true;
                pw.text = "";
                pw.pinyin = "";
            }
            words.add(pw);
        }
        // Heights are measured again before the layout pass that depends on them.
        updateTextMetrics();
        requestLayout();
        invalidate();
    }

    /**
     * 设置拼音和汉字之间的间距
     */
    public void setPinyinTextSpacing(int pinyinTextSpace) {
        this.pinyinTextSpace = pinyinTextSpace;
        requestLayout();
        invalidate();
    }

    /**
     * 设置汉字文字的大小，单位：px
     */
    public void setTextSize(int textSizePixels) {
        // The 2 px floor keeps the derived pinyin size at 1 px or more: 2 × 0.7 truncates to 1,
        // which setPinyinTextSize accepts.
        if (textSizePixels < 2) {
            throw new IllegalArgumentException("Text size must larger than 2px");
        }
        this.chineseTextHeight = textSizePixels;
        setPinyinTextSize((int) (textSizePixels * 0.7f));
    }

    /**
     * 当前是不是汉字
     */
    public final boolean isChineseWord(String word) {
        // True only when the string, after trimming, is a single character that
        // ChineseUtils.isChinese accepts; null, empty and multi-character strings give false.
        if (TextUtils.isEmpty(word)) {
            return false;
        }
        word = word.trim();
        if (word.length() != 1) {
            return false;
        }
        return ChineseUtils.isChinese(word.charAt(0));
    }

    /**
     * 拼音词组
     */
    public static class PinyinWord {

        /**
         * Shown in the lower row and emptied for newline markers.
         */
        public String text;
        /**
         * 文字颜色
         */
        public int textColor;

        /**
         * 拼音
         */
        public String pinyin;

        public String pinyinAlt;

        /**
         * 拼音颜色
         */
        public int pinyinColor;


        /**
         * 拼音和汉字的整体区域，偏移量为相对当前控件相对位置
         */
        public Rect pinyinTextRect;

        /**
         * 汉字显示区域，偏移量为相对当前控件相对位置
         */
        public Rect textRect;
        /**
         * 拼音显示区域，偏移量为相对当前控件相对位置
         */
        public Rect pinyinRect;
        /**
         * 当前是不是新行的换行符
         */
        public boolean newLine;

        @Override
        public String toString() {
            return "PinyinCompat{" +
                    "text='" + text + '\'' +
                    ", textColor=" + textColor +
                    ", pinyin='" + pinyin + '\'' +
                    ", pinyin2='" + pinyinAlt + '\'' +
                    ", pinyinColor=" + pinyinColor +
                    ", pinyinTextRect=" + pinyinTextRect +
                    ", textRect=" + textRect +
                    ", pinyinRect=" + pinyinRect +
                    ", isNewLine=" + newLine +
                    '}';
        }
    }
}
