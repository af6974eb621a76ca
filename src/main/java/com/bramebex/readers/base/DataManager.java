/*
 * Central store for app preferences and for paths to downloaded book files. A lazily created
 * singleton opens five SharedPreferences files. Four of them have names prefixed with the current
 * child id, and the user cache has a fixed name. Most accessors read or write a single key through
 * PreferenceHelper and return a fixed default when the key is missing. Static helpers build file
 * paths under the app's private books directory, and loadBook parses a book's JSON from there.
 */
package com.bramebex.readers.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.bramebex.readers.entity.AccountInfoBean;
import com.bramebex.readers.entity.CacheAgeSettingEntity;
import com.bramebex.readers.entity.HomeChannelEntity;
import com.bramebex.readers.entity.YdgBookVo;
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.PreferenceHelper;

public class DataManager {

    /**
     * Set once by getInstance, which builds it on first use.
     */
    public static DataManager instance;
    /**
     * Opened in the constructor, so the child-specific names are fixed when the instance is
     * created; a later change of child id does not move these fields to other files.
     */
    public final SharedPreferences userCache;
    public final SharedPreferences dataCache;
    public final SharedPreferences shelfCache;
    public final SharedPreferences homeCache;
    public final SharedPreferences collegeCache;

    public static String getCollegeCacheName() {
        // For child id 12 this gives "12_app_college_cache"; the home, data and shelf names follow
        // the same pattern.
        return ConfigManager.getInstance().getChildrenId() + "_app_college_cache";
    }

    public static String getHomeCacheName() {
        return ConfigManager.getInstance().getChildrenId() + "_app_home_cache";
    }

    public static String getDataCacheName() {
        return ConfigManager.getInstance().getChildrenId() + "_app_data_cache";
    }

    public static String getUserCacheName() {
        // The name has no child id, so values in the user cache are shared by every child on the
        // device.
        return "no_user_app_data_cache";
    }

    public static String getShelfCacheName() {
        return ConfigManager.getInstance().getChildrenId() + "_app_shelf_cache";
    }


    public static boolean hasBookFile(int bookId) {
        return new File(getBookJsonPath(bookId)).exists();
    }

