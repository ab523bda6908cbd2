/*
 * Holds one search tab's description in public fields that callers read directly.
 */
package com.zhihu.android.app.ui.fragment.search;

import com.zhihu.android.lite.R;
import com.zhihu.android.module.AppHolder;

/**
 * One tab of the search results: its type code, key, title and the hybrid page that shows it.
 * The server's tabs give all three; the fixed tabs are built from a type code and have no page.
 */
public class SearchTabConfig {
    public int mSearchType;
    public String mSearchKey;
    public String mSearchTabTitle;
    public String mHybrid;

    /**
     * Leaves mSearchType at 0, a code the int constructor maps to general.
     */
    public SearchTabConfig(String key, String title, String hybrid) {
        mSearchKey = key;
        mSearchTabTitle = title;
        mHybrid = hybrid;
    }

    /**
     * Leaves mHybrid null.
     */
    public SearchTabConfig(int type) {
        mSearchType = type;
        int title;
        // Unlisted codes fall through to general; for example, 4 gives the key topic and 3 gives
        // general.
        switch (type) {
            case 2:
                mSearchKey = "people";
                title = R.string.search_label_people;
                break;
            case 4:
                mSearchKey = "topic";
                title = R.string.search_label_topic;
                break;
            case 8:
                mSearchKey = "column";
                title = R.string.search_label_column;
                break;
            case 17:
                mSearchKey = "live";
                title = R.string.search_label_live;
                break;
            case 20:
                mSearchKey = "publication";
                title = R.string.search_label_ebook;
                break;
            default:
                mSearchKey = "general";
                title = R.string.search_label_general;
                break;
        }
        // The title is resolved once here through the application context, so it stays in the
        // language in force at construction.
        mSearchTabTitle = AppHolder.instance.getString(title);
    }

    public String getSearchTabTitle() {
        return mSearchTabTitle;
    }
}
