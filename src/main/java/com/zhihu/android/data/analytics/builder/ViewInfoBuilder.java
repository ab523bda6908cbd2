/*
 * Builds a ViewInfo from an event's action, element, module path and url. It can append a suffix
 * to the url, and it sets the optional fields only when they carry a value.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.ViewInfo;
import com.zhihu.za.proto.ViewLocation;

import android.text.TextUtils;
import java.util.List;

/**
 * Builds the view an event happened in: its action, element, path and page.
 */
public class ViewInfoBuilder {
    public ViewInfo buildViewInfo(Action.Type action, Element.Type element, ElementName.Type elementName, List<ViewLocation> path,
                                  String url, boolean isIntent, String name, int id, String pathSuffix) {
        // The suffix is appended only when url is non-null and pathSuffix is non-empty. For
        // example, url "/question/1" with suffix "/answers" gives "/question/1/answers", a null
        // url stays null, and an empty suffix leaves the url unchanged.
        ViewInfo.Builder builder = new ViewInfo.Builder().action(action).element(element).element_name(elementName)
                .url(TextUtils.isEmpty(pathSuffix) || url == null ? url : url + pathSuffix).name(name);
        // is_intent is written only when true, so false leaves the field unset rather than
        // explicitly false.
        if (isIntent) {
            builder.is_intent(true);
        }
        if (path != null) {
            builder.path(path);
        }
        // A negative id such as -1 leaves the field unset, while 0 is kept as a real id.
        if (id >= 0) {
            builder.id(id);
        }
        return builder.build();
    }
}
