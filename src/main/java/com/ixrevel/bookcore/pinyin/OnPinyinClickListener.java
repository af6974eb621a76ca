/*
 * Callback that PinyinTextView fires on release: clickWords on a hit word, otherwise clickView.
 */
package com.ixrevel.bookcore.pinyin;

public interface OnPinyinClickListener {

    void clickWords(PinyinTextView.PinyinWord pinyinWord);

    void clickView();
}
