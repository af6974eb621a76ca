/*
 * Holds one static, insertion-ordered map from string keys to lists of country entries, shared by
 * all callers. The map is filled either by load, which parses the countrys.json asset with Gson,
 * or by loadData, which copies in a map the caller supplies. Both replace the previous contents,
 * and destroy empties the map. getAll hands out a copy so that callers cannot change the shared
 * map itself.
 */
package com.bramebex.readers.ui.login.location;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

import unnamed.co;

@Keep
public class CountryEntity {
    private static final String TAG = "CountryEntity";
    public int flag;
    // 国家编号
    public String mobilePrefix;
    // 国家名称
    public String country;
    public String pinyin;
    /**
     * LinkedHashMap keeps keys in the order they were inserted, and getAll passes that order on.
     */
    private static final LinkedHashMap<String, List<CountryEntity>> countries = new LinkedHashMap<>();

    public CountryEntity(String mobilePrefix, String country, String pinyin, int flag) {
        this.mobilePrefix = mobilePrefix;
        this.country = country;
        this.flag = flag;
        this.pinyin = pinyin;
    }

    public static void destroy() {
        countries.clear();
    }

    public static LinkedHashMap<String, List<CountryEntity>> getAll() {
        // This is a shallow copy: the lists and entities inside are still the shared ones.
        return new LinkedHashMap<>(countries);
    }

    public static void load(Context context) throws IOException, JSONException {
        // 开启流，并从assets中的countrys.json读取JSON
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("countrys.json")));
        String line;
        StringBuilder sb = new StringBuilder();
        // readLine drops line breaks, so the lines are joined directly, which is valid for JSON
        // whitespace.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();

        try {
            Gson gson = new Gson();
            co countryObjectForDeserialized = gson.fromJson(sb.toString(), co.class);
            // Clearing happens only after parsing succeeds, so a JsonSyntaxException leaves the
            // previous entries in place.
            countries.clear();
            countries.putAll(countryObjectForDeserialized.a);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void loadData(LinkedHashMap<String, List<CountryEntity>> country) {
        // A null map is ignored, so the current contents stay as they are.
        if (country == null) return;
        countries.clear();
        countries.putAll(country);
    }

    public String getPinyin() {
        return pinyin;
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

}
