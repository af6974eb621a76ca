package com.bramebex.readers.ui.bookshelf.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/***
 * @Description 书架内容布局条目类型
 */
@Keep
public class ShelfType implements Serializable {

    //标题
    public static int HEADER = 1;
    //书籍条目
    public static int ITEM = 2;
    //分割线
    public static int DIVIDER = 3;
    //底部
    public static int FOOTER = 4;

}
