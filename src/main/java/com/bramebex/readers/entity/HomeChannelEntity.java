/*
 * Describes one home-page module and carries every content list a module can hold: banners, books,
 * knowledge items, and a single collection or a list of collections. It only stores these values.
 * modelType, fixedModuleType, compilationStyle and viewTypeSubType are plain ints that this class
 * does not interpret. Two flags, for banner sorting and item refresh, start false and are changed
 * through their setters.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HomeChannelEntity {

    @Keep
    private int compilationStyle; // 合集的样式类型

    @Keep
    private List<HomeItemBannerEntity> bannerList;

    @Keep
    private List<HomeItemBookEntity> bookList;

    @Keep
    private int channelId;

    /**
     * Both boolean flags in this class read false until a setter changes them.
     */
    @Keep
    private boolean isBannerSort = false;

    public boolean isBannerSort() {
        return isBannerSort;
    }

    public void setBannerSort(boolean bannerSort) {
        isBannerSort = bannerSort;
    }

    @Keep
    private int fixedModuleType; // 固定模块类型

    /**
     * gradeId is an int here while id is a String; AccountInfoBean keeps grade ids as Strings, so
     * comparing the two needs a conversion.
     */
    @Keep
    private int gradeId;

    @Keep
    private String id;

    /**
     * The accessors for this field are getItemRefresh and setItemRefresh, so code that maps by
     * accessor name sees a property called itemRefresh, not isItemRefresh.
     */
    private boolean isItemRefresh = false;

    @Keep
    private List<HomeItemKnowledgeEntity> knowledgeList;

    @Keep
    private String modelName;

    @Keep
    private int modelType;

    @Keep
    private int viewTypeSubType;

    public int getViewTypeSubType() {
        return viewTypeSubType;
    }

    public void setViewTypeSubType(int viewTypeSubType) {
        this.viewTypeSubType = viewTypeSubType;
    }

    /**
     * Both compilation fields stay null unless set, so a module may carry one, the other, or
     * neither.
     */
    private HomeItemCollectionEntity singleCompilation;  //  单图合集

    private List<HomeItemCollectionEntity> moreCompilationList; // 多图合集

    /**
     * The list getters return the stored references as they are, and any of them may be null.
     */
    @Keep
    public List<HomeItemBannerEntity> getBannerList() {
        return bannerList;
    }

    @Keep
    public List<HomeItemBookEntity> getBookList() {
        return bookList;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCompilationStyle() {
        return compilationStyle;
    }

    public int getFixedModuleType() {
        return fixedModuleType;
    }

    @Keep
    public int getGradeId() {
        return gradeId;
    }

    @Keep
    public String getId() {
        return id;
    }

    public boolean getItemRefresh() {
        return isItemRefresh;
    }

    @Keep
    public List<HomeItemKnowledgeEntity> getKnowledgeList() {
        return knowledgeList;
    }

    @Keep
    public String getModelName() {
        return modelName;
    }

    public int getModelType() {
        return modelType;
    }

    public List<HomeItemCollectionEntity> getMoreCompilationList() {
        return moreCompilationList;
    }

    public HomeItemCollectionEntity getSingleCompilation() {
        return singleCompilation;
    }

    public void setBannerList(List<HomeItemBannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setBookList(List<HomeItemBookEntity> bookList) {
        this.bookList = bookList;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCompilationStyle(int compilationStyle) {
        this.compilationStyle = compilationStyle;
    }

    public void setFixedModuleType(int fixedModuleType) {
        this.fixedModuleType = fixedModuleType;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemRefresh(boolean itemRefresh) {
        isItemRefresh = itemRefresh;
    }

    public void setKnowledgeList(List<HomeItemKnowledgeEntity> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setMoreCompilationList(List<HomeItemCollectionEntity> moreCompilationList) {
        this.moreCompilationList = moreCompilationList;
    }

    public void setSingleCompilation(HomeItemCollectionEntity singleCompilation) {
        this.singleCompilation = singleCompilation;
    }
}
