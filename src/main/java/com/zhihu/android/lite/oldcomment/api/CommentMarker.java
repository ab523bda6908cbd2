/*
 * Empty marker interface with no members, so implementing it adds no behavior.
 */
package com.zhihu.android.lite.oldcomment.api;

public interface CommentMarker {
}
