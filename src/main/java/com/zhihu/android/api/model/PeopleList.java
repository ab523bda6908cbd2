/*
 * A ZHObjectList whose entries parse as People, with nothing added.
 */
package com.zhihu.android.api.model;

public class PeopleList extends ZHObjectList<People> {
}