    /**
     * Returns null when the file is absent or when opening or parsing it throws; the error is
     * logged, and try-with-resources closes both streams in either case.
     */
    public static YdgBookVo loadBook(int bookId) {
        try {
            if (hasBookFile(bookId)) {
                Gson gson = new Gson();
                try (FileInputStream fis = new FileInputStream(getBookJsonPath(bookId));
                     InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8)) {
                    // The anonymous subclass records the full generic type for Gson to deserialize
                    // into.
                    TypeToken<YdgBookVo> typeToken = new TypeToken<YdgBookVo>() {
                    };
                    YdgBookVo defaultVo = gson.fromJson(isr, typeToken.getType());
                    return defaultVo;
                }
            }
        } catch (Exception e) {
            AppLogger.log("e", "e:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static String getBookJsonPath(int bookId) {
        // For book 42 this gives the app files dir followed by "/books/42/file/42.json".
        return getBooksRoot() + bookId + "/file/" + bookId + ".json";
    }

    public static String getBookDir(int bookId) {
        return getBooksRoot() + bookId + "/file";
    }

    /**
     * Builds the clip path from the book id, the word and its pinyin in parentheses, under that
     * book's pinyin folder.
     */
    public static File getPinyinAudioFile(int bookId, String word, String py) {
        File file = new File(getBooksRoot() + "/" + bookId + "/file/pinyin/" + word + "(" + py + ").mp3");
        return file;
    }

    /**
     * Resolves to the same file as getPinyinAudioFile.
     */
    public static File getPinyinAudioFileTts(int bookId, String word, String py) {
        return getPinyinAudioFile(bookId, word, py);
    }

    public static String getBooksRoot() {
        // Depends on App.instance having been set before any path is built.
        return App.instance.getFilesDir() + "/books/";
    }


    public static String getHdVideoPath(int bookId) {
        // For book 42 this gives "books/42/42_hd.mp4" under the files dir; the SD version ends in
        // "_sd.mp4".
        return DataManager.getBooksRoot() + bookId + File.separator + bookId + "_hd" + ".mp4";
    }

    public static String getSdVideoPath(int bookId) {
        return DataManager.getBooksRoot() + bookId + File.separator + bookId + "_sd" + ".mp4";
    }


    public static DataManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public DataManager() {
        userCache = AppContextHolder.getContext().getSharedPreferences(getUserCacheName(), Context.MODE_PRIVATE);
        dataCache = AppContextHolder.getContext().getSharedPreferences(getDataCacheName(), Context.MODE_PRIVATE);
        shelfCache = AppContextHolder.getContext().getSharedPreferences(getShelfCacheName(), Context.MODE_PRIVATE);
        homeCache = AppContextHolder.getContext().getSharedPreferences(getHomeCacheName(), Context.MODE_PRIVATE);
        collegeCache = AppContextHolder.getContext().getSharedPreferences(getCollegeCacheName(), Context.MODE_PRIVATE);
    }

    //--------------------自动播放--------------------------
    public void setReadShowAutoPlay(boolean autoPlay) {
        PreferenceHelper.put(dataCache, "READ_SHOW_AUTO_PLAY", autoPlay);
    }

    public boolean isReadShowAutoPlay() {
        // Auto play is off until it is set.
        return (Boolean) PreferenceHelper.get(dataCache, "READ_SHOW_AUTO_PLAY", false);
    }
    //--------------------自动播放-------------------------

    //--------------------记录阅读进度--------------------------
    public void setBookPage(int cur, int bookId) {
        PreferenceHelper.put(dataCache, "pref_key_book_page_" + bookId, cur);
    }

    public int getBookPage(int bookId) {
        // Pages default to 1, not 0, when nothing has been stored for the book.
        return (Integer) PreferenceHelper.get(dataCache, "pref_key_book_page_" + bookId, 1);
    }

    public void setBookPagePos(float cur, int bookId) {
        // Each book has its own key, made by appending the id: book 42 uses
        // "pref_key_book_page_pos_42".
        PreferenceHelper.put(dataCache, "pref_key_book_page_pos_" + bookId, cur);
    }

    public void setVideoPos(Long videopos, int bookId) {
        PreferenceHelper.put(dataCache, "pref_key_video_pos_" + bookId, videopos);
    }

    public float getBookPagePos(int bookId) {
        // The in-page position defaults to 0f and the video position to 0L when nothing is stored.
        return (Float) PreferenceHelper.get(dataCache, "pref_key_book_page_pos_" + bookId, 0f);
    }

    public Long getVideoPos(int bookId) {
        return (Long) PreferenceHelper.get(dataCache, "pref_key_video_pos_" + bookId, 0L);
    }
    //--------------------记录阅读进度--------------------------

    //--------------------是否阅读弹层--------------------------
    public void setReadShowInfoWin(boolean show) {
        PreferenceHelper.put(dataCache, "READ_SHOW_INFO_WIN", show);
    }

    public boolean shouldShowReadInfoWin() {
        // The info window is shown by default; isShowReadInfoWin returns this same value.
        return (Boolean) PreferenceHelper.get(dataCache, "READ_SHOW_INFO_WIN", true);
    }

    public boolean isShowReadInfoWin() {
        return shouldShowReadInfoWin();
    }
    //--------------------是否阅读弹层--------------------------

    //--------------------书城版本控制--------------------------


    public void setVersionHide(String version) {
        PreferenceHelper.put(dataCache, "version_hide", version);
    }

    public String getVersionHide() {
        // An empty string means no version has been stored; getIgnoreVersion returns this same
        // value.
        return (String) PreferenceHelper.get(dataCache, "version_hide", "");
    }

    public String getIgnoreVersion() {
        return getVersionHide();
    }
    //--------------------书城版本控制--------------------------


    //--------------------个性化推荐弹层--------------------------

    public void setShowPersonalize(boolean show) {
        PreferenceHelper.put(userCache, "Show_Personalize", show);
    }

    public boolean isShowPersonalize() {
        // Stored in the user cache, so it is not tied to the current child, and it defaults to
        // showing the dialog.
        return (Boolean) PreferenceHelper.get(userCache, "Show_Personalize", true);
    }
    //--------------------个性化推荐弹层--------------------------

    //--------------------是否点读指引-----------------------------

    public void setReadGuide(int pz) {
        PreferenceHelper.put(dataCache, "READ_GUIDE", pz);
    }

    public int getReadGuide() {
        // Defaults to 0 (guide not yet shown) when never set; finishing the guide stores 1.
        return (Integer) PreferenceHelper.get(dataCache, "READ_GUIDE", 0);
    }
    //--------------------是否点读指引-----------------------------

    //-------------------是否展示识字----------------------------
    public void setReadShowShizi(boolean show) {
        PreferenceHelper.put(dataCache, "READ_SHOW_SHIZI", show);
    }

    public boolean isReadShowShizi() {
        return (Boolean) PreferenceHelper.get(dataCache, "READ_SHOW_SHIZI", false);
    }
    //-------------------是否展示识字----------------------------

    //-------------------年龄段选择----------------------------
    public void setSelectAgeId(String id) {
        PreferenceHelper.put(userCache, "selectAgeId", id);
    }

    public String getSelectAgeId() {
        // The selected age id lives in the user cache and is one of the two keys that
        // clearUserInfo removes.
        return (String) PreferenceHelper.get(userCache, "selectAgeId", "");
    }

    public void setPilotGuideDialogFirst(boolean isFirst) {
        PreferenceHelper.put(userCache, "pilotGuideDialogFirst", isFirst);
    }

    public boolean isPilotGuideDialogFirst() {
        return (Boolean) PreferenceHelper.get(userCache, "pilotGuideDialogFirst", false);
    }

    //-------------------年龄段选择----------------------------


    //-------------------声音播放的页面进行展示------------------------
    public void setBookSoundViewEnabled(boolean v) {
        PreferenceHelper.put(dataCache, "BookSoundView", v);
    }

    public boolean isBookSoundViewEnabled() {
        // The sound view is enabled by default.
        return (Boolean) PreferenceHelper.get(dataCache, "BookSoundView", true);
    }

    //-------------------声音播放的页面进行展示------------------------


    //-------------------同意协议----------------------------

    public void setAgreement2Shown(boolean shown) {
        PreferenceHelper.put(userCache, "SHOW_AGREEMENT2", shown);
    }

    public boolean isAgreement2Shown() {
        return (Boolean) PreferenceHelper.get(userCache, "SHOW_AGREEMENT2", false);
    }
    //-------------------同意协议----------------------------

    //-------------------视频提示音量调整----------------------------
    public void setVideoLoudness(int vl) {
        PreferenceHelper.put(dataCache, "VideoLoudness", vl);
    }

    public int getVideoLoudness() {
        return (Integer) PreferenceHelper.get(dataCache, "VideoLoudness", 0);
    }

    //-------------------视频提示音量调整----------------------------

    public void setPermission(String permission, int vl) {
        // Each permission name gets its own key: "CAMERA" is stored under "Permissions_CAMERA",
        // and reading it back gives 0 when nothing was stored.
        PreferenceHelper.put(dataCache, "Permissions_" + permission, vl);
    }

    public int getPermission(String permission) {
        return (Integer) PreferenceHelper.get(dataCache, "Permissions_" + permission, 0);
    }

    public void markLookPreVideo() {
        // There is no way to reset this flag here; markVideoPlayed and isVideoPlayed use the same
        // key.
        PreferenceHelper.put(userCache, "LookPreVideo", true);
    }

    public boolean isLookPreVideo() {
        return (Boolean) PreferenceHelper.get(userCache, "LookPreVideo", false);
    }

    public void markVideoPlayed() {
        markLookPreVideo();
    }

    public boolean isVideoPlayed() {
        return isLookPreVideo();
    }

    public void setLibraryGuide(int libraryGuide) {
        PreferenceHelper.put(homeCache, "libraryGuide", libraryGuide);
    }

    public void setHomeModeList(List<HomeChannelEntity> homeModeList) {
        PreferenceHelper.put(homeCache, "homeModeList", homeModeList);
    }

    public void saveHomeModeList(List<HomeChannelEntity> homeModeList) {
        setHomeModeList(homeModeList);
    }

    /**
     * Reads the raw string stored under "homeModeList" and parses it with Gson. A missing or empty
     * value, or any parse error, gives null rather than an empty list.
     */
    public List<HomeChannelEntity> getHomeModeList() {
        Type type = new TypeToken<ArrayList<HomeChannelEntity>>() {
        }.getType();
        Gson gson = new Gson();
        String json = homeCache.getString("homeModeList", "");
        List<HomeChannelEntity> homeModeList = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                homeModeList = gson.fromJson(json, type);
            }
        } catch (Throwable ignored) {
        }
        return homeModeList;
    }

    public void setHomeChannelList(List<AccountInfoBean.ChannelListDTO> homeChannelList) {
        // Copies the input into a LinkedList before storing it, so a null argument throws
        // NullPointerException here. The age and shelf setters do the same.
        LinkedList<AccountInfoBean.ChannelListDTO> newChannelList = new LinkedList<>(homeChannelList);
        PreferenceHelper.putList(homeCache, "homeChannelList", newChannelList);
    }

    public List<AccountInfoBean.ChannelListDTO> getHomeChannelList() {
        return PreferenceHelper.getList(homeCache, "homeChannelList", AccountInfoBean.ChannelListDTO.class);
    }

    public void saveHomeChannelList(List<AccountInfoBean.ChannelListDTO> homeChannelList) {
        setHomeChannelList(homeChannelList);
    }

    public void setHomeSelectAge(CacheAgeSettingEntity cacheAgeSettingEntity) {
        PreferenceHelper.put(homeCache, "homeSelectAge", cacheAgeSettingEntity);
    }

    public CacheAgeSettingEntity getHomeSelectAge() {
        // Returns a new empty entity when nothing is stored, never null from the default path.
        return (CacheAgeSettingEntity) PreferenceHelper.get(homeCache, "homeSelectAge", new CacheAgeSettingEntity());
    }

    public CacheAgeSettingEntity getCacheAgeSetting() {
        return getHomeSelectAge();
    }

    public void setHomeAgeList(List<AccountInfoBean.GradeListDTO> homeAgeList) {
        LinkedList<AccountInfoBean.GradeListDTO> newHomeAgeList = new LinkedList<>(homeAgeList);
        PreferenceHelper.putList(homeCache, "homeAgeList", newHomeAgeList);
    }

    public List<AccountInfoBean.GradeListDTO> getHomeAgeList() {
        return PreferenceHelper.getList(homeCache, "homeAgeList", AccountInfoBean.GradeListDTO.class);
    }

    public boolean clearHomeCache() {
        // Returns true only when there was something to clear; apply updates memory at once and
        // writes to disk in the background.
        if (!homeCache.getAll().isEmpty()) {
            homeCache.edit().clear().apply();
            return true;
        } else {
            return false;
        }
    }

    public void setSkipLogin() {
        PreferenceHelper.put(userCache, "skipLogin", true);
    }

    public boolean isSkipLogin() {
        return (Boolean) PreferenceHelper.get(userCache, "skipLogin", false);
    }

    public void clearUserInfo() {
        // Removes only the age selection and the skip-login flag; other user-cache flags, such as
        // agreement and guide state, survive.
        userCache.edit().remove("selectAgeId").remove("skipLogin").apply();
    }

    public void setShelfModeList(List<YdgBookBriefVo> shelfModeList) {
        LinkedList<YdgBookBriefVo> newShelfModeList = new LinkedList<>(shelfModeList);
        PreferenceHelper.putList(shelfCache, "shelfModeList", newShelfModeList);
    }

    public List<YdgBookBriefVo> getShelfModeList() {
        return PreferenceHelper.getList(shelfCache, "shelfModeList", YdgBookBriefVo.class);
    }

    public void setShelfList(List<YdgBookBriefVo> shelfList) {
        // The shelf list and the shelf mode list share the same key in the shelf cache.
        setShelfModeList(shelfList);
    }

    public List<YdgBookBriefVo> getShelfList() {
        return getShelfModeList();
    }
}
