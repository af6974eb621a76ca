/*
 * Wraps a locale list behind a strategy object and delegates every query, equality check and hash
 * to it. The only strategy built here wraps the platform LocaleList, so creating instances needs
 * API 24. Lists come from varargs locales or a comma-separated string of language tags, and a null
 * or empty string falls back to one shared empty instance. LocaleHelper adds tag parsing and a
 * loose locale match that treats the two pseudo-locales apart.
 */
package unnamed;

import android.os.LocaleList;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;

import java.util.Locale;

public final class LocaleListWrapper {
    /**
     * Built during class initialization from zero locales, so it also goes through the API-24
     * LocaleList constructor.
     */
    public static final LocaleListWrapper EMPTY = LocaleListWrapper.forLocales();
    public final LocaleListStrategy list;

    public LocaleListWrapper(LocaleListStrategy strategy) {
        this.list = strategy;
    }

    public static LocaleListWrapper forLocales(Locale... locales) {
        return LocaleListWrapper.wrap(LocaleListApi.create(locales));
    }

    public static LocaleListWrapper forLanguageTags(String s) {
        if(s != null && !s.isEmpty()) {
            // The -1 limit keeps empty pieces, so "en,,fr" gives three tags. LocaleList rejects
            // repeated locales, so input such as "en,en" makes the constructor throw.
            String[] tags = s.split(",", -1);
            Locale[] locales = new Locale[tags.length];
            for(int i = 0; i < tags.length; ++i) {
                locales[i] = LocaleHelper.parseTag(tags[i]);
            }
            return LocaleListWrapper.forLocales(locales);
        }
        return LocaleListWrapper.getEmpty();
    }

    public static LocaleListWrapper getEmpty() {
        return LocaleListWrapper.EMPTY;
    }

    @RequiresApi(api = 24)
    public static LocaleListWrapper wrap(LocaleList localeList) {
        return new LocaleListWrapper(new LocaleListStrategy24(localeList));
    }

    public Locale get(int index) {
        return this.list.get(index);
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if(!(other instanceof LocaleListWrapper)) {
            return false;
        }
        // Equality and hashCode below both go through the strategy, which keeps them consistent.
        return this.list.equals(((LocaleListWrapper)other).list);
    }

    @IntRange(from = 0L)
    public int size() {
        return this.list.size();
    }

    public String toLanguageTags() {
        return this.list.toLanguageTags();
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public String toString() {
        return this.list.toString();
    }

    @RequiresApi(api = 24)
    public static class LocaleListApi {
        public static LocaleList create(Locale... locales) {
            return new LocaleList(locales);
        }

        public static LocaleList getAdjustedSystem() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getSystemDefault() {
            return LocaleList.getDefault();
        }
    }

    @RequiresApi(api = 21)
    public static class LocaleHelper {
        // Pseudo-locales used for testing layouts (accented English and right-to-left Arabic).
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale parseTag(String s) {
            return Locale.forLanguageTag(s);
        }

        public static boolean isPseudoLocale(Locale locale) {
            Locale[] pseudoLocales = LocaleHelper.PSEUDO_LOCALES;
            for(int i = 0; i < pseudoLocales.length; ++i) {
                if(pseudoLocales[i].equals(locale)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Equal locales match and differing languages never do; past that, a pseudo-locale on
         * either side means no match. If the first locale has a script, the scripts must agree. If
         * it has none, a first locale without a country matches any country. The test is
         * one-sided: when neither has a script, en against en-US matches, but en-US against en
         * does not.
         */
        public static boolean isSameLocale(Locale locale, Locale other) {
            if(locale.equals(other)) {
                return true;
            }
            if(!locale.getLanguage().equals(other.getLanguage())) {
                return false;
            }
            if(!LocaleHelper.isPseudoLocale(locale) && !LocaleHelper.isPseudoLocale(other)) {
                String script = ScriptUtil.getScript(locale);
                if(script.isEmpty()) {
                    String country = locale.getCountry();
                    return country.isEmpty() || country.equals(other.getCountry());
                }
                return script.equals(ScriptUtil.getScript(other));
            }
            return false;
        }
    }
}
