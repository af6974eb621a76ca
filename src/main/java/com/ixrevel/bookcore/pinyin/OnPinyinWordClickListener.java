/*
 * Single-method callback that receives a tapped PinyinTextView.PinyinWord.
 */
package com.ixrevel.bookcore.pinyin;

public interface OnPinyinWordClickListener {

    void clickWords(PinyinTextView.PinyinWord pinyinWord);


}
