package com.lorvivio.utils;

import com.lorvivio.data.SharedPreferencesManager;

import java.util.Locale;

/**
 * The app language as a lower-case code, stored under ZLangueage. Until one is chosen the
 * device language is used.
 */
public class ZLanguage {

    /**
     * Codes by row of the language list (LanguageRecyclerAdapter).
     */
    private static final String[] CODES = {"en", "th", "vi", "ko", "tr", "ru", "hi", "bn", "in", "pt", "uk", "de", "es", "mg", "fr", "sw"};

    private static ZLanguage instance;

    public static synchronized ZLanguage getInstance() {
        if (instance == null) {
            instance = new ZLanguage();
        }
        return instance;
    }

    public String getCurrentLanguage() {
        String language = SharedPreferencesManager.getZLangueage();
        if (language == null || language.isEmpty()) {
            language = Locale.getDefault().getLanguage();
        }
        return language.toLowerCase();
    }

    public boolean isCn() {
        return "zh".equals(getCurrentLanguage());
    }

    /**
     * Stores the code of the given row of the language list.
     */
    public void setLangueage(int position) {
        SharedPreferencesManager.setZLangueage(CODES[position]);
    }
}
