/*
 * Registers PreferenceHelper.INSTANCE on the application and checks its writes both through the
 * getters and through onPreferenceChanged, which emits one PreferenceChange per write with the key
 * and stored value. String lists are kept as a JSON array string, an int can be written under a
 * string resource id and read back by the resource's name, and a removal emits a null value.
 */
package com.zhihu.android.base.util.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zhihu.android.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceHelperTest {

    @Test
    public void storesValuesAndTellsSubscribersWhatChanged() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.INSTANCE.register(app);
        TestObserver<PreferenceHelper.PreferenceChange<Object>> changes =
                PreferenceHelper.INSTANCE.onPreferenceChanged().test();

        PreferenceHelper.INSTANCE.putStringList("history", Arrays.asList("a", "b"));
        // Written by resource id and read back below by the resource's key name, so both forms
        // must map to the same key.
        PreferenceHelper.INSTANCE.putInt(R.string.preference_id_parent_fragment_stack_limit, 3);
        PreferenceHelper.INSTANCE.remove("history");

        // 10 is the default, returned only when the key is missing.
        assertEquals(3, PreferenceHelper.INSTANCE.getInt("preference_id_parent_fragment_stack_limit", 10));
        changes.assertValueCount(3);
        assertEquals("history", changes.values().get(0).getKey());
        // The list is stored as JSON text, so the emitted value is that string, not a List.
        assertEquals("[\"a\",\"b\"]", changes.values().get(0).getValue());
        assertEquals(3, changes.values().get(1).getValue());
        // The third change is the removal of "history", which emits null.
        assertNull(changes.values().get(2).getValue());
    }

    @Test
    public void stringListsRoundTripAndEmptyListsRemoveTheKey() {
        PreferenceHelper.INSTANCE.register(RuntimeEnvironment.getApplication());
        PreferenceHelper.INSTANCE.putStringList("words", Arrays.asList("x", "y\"z"));
        // An item holding a quote comes back unchanged, so items are escaped when written.
        assertEquals(Arrays.asList("x", "y\"z"), PreferenceHelper.INSTANCE.getStringList("words", null));

        List<String> fallback = Collections.singletonList("default");
        // Writing an empty list removes the key, so the getter returns the fallback passed in.
        PreferenceHelper.INSTANCE.putStringList("words", Collections.emptyList());
        assertEquals(fallback, PreferenceHelper.INSTANCE.getStringList("words", fallback));
    }
}
