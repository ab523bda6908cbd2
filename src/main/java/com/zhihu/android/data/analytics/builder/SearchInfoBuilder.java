/*
 * Assembles a SearchInfo message from one search's query strings, result list and source in a
 * single builder chain. The content-type restriction is the one optional part.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.ListInfo;
import com.zhihu.za.proto.SearchInfo;
import com.zhihu.za.proto.SearchSource;

import java.util.List;

/**
 * Builds the info of a search.
 */
public class SearchInfoBuilder {
    public SearchInfo build(List<ContentType.Type> types, String query, String presetQuery, int position, ListInfo result,
                            String hybridSource, String rawQuery, String nextQuery, SearchSource.Type source) {
        SearchInfo.Builder builder = new SearchInfo.Builder().query(query).preset_query(presetQuery).result(result)
                .hybrid_search_source(hybridSource).raw_query(rawQuery).next_query(nextQuery).search_source(source);
        // A null types list skips restrict_type, so that field keeps the builder's default, while
        // a non-null list, even an empty one, is handed over as is.
        if (types != null) {
            builder.restrict_type(types);
        }
        return builder.build();
    }
}
