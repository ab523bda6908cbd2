/*
 * Serves as the base type for API objects. It keeps the JSON type, collects the properties a
 * subclass does not declare, and converts between classes through ActorConverter's mapper. Unknown
 * keys land in extras through the any-setter and are written back by the any-getter, so JSON and
 * Parcel round trips keep them. CREATOR reads what writeToParcel wrote, in the same order, to
 * rebuild the same subclass.
 */
package com.zhihu.android.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.zhihu.android.api.util.ActorConverter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the API's objects. The JSON "type" names the concrete class (ZHObjectDeserializer picks
 * it). A ZHObject travels in a Parcel as its class name and its JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZHObject implements Parcelable {

    @JsonProperty("type")
    public String type;

    /** The JSON properties that the concrete class doesn't declare. */
    private final Map<String, Object> extras = new LinkedHashMap<>();

    @JsonAnySetter
    public void set(String key, Object value) {
        // Called by Jackson for each property with no declared field; a repeated key overwrites
        // the earlier value, and insertion order is kept.
        extras.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> extras() {
        return extras;
    }

    /** A JSON property of this object by name, declared or not (null when absent). */
    public Object get(String key) {
        Object value = extras.get(key);
        // containsKey tells a stored null from an absent key, so only absent keys pay for the
        // conversion below. For example, get("name") on a Topic misses extras and is read from the
        // converted map.
        if (value == null && !extras.containsKey(key)) {
            // Converts the whole object on every call, so a caller reading many keys should
            // convert once itself.
            value = ActorConverter.create().convertValue(this, Map.class).get(key);
        }
        return value;
    }

    /** An ad, or a feed entry that carries one. */
    @JsonIgnore
    public boolean isFeedAd() {
        // false at this level.
        return false;
    }

    /** A card that links to an outside page from the explore list. */
    @JsonIgnore
    public boolean isExploreLink() {
        return "explore_link".equals(type);
    }

    /** The same data as another class (through the JSON mapper); null stays null. */
    public static <T> T to(Object object, Class<T> type) {
        // Builds a new object through the mapper, so the result shares no state with the input.
        return object == null ? null : ActorConverter.create().convertValue(object, type);
    }

    public static <T> T unpackFromObject(Object object, Class<T> type) {
        // Returns the same instance when it already has the type; otherwise it returns a converted
        // copy, and changes to that copy do not reach the original.
        return type.isInstance(object) ? type.cast(object) : to(object, type);
    }

    public static <T> T unpackFromBundle(Bundle bundle, String key, Class<T> type) {
        // A missing key makes bundle.get return null, and to() maps null to null.
        return bundle == null ? null : unpackFromObject(bundle.get(key), type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name goes first so the reader knows what to deserialize into; CREATOR must
        // read the two strings in this same order.
        dest.writeString(getClass().getName());
        try {
            dest.writeString(ActorConverter.toJson(this));
        } catch (JsonProcessingException e) {
            // writeToParcel cannot throw checked exceptions, so a serialization failure is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A ClassLoaderCreator lets Android pass the reading loader. Subclasses inherit this public
     * static field, so Android finds it when it looks up their CREATOR.
     */
    public static final Parcelable.Creator<ZHObject> CREATOR = new Parcelable.ClassLoaderCreator<ZHObject>() {
        @Override
        public ZHObject createFromParcel(Parcel source, ClassLoader loader) {
            try {
                // Loads and initializes the named class, falling back to ZHObject's loader when
                // none is given. The JSON then goes through ActorConverter, so any field a
                // subclass marks JsonIgnore comes back at its default.
                Class<?> type = Class.forName(source.readString(), true,
                        loader != null ? loader : ZHObject.class.getClassLoader());
                return (ZHObject) ActorConverter.fromJson(source.readString(), type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ZHObject createFromParcel(Parcel source) {
            // Same as the two-argument form with a null loader.
            return createFromParcel(source, null);
        }

        @Override
        public ZHObject[] newArray(int size) {
            return new ZHObject[size];
        }
    };
}
