/*
 * Describes a search as an extra of type 6, either as a prebuilt SearchInfo or as separate fields
 * for the query, session, position, ids, source and search type. The query-only constructor leaves
 * everything else null and sets the position to -1. All fields are final and set once.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.SearchInfo;
import com.zhihu.za.proto.SearchSource;

import java.util.List;

/**
 * A search: either a ready search info or its parts.
 */
public class SearchQueryExtra implements ZaExtraInfo {
    private final SearchInfo searchInfo;
    /**
     * Content-type restrictions of the search, kept by reference; null when built from the query
     * alone.
     */
    private final List<ContentType.Type> tags;
    private final String query;
    private final String sessionId;
    /**
     * -1, stored by the query-only constructor, stays distinct from a real position of 0.
     */
    private final int position;
    private final String searchId;
    private final String source;
    private final String requestId;
    private final SearchSource.Type searchType;

    /**
     * Nine positional arguments, five of them String (query, sessionId, searchId, source and
     * requestId), so two swapped ids still compile.
     */
    public SearchQueryExtra(SearchInfo searchInfo, List<ContentType.Type> tags, String query, String sessionId, int position, String searchId, String source, String requestId, SearchSource.Type searchType) {
        this.searchInfo = searchInfo;
        this.tags = tags;
        this.query = query;
        this.sessionId = sessionId;
        this.position = position;
        this.searchId = searchId;
        this.source = source;
        this.requestId = requestId;
        this.searchType = searchType;
    }

    public SearchQueryExtra(String query) {
        this(null, null, query, null, -1, null, null, null, null);
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    public List<ContentType.Type> getTags() {
        return tags;
    }

    public String getQuery() {
        return query;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPosition() {
        return position;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSource() {
        return source;
    }

    public String getRequestId() {
        return requestId;
    }

    public SearchSource.Type getSearchType() {
        return searchType;
    }

    @Override
    public int getExtraType() {
        return 6;
    }
}
