/*
 * Checks that model objects put into a Bundle come back intact after the Bundle is written to a
 * Parcel and read again, including a property set by name that has no declared field.
 */
package com.zhihu.android.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZHObjectTest {

    /** Fragments get their People, Comment, ... arguments back from a parcelled Bundle. */
    @Test
    public void travelsThroughAParcelledBundleWithItsUndeclaredProperties() {
        People people = new People();
        people.id = "a1b2c3";
        people.name = "Lin Mu";
        // A named property with no declared field behind it; it must still survive the parcel
        // round trip.
        people.set("badge_text", "gardener");
        AnswerList answers = new AnswerList();
        answers.data = Collections.singletonList(new Answer());
        answers.paging = new Paging();

        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_people", people);
        bundle.putParcelable("extra_answers", answers);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start; without it, readBundle would begin reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        // Reading needs a class loader that can find the model classes, so the test passes its
        // own.
        Bundle read = parcel.readBundle(getClass().getClassLoader());

        People back = ZHObject.unpackFromBundle(read, "extra_people", People.class);
        assertEquals("Lin Mu", back.name);
        assertEquals(people, back);
        assertEquals("gardener", back.get("badge_text"));
        // get also finds declared fields by name, not only properties added with set.
        assertEquals("a1b2c3", back.get("id"));
        AnswerList list = read.getParcelable("extra_answers");
        assertEquals(1, list.data.size());
        // A field left null before parcelling must still be null afterwards.
        assertNull(list.paging.next);
    }
}
