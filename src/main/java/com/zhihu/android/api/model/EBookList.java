/*
 * A ZHObjectList whose entries parse as EBook, with nothing added.
 */
package com.zhihu.android.api.model;

public class EBookList extends ZHObjectList<EBook> {
}
