/*
 * Gson target for countrys.json; CountryEntity.load copies its data map into the shared country
 * store.
 */
package com.bramebex.readers.ui.login.location.entity;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.List;

@Keep
public class DataCountry {
    int code = 0;
    String message;
    LinkedHashMap<String, List<CountryEntity>> data;
}
