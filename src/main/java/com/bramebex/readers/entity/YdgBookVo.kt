package com.bramebex.readers.entity

import androidx.annotation.Keep

import com.bramebex.readers.ui.details.bean.ThemeTag

import java.io.Serializable

/**
 * Description:职校也读馆书籍详情
 */
@Keep
data class YdgBookVo(
    var isLocal: Boolean,//是否为本地书籍
    val author: String,//作者
    val bookName: String,//书籍名称
    val bookType: Int,//书籍类型 0绘本 1阅读训练 2以读促写 3微视频 4故事 5童谣 6经典诵读 7名人故事
    var bookshelfType: Int,//0 我的   1精品 2感兴趣
    var chapterList: List<Chapter>? = ArrayList(),//图片地址
    val classTagId: String,//班级标签
    val classTagName: String?,//班级标签名称
    val coverUrl: String,//封面图
    val editorial: String,//责任编辑
    val englishType: Int,//英文书类型 0点读-英 1点读+云英 2点读-美 3点读+云美 4云英 5云美
    val formatType: Int,//0标准点读 1语音点 2动画视频点 3视频点 4TTS 5点读+E-TTS 6云点读
    val hdVideoUrl: String,
    val id: Int,
    var levelId: String, //等级linkLevelId
    val intro: String,//介绍印刷书籍
    val maxAge: Int,//最大年龄
    val minAge: Int,//最小年龄
    val originalWork: String,//原著
    val painter: String,//画家
    val pinyinType: Int,//拼音书籍类型 0 原点读书-拼音 1 绘点读书-拼音
    val publishingHouse: String,//出版社
    val quertionList: ArrayList<String>? = ArrayList(),
    val quitPoint: String?,// 退出点ID str
    val readNumber: Long,//阅读人数
    val relationType: Int,//0是普通关联  1是扩展关联
    val sdVideoUrl: String,//sd视频地址
    val sortNumber: String?,//sort越大排名越靠前
    val themeTagList: List<ThemeTag>? = emptyList(),// 叶子标签
    val translator: String,//译者
    val videoUrl: String,//视频地址
    val winPrize: String,//获奖信息
    val tag: List<String>? = emptyList(),// 标签
    var bookInfo: String?,// 出版信息
    //权限类型 1普通,2查看会员，3购买会员，4内购买，5免费制定用户群，6收费指定用户群
    var payType: String?,
    var memberType: String?,//会员等级,1普通,2查看会员，3购买会员，4内购买，5免费制定用户群，6收费指定用户群
    val bigSubjectTagList: List<ThemeTag>? = emptyList(),//学科标签,
    val subjectTagList: List<ThemeTag>? = emptyList(),//学科标签,
) : Serializable
