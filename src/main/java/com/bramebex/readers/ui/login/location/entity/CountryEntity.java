/*
 * Holds country dial-code entries in a static, insertion-ordered map keyed by string. The map is
 * filled from the bundled countrys.json asset by load, or from a caller-supplied map by loadData,
 * and destroy empties it. getAll returns a new map holding the same keys and list objects, so
 * callers can add or remove keys without touching the stored map.
 */
package com.bramebex.readers.ui.login.location.entity;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

@Keep
public class CountryEntity implements PyEntity {
    private static final String TAG = "CountryEntity";
    /**
     * 电话地区代号
     */
    public String mobilePrefix;

    /**
     * 国家名称
     */
    public String country;

    /**
     * 拼音
     */
    public String pinyin;

    /**
     * 国家国旗
     */
    public int flag;

    public CountryEntity(String mobilePrefix, String country, String pinyin, int flag) {
        this.mobilePrefix = mobilePrefix;
        this.country = country;
        this.flag = flag;
        this.pinyin = pinyin;
    }

    /**
     * 国家列表数据
     */
    private static final LinkedHashMap<String, List<CountryEntity>> countries = new LinkedHashMap<>();

    public static LinkedHashMap<String, List<CountryEntity>> getAll() {
        return new LinkedHashMap<>(countries);
    }

    /**
     * 加载国家列表数据
     *
     * @param appContext 上下文
     */
    public static void load(Context appContext) throws IOException, JSONException {
        InputStream inputStream = appContext.getResources().getAssets().open("countrys.json");
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined without their line breaks before parsing.
            stringBuilder.append(line);
        }
        reader.close();

        try {
            DataCountry dataCountry = new Gson().fromJson(stringBuilder.toString(), DataCountry.class);
            // Clearing happens only after parsing succeeds, so malformed JSON is logged and the
            // earlier contents are kept.
            countries.clear();
            countries.putAll(dataCountry.data);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    public static void loadData(LinkedHashMap<String, List<CountryEntity>> countries) {
        // A null map is ignored and keeps the current data; any other map replaces it entirely.
        if (countries == null) {
            return;
        }
        CountryEntity.countries.clear();
        CountryEntity.countries.putAll(countries);
    }

    public static void destroy() {
        countries.clear();
    }

    @Override
    public String toString() {
        return "Country{" +
                "mobilePrefix=" + mobilePrefix +
                ", country='" + country + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", flag=" + flag +
                '}';
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }
}
