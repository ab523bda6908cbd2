/*
 * Defines an immutable protocol buffer message that carries identifier strings, 64-bit ids,
 * per-period newness flags, retention counters, two enum values and one nested UserProfile,
 * together with its Builder and its Wire ProtoAdapter. Callers fill a mutable Builder, and build()
 * freezes it into an IDInfo whose one list becomes an immutable copy; newBuilder() goes the other
 * way for edits. The private adapter turns instances into wire bytes and back: encodedSize and
 * encode walk the fields in tag order and skip nulls, while decode feeds tags into a fresh Builder
 * and keeps whatever it cannot map as unknown fields. Unknown fields stay with each instance,
 * count in equals and hashCode, and are written after the known fields, so a decode-then-encode
 * round trip keeps them; redact drops them.
 */
package com.zhihu.za.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;
import java.util.List;

/**
 * Every field is a nullable boxed value, and null means absent. toString, encodedSize and encode
 * skip absent fields. All fields are final, and the single list field is held as an immutable
 * copy, so an instance cannot change after construction; the only way to vary one is newBuilder(),
 * then edit, then build().
 */
public final class IDInfo extends Message<IDInfo, IDInfo.Builder> {
    /**
     * One adapter instance that both constructors hand to the Message superclass, so serialization
     * through the base class runs ProtoAdapter_IDInfo below.
     */
    public static final ProtoAdapter<IDInfo> ADAPTER = new ProtoAdapter_IDInfo();

    /**
     * Schema default for user_track_id. The DEFAULT_ constants that follow do the same for their
     * own fields. No method in this class fills them in, so a field missing from the input stays
     * null on the decoded instance rather than taking the default.
     */
    public static final String DEFAULT_USER_TRACK_ID = "";

    /**
     * Fixed serial version for Java serialization of the message; it stays at 0 across field
     * additions, so compatibility depends on the superclass's serialized form.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Default for user_id and, further down, DEFAULT_MEMBER_ID; both are Long so they match the
     * boxed INT64 fields directly.
     */
    public static final Long DEFAULT_USER_ID = 0L;

    public static final String DEFAULT_DEVICE_ID = "";

    public static final String DEFAULT_CLIENT_ID = "";

    public static final String DEFAULT_RESPONSE_ID = "";

    /**
     * Default for session_index; it has the same Integer type as the field, so it can be compared
     * with equals without unboxing.
     */
    public static final Integer DEFAULT_SESSION_INDEX = 0;

    public static final Boolean DEFAULT_IS_USER_ID_DAY_NEW = false;

    public static final Boolean DEFAULT_IS_USER_ID_HOUR_NEW = false;

    public static final Boolean DEFAULT_IS_CLIENT_ID_DAY_NEW = false;

    public static final Boolean DEFAULT_IS_CLIENT_ID_HOUR_NEW = false;

    public static final Boolean DEFAULT_IS_DEVICE_ID_DAY_NEW = false;

    public static final Boolean DEFAULT_IS_DEVICE_ID_HOUR_NEW = false;

    /**
     * Default for user_type; decode only sets user_type when the number on the wire matches a
     * known User.Type constant.
     */
    public static final User.Type DEFAULT_USER_TYPE = User.Type.Unknown;

    public static final Boolean DEFAULT_IS_USER_LOGGED_IN = false;

    public static final Boolean DEFAULT_IS_VALID_DEVICE = false;

    public static final Boolean DEFAULT_IS_GUEST_HASH_ID_DAY_NEW = false;

    public static final Boolean DEFAULT_IS_GUEST_HASH_ID_HOUR_NEW = false;

    public static final Boolean DEFAULT_IS_MEMBER_HASH_ID_DAY_NEW = false;

    public static final Boolean DEFAULT_IS_MEMBER_HASH_ID_HOUR_NEW = false;

    /**
     * Default for the field literally named deprecated_field (tag 25), which is still read and
     * written like any other boolean.
     */
    public static final Boolean DEFAULT_DEPRECATED_FIELD = false;

    public static final Long DEFAULT_MEMBER_ID = 0L;

    public static final Boolean DEFAULT_IS_IDFA_DAY_NEW = false;

    public static final Boolean DEFAULT_IS_IDFA_HOUR_NEW = false;

    public static final Boolean DEFAULT_IS_CURRENT_WEEK_ACTIVE = false;

    public static final Boolean DEFAULT_IS_RETAIN_TWO_WEEK = false;

    public static final Boolean DEFAULT_IS_RETAIN_THREE_WEEK = false;

    public static final Boolean DEFAULT_IS_RETAIN_FOUR_WEEK = false;

    public static final Boolean DEFAULT_IS_LOYALTY = false;

    /**
     * Defaults for the three retention counters, all INT32 on the wire.
     */
    public static final Integer DEFAULT_RETAIN_DAY_NUM = 0;

    public static final Integer DEFAULT_RETAIN_WEEK_NUM = 0;

    public static final Integer DEFAULT_RETAIN_MONTH_NUM = 0;

    /**
     * Defaults for the three diff counters; the fields themselves may hold negative values, which
     * the INT32 encoding accepts.
     */
    public static final Integer DEFAULT_DAY_DIFF = 0;

    public static final Integer DEFAULT_WEEK_DIFF = 0;

    public static final Integer DEFAULT_MONTH_DIFF = 0;

    public static final Boolean DEFAULT_IS_CLIENT_ID_WEEK_NEW = false;

    /**
     * Default for org_status; like user_type, an unrecognised wire number is kept in the unknown
     * fields instead of being stored here.
     */
    public static final Org.Status DEFAULT_ORG_STATUS = Org.Status.Unknown;

    public static final Boolean DEFAULT_IS_CLIENT_ID_MONTH_NEW = false;

    public static final Boolean DEFAULT_IS_PACKAGE_DAY_NEW = false;

    public static final String DEFAULT_SESSION_ID = "";

    public static final String DEFAULT_IDFA = "";

    public static final String DEFAULT_MEMBER_HASH_ID = "";

    public static final String DEFAULT_GUEST_HASH_ID = "";

    /**
     * INT64 is a plain varint: small non-negative ids take few bytes, but any negative value takes
     * ten bytes plus its one-byte key.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long user_id;

    /**
     * Strings are length-delimited: device_id "abc" costs one key byte, one length byte and three
     * data bytes, five in all.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String client_id;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String response_id;

    /**
     * Repeated string. Each element goes out as its own tag-5 record, and decode appends one
     * element per record in arrival order. The instance always holds an immutable copy built by
     * the constructor, never the Builder's live list.
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    @Deprecated
    public final List<String> experiment_id;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String session_id;

    /**
     * Tags 1 to 15 fit in a one-byte key, so session_index 3 encodes in two bytes.
     */
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer session_index;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_user_id_day_new;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_user_id_hour_new;

    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_client_id_day_new;

    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_client_id_hour_new;

    @WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_device_id_day_new;

    @WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_device_id_hour_new;

    /**
     * Enum stored as its User.Type constant; on the wire it is the constant's number as a varint.
     * An unrecognised number never lands here but is kept under tag 14 in the unknown fields.
     */
    @WireField(
        tag = 14,
        adapter = "com.zhihu.za.proto.User$Type#ADAPTER"
    )
    public final User.Type user_type;

    @WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_user_logged_in;

    /**
     * From tag 16 on, the field key needs two varint bytes, so is_valid_device true costs three
     * bytes where the same flag under tags 8 to 13 costs two.
     */
    @WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_valid_device;

    @WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String idfa;

    @WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_track_id;

    @WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String member_hash_id;

    @WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Deprecated
    public final String guest_hash_id;

    @WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Deprecated
    public final Boolean is_guest_hash_id_day_new;

    @WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Deprecated
    public final Boolean is_guest_hash_id_hour_new;

    @WireField(
        tag = 23,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_member_hash_id_day_new;

    @WireField(
        tag = 24,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_member_hash_id_hour_new;

    @WireField(
        tag = 25,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Deprecated
    public final Boolean deprecated_field;

    /**
     * Second INT64 id, with the same ten-byte cost for negative values as user_id.
     */
    @WireField(
        tag = 26,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long member_id;

    @WireField(
        tag = 27,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_idfa_day_new;

    @WireField(
        tag = 28,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_idfa_hour_new;

    @WireField(
        tag = 29,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Deprecated
    public final Boolean is_current_week_active;

    @WireField(
        tag = 30,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Deprecated
    public final Boolean is_retain_two_week;

    @WireField(
        tag = 31,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Deprecated
    public final Boolean is_retain_three_week;

    @WireField(
        tag = 32,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Deprecated
    public final Boolean is_retain_four_week;

    @WireField(
        tag = 33,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Deprecated
    public final Boolean is_loyalty;

    @WireField(
        tag = 34,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer retain_day_num;

    @WireField(
        tag = 35,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer retain_week_num;

    @WireField(
        tag = 36,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer retain_month_num;

    /**
     * Under INT32 a negative diff such as -1 is sign-extended to ten bytes on the wire, plus the
     * two-byte key at this tag.
     */
    @WireField(
        tag = 37,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer day_diff;

    @WireField(
        tag = 38,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer week_diff;

    @WireField(
        tag = 39,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer month_diff;

    @WireField(
        tag = 40,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_client_id_week_new;

    /**
     * Second enum field; decode handles an unknown Org.Status number the same way it handles one
     * under tag 14.
     */
    @WireField(
        tag = 41,
        adapter = "com.zhihu.za.proto.Org$Status#ADAPTER"
    )
    public final Org.Status org_status;

    @WireField(
        tag = 42,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_client_id_month_new;

    /**
     * Nested message, written length-delimited through UserProfile.ADAPTER. redact passes it to
     * that adapter, so any redaction rules live in UserProfile.
     */
    @WireField(
        tag = 43,
        adapter = "com.zhihu.za.proto.UserProfile#ADAPTER"
    )
    public final UserProfile user_profile;

    /**
     * Tag 44 is the highest in use; a new field needs a fresh tag, because decode sends any
     * unmatched tag to the unknown fields and a reused number would be read with the old meaning.
     */
    @WireField(
        tag = 44,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_package_day_new;

    /**
     * Convenience constructor for callers that have no unknown fields to carry; it forwards
     * everything to the full constructor below.
     */
    public IDInfo(Long user_id, String device_id, String client_id, String response_id, List<String> experiment_id, String session_id, Integer session_index, Boolean is_user_id_day_new, Boolean is_user_id_hour_new, Boolean is_client_id_day_new, Boolean is_client_id_hour_new, Boolean is_device_id_day_new, Boolean is_device_id_hour_new, User.Type user_type, Boolean is_user_logged_in, Boolean is_valid_device, String idfa, String user_track_id, String member_hash_id, String guest_hash_id, Boolean is_guest_hash_id_day_new, Boolean is_guest_hash_id_hour_new, Boolean is_member_hash_id_day_new, Boolean is_member_hash_id_hour_new, Boolean deprecated_field, Long member_id, Boolean is_idfa_day_new, Boolean is_idfa_hour_new, Boolean is_current_week_active, Boolean is_retain_two_week, Boolean is_retain_three_week, Boolean is_retain_four_week, Boolean is_loyalty, Integer retain_day_num, Integer retain_week_num, Integer retain_month_num, Integer day_diff, Integer week_diff, Integer month_diff, Boolean is_client_id_week_new, Org.Status org_status, Boolean is_client_id_month_new, UserProfile user_profile, Boolean is_package_day_new) {
        // ByteString.EMPTY stands for no unknown fields, so the instance re-encodes to exactly its
        // known fields.
        this(user_id, device_id, client_id, response_id, experiment_id, session_id, session_index, is_user_id_day_new, is_user_id_hour_new, is_client_id_day_new, is_client_id_hour_new, is_device_id_day_new, is_device_id_hour_new, user_type, is_user_logged_in, is_valid_device, idfa, user_track_id, member_hash_id, guest_hash_id, is_guest_hash_id_day_new, is_guest_hash_id_hour_new, is_member_hash_id_day_new, is_member_hash_id_hour_new, deprecated_field, member_id, is_idfa_day_new, is_idfa_hour_new, is_current_week_active, is_retain_two_week, is_retain_three_week, is_retain_four_week, is_loyalty, retain_day_num, retain_week_num, retain_month_num, day_diff, week_diff, month_diff, is_client_id_week_new, org_status, is_client_id_month_new, user_profile, is_package_day_new, ByteString.EMPTY);
    }

    /**
     * Full constructor, used by Builder.build() and hence by decode. Arguments are stored as given
     * except experiment_id, which is copied.
     */
    public IDInfo(Long user_id, String device_id, String client_id, String response_id, List<String> experiment_id, String session_id, Integer session_index, Boolean is_user_id_day_new, Boolean is_user_id_hour_new, Boolean is_client_id_day_new, Boolean is_client_id_hour_new, Boolean is_device_id_day_new, Boolean is_device_id_hour_new, User.Type user_type, Boolean is_user_logged_in, Boolean is_valid_device, String idfa, String user_track_id, String member_hash_id, String guest_hash_id, Boolean is_guest_hash_id_day_new, Boolean is_guest_hash_id_hour_new, Boolean is_member_hash_id_day_new, Boolean is_member_hash_id_hour_new, Boolean deprecated_field, Long member_id, Boolean is_idfa_day_new, Boolean is_idfa_hour_new, Boolean is_current_week_active, Boolean is_retain_two_week, Boolean is_retain_three_week, Boolean is_retain_four_week, Boolean is_loyalty, Integer retain_day_num, Integer retain_week_num, Integer retain_month_num, Integer day_diff, Integer week_diff, Integer month_diff, Boolean is_client_id_week_new, Org.Status org_status, Boolean is_client_id_month_new, UserProfile user_profile, Boolean is_package_day_new, ByteString unknownFields) {
        // Binding ADAPTER here lets Message base methods reach this class's encoding. Unknown
        // fields are stored in the superclass and read back through unknownFields().
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.device_id = device_id;
        this.client_id = client_id;
        this.response_id = response_id;
        // Copies the list into an immutable one under the field name, so later changes to the
        // Builder's list cannot reach this instance. Passing "experiment_id" lets the helper name
        // the field in any error it raises.
        this.experiment_id = Internal.immutableCopyOf("experiment_id", experiment_id);
        this.session_id = session_id;
        this.session_index = session_index;
        this.is_user_id_day_new = is_user_id_day_new;
        this.is_user_id_hour_new = is_user_id_hour_new;
        this.is_client_id_day_new = is_client_id_day_new;
        this.is_client_id_hour_new = is_client_id_hour_new;
        this.is_device_id_day_new = is_device_id_day_new;
        this.is_device_id_hour_new = is_device_id_hour_new;
        this.user_type = user_type;
        this.is_user_logged_in = is_user_logged_in;
        this.is_valid_device = is_valid_device;
        this.idfa = idfa;
        this.user_track_id = user_track_id;
        this.member_hash_id = member_hash_id;
        this.guest_hash_id = guest_hash_id;
        this.is_guest_hash_id_day_new = is_guest_hash_id_day_new;
        this.is_guest_hash_id_hour_new = is_guest_hash_id_hour_new;
        this.is_member_hash_id_day_new = is_member_hash_id_day_new;
        this.is_member_hash_id_hour_new = is_member_hash_id_hour_new;
        this.deprecated_field = deprecated_field;
        this.member_id = member_id;
        this.is_idfa_day_new = is_idfa_day_new;
        this.is_idfa_hour_new = is_idfa_hour_new;
        this.is_current_week_active = is_current_week_active;
        this.is_retain_two_week = is_retain_two_week;
        this.is_retain_three_week = is_retain_three_week;
        this.is_retain_four_week = is_retain_four_week;
        this.is_loyalty = is_loyalty;
        this.retain_day_num = retain_day_num;
        this.retain_week_num = retain_week_num;
        this.retain_month_num = retain_month_num;
        this.day_diff = day_diff;
        this.week_diff = week_diff;
        this.month_diff = month_diff;
        this.is_client_id_week_new = is_client_id_week_new;
        this.org_status = org_status;
        this.is_client_id_month_new = is_client_id_month_new;
        this.user_profile = user_profile;
        this.is_package_day_new = is_package_day_new;
    }

    /**
     * Value equality over every field plus the unknown-field bytes; Internal.equals treats two
     * nulls as equal. Two messages with the same known fields but different unknown bytes are not
     * equal, which matches hashCode folding in unknownFields() too.
     */
    @Override
    public boolean equals(Object other) {
        // Identity shortcut that skips the whole field-by-field comparison.
        if (other == this) return true;
        // The class is final, so instanceof accepts only IDInfo itself and equals stays symmetric.
        if (!(other instanceof IDInfo)) return false;
        IDInfo o = (IDInfo) other;
        // Unknown fields are compared first, so messages that differ there are rejected before any
        // known field is read.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(device_id, o.device_id)
                && Internal.equals(client_id, o.client_id)
                && Internal.equals(response_id, o.response_id)
                && Internal.equals(experiment_id, o.experiment_id)
                && Internal.equals(session_id, o.session_id)
                && Internal.equals(session_index, o.session_index)
                && Internal.equals(is_user_id_day_new, o.is_user_id_day_new)
                && Internal.equals(is_user_id_hour_new, o.is_user_id_hour_new)
                && Internal.equals(is_client_id_day_new, o.is_client_id_day_new)
                && Internal.equals(is_client_id_hour_new, o.is_client_id_hour_new)
                && Internal.equals(is_device_id_day_new, o.is_device_id_day_new)
                && Internal.equals(is_device_id_hour_new, o.is_device_id_hour_new)
                && Internal.equals(user_type, o.user_type)
                && Internal.equals(is_user_logged_in, o.is_user_logged_in)
                && Internal.equals(is_valid_device, o.is_valid_device)
                && Internal.equals(idfa, o.idfa)
                && Internal.equals(user_track_id, o.user_track_id)
                && Internal.equals(member_hash_id, o.member_hash_id)
                && Internal.equals(guest_hash_id, o.guest_hash_id)
                && Internal.equals(is_guest_hash_id_day_new, o.is_guest_hash_id_day_new)
                && Internal.equals(is_guest_hash_id_hour_new, o.is_guest_hash_id_hour_new)
                && Internal.equals(is_member_hash_id_day_new, o.is_member_hash_id_day_new)
                && Internal.equals(is_member_hash_id_hour_new, o.is_member_hash_id_hour_new)
                && Internal.equals(deprecated_field, o.deprecated_field)
                && Internal.equals(member_id, o.member_id)
                && Internal.equals(is_idfa_day_new, o.is_idfa_day_new)
                && Internal.equals(is_idfa_hour_new, o.is_idfa_hour_new)
                && Internal.equals(is_current_week_active, o.is_current_week_active)
                && Internal.equals(is_retain_two_week, o.is_retain_two_week)
                && Internal.equals(is_retain_three_week, o.is_retain_three_week)
                && Internal.equals(is_retain_four_week, o.is_retain_four_week)
                && Internal.equals(is_loyalty, o.is_loyalty)
                && Internal.equals(retain_day_num, o.retain_day_num)
                && Internal.equals(retain_week_num, o.retain_week_num)
                && Internal.equals(retain_month_num, o.retain_month_num)
                && Internal.equals(day_diff, o.day_diff)
                && Internal.equals(week_diff, o.week_diff)
                && Internal.equals(month_diff, o.month_diff)
                && Internal.equals(is_client_id_week_new, o.is_client_id_week_new)
                && Internal.equals(org_status, o.org_status)
                && Internal.equals(is_client_id_month_new, o.is_client_id_month_new)
                && Internal.equals(user_profile, o.user_profile)
                && Internal.equals(is_package_day_new, o.is_package_day_new);
    }

    /**
     * Memoised hash; it folds in the same fields, in the same order, as equals, so equal messages
     * give equal hashes.
     */
    @Override
    public int hashCode() {
        // hashCode is the cache field kept by the Message superclass; reading it into a local
        // avoids a second field read once the cached value is known.
        int result = hashCode;
        // Zero means not yet computed. A message whose real hash happens to be 0 is recomputed on
        // every call, which costs time but still gives the right value.
        if (result == 0) {
            // Seeds the hash with the unknown-field bytes; each line after multiplies by 37 and
            // adds one field's hash, with int overflow wrapping silently.
            result = unknownFields().hashCode();
            // Worked step: if the running result is r and user_id is 7L, Long.hashCode gives 7, so
            // the result becomes r*37 + 7; a null user_id adds 0 and gives r*37.
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
            result = result * 37 + (client_id != null ? client_id.hashCode() : 0);
            result = result * 37 + (response_id != null ? response_id.hashCode() : 0);
            // The list uses 1 for null where every scalar uses 0, so a null list and a null scalar
            // in this slot feed different values into the running hash.
            result = result * 37 + (experiment_id != null ? experiment_id.hashCode() : 1);
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (session_index != null ? session_index.hashCode() : 0);
            result = result * 37 + (is_user_id_day_new != null ? is_user_id_day_new.hashCode() : 0);
            result = result * 37 + (is_user_id_hour_new != null ? is_user_id_hour_new.hashCode() : 0);
            result = result * 37 + (is_client_id_day_new != null ? is_client_id_day_new.hashCode() : 0);
            result = result * 37 + (is_client_id_hour_new != null ? is_client_id_hour_new.hashCode() : 0);
            result = result * 37 + (is_device_id_day_new != null ? is_device_id_day_new.hashCode() : 0);
            result = result * 37 + (is_device_id_hour_new != null ? is_device_id_hour_new.hashCode() : 0);
            result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
            result = result * 37 + (is_user_logged_in != null ? is_user_logged_in.hashCode() : 0);
            result = result * 37 + (is_valid_device != null ? is_valid_device.hashCode() : 0);
            result = result * 37 + (idfa != null ? idfa.hashCode() : 0);
            result = result * 37 + (user_track_id != null ? user_track_id.hashCode() : 0);
            result = result * 37 + (member_hash_id != null ? member_hash_id.hashCode() : 0);
            result = result * 37 + (guest_hash_id != null ? guest_hash_id.hashCode() : 0);
            result = result * 37 + (is_guest_hash_id_day_new != null ? is_guest_hash_id_day_new.hashCode() : 0);
            result = result * 37 + (is_guest_hash_id_hour_new != null ? is_guest_hash_id_hour_new.hashCode() : 0);
            result = result * 37 + (is_member_hash_id_day_new != null ? is_member_hash_id_day_new.hashCode() : 0);
            result = result * 37 + (is_member_hash_id_hour_new != null ? is_member_hash_id_hour_new.hashCode() : 0);
            result = result * 37 + (deprecated_field != null ? deprecated_field.hashCode() : 0);
            result = result * 37 + (member_id != null ? member_id.hashCode() : 0);
            result = result * 37 + (is_idfa_day_new != null ? is_idfa_day_new.hashCode() : 0);
            result = result * 37 + (is_idfa_hour_new != null ? is_idfa_hour_new.hashCode() : 0);
            result = result * 37 + (is_current_week_active != null ? is_current_week_active.hashCode() : 0);
            result = result * 37 + (is_retain_two_week != null ? is_retain_two_week.hashCode() : 0);
            result = result * 37 + (is_retain_three_week != null ? is_retain_three_week.hashCode() : 0);
            result = result * 37 + (is_retain_four_week != null ? is_retain_four_week.hashCode() : 0);
            result = result * 37 + (is_loyalty != null ? is_loyalty.hashCode() : 0);
            result = result * 37 + (retain_day_num != null ? retain_day_num.hashCode() : 0);
            result = result * 37 + (retain_week_num != null ? retain_week_num.hashCode() : 0);
            result = result * 37 + (retain_month_num != null ? retain_month_num.hashCode() : 0);
            result = result * 37 + (day_diff != null ? day_diff.hashCode() : 0);
            result = result * 37 + (week_diff != null ? week_diff.hashCode() : 0);
            result = result * 37 + (month_diff != null ? month_diff.hashCode() : 0);
            result = result * 37 + (is_client_id_week_new != null ? is_client_id_week_new.hashCode() : 0);
            result = result * 37 + (org_status != null ? org_status.hashCode() : 0);
            result = result * 37 + (is_client_id_month_new != null ? is_client_id_month_new.hashCode() : 0);
            result = result * 37 + (user_profile != null ? user_profile.hashCode() : 0);
            result = result * 37 + (is_package_day_new != null ? is_package_day_new.hashCode() : 0);
            // Writes to the cache only after the full value is built. Because instances are
            // immutable, concurrent threads at worst compute the same number twice.
            hashCode = result;
        }
        return result;
    }

    /**
     * Seeds a Builder with every current value so a caller can change a few fields and build a new
     * instance; this instance is left untouched.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_id = user_id;
        builder.device_id = device_id;
        builder.client_id = client_id;
        builder.response_id = response_id;
        // Copies the immutable list into a new mutable one, so the Builder can append to it and
        // this message's list stays as it was.
        builder.experiment_id = Internal.copyOf("experiment_id", experiment_id);
        builder.session_id = session_id;
        builder.session_index = session_index;
        builder.is_user_id_day_new = is_user_id_day_new;
        builder.is_user_id_hour_new = is_user_id_hour_new;
        builder.is_client_id_day_new = is_client_id_day_new;
        builder.is_client_id_hour_new = is_client_id_hour_new;
        builder.is_device_id_day_new = is_device_id_day_new;
        builder.is_device_id_hour_new = is_device_id_hour_new;
        builder.user_type = user_type;
        builder.is_user_logged_in = is_user_logged_in;
        builder.is_valid_device = is_valid_device;
        builder.idfa = idfa;
        builder.user_track_id = user_track_id;
        builder.member_hash_id = member_hash_id;
        builder.guest_hash_id = guest_hash_id;
        builder.is_guest_hash_id_day_new = is_guest_hash_id_day_new;
        builder.is_guest_hash_id_hour_new = is_guest_hash_id_hour_new;
        builder.is_member_hash_id_day_new = is_member_hash_id_day_new;
        builder.is_member_hash_id_hour_new = is_member_hash_id_hour_new;
        builder.deprecated_field = deprecated_field;
        builder.member_id = member_id;
        builder.is_idfa_day_new = is_idfa_day_new;
        builder.is_idfa_hour_new = is_idfa_hour_new;
        builder.is_current_week_active = is_current_week_active;
        builder.is_retain_two_week = is_retain_two_week;
        builder.is_retain_three_week = is_retain_three_week;
        builder.is_retain_four_week = is_retain_four_week;
        builder.is_loyalty = is_loyalty;
        builder.retain_day_num = retain_day_num;
        builder.retain_week_num = retain_week_num;
        builder.retain_month_num = retain_month_num;
        builder.day_diff = day_diff;
        builder.week_diff = week_diff;
        builder.month_diff = month_diff;
        builder.is_client_id_week_new = is_client_id_week_new;
        builder.org_status = org_status;
        builder.is_client_id_month_new = is_client_id_month_new;
        builder.user_profile = user_profile;
        builder.is_package_day_new = is_package_day_new;
        // Carries the unknown bytes over, so build() on this Builder keeps them unless they are
        // cleared, as redact does.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Produces IDInfo{name=value, ...} listing only the fields that are not null, in tag order.
     * Strings are printed raw, without quotes or escaping.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part starts with ", " so the pieces can be joined without tracking which field
        // comes first; the last line cuts that leading separator.
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (device_id != null) builder.append(", device_id=").append(device_id);
        if (client_id != null) builder.append(", client_id=").append(client_id);
        if (response_id != null) builder.append(", response_id=").append(response_id);
        // The list is checked only for null, so an empty list still prints as experiment_id=[].
        if (experiment_id != null) builder.append(", experiment_id=").append(experiment_id);
        if (session_id != null) builder.append(", session_id=").append(session_id);
        if (session_index != null) builder.append(", session_index=").append(session_index);
        if (is_user_id_day_new != null) builder.append(", is_user_id_day_new=").append(is_user_id_day_new);
        if (is_user_id_hour_new != null) builder.append(", is_user_id_hour_new=").append(is_user_id_hour_new);
        if (is_client_id_day_new != null) builder.append(", is_client_id_day_new=").append(is_client_id_day_new);
        if (is_client_id_hour_new != null) builder.append(", is_client_id_hour_new=").append(is_client_id_hour_new);
        if (is_device_id_day_new != null) builder.append(", is_device_id_day_new=").append(is_device_id_day_new);
        if (is_device_id_hour_new != null) builder.append(", is_device_id_hour_new=").append(is_device_id_hour_new);
        if (user_type != null) builder.append(", user_type=").append(user_type);
        if (is_user_logged_in != null) builder.append(", is_user_logged_in=").append(is_user_logged_in);
        if (is_valid_device != null) builder.append(", is_valid_device=").append(is_valid_device);
        if (idfa != null) builder.append(", idfa=").append(idfa);
        if (user_track_id != null) builder.append(", user_track_id=").append(user_track_id);
        if (member_hash_id != null) builder.append(", member_hash_id=").append(member_hash_id);
        if (guest_hash_id != null) builder.append(", guest_hash_id=").append(guest_hash_id);
        if (is_guest_hash_id_day_new != null) builder.append(", is_guest_hash_id_day_new=").append(is_guest_hash_id_day_new);
        if (is_guest_hash_id_hour_new != null) builder.append(", is_guest_hash_id_hour_new=").append(is_guest_hash_id_hour_new);
        if (is_member_hash_id_day_new != null) builder.append(", is_member_hash_id_day_new=").append(is_member_hash_id_day_new);
        if (is_member_hash_id_hour_new != null) builder.append(", is_member_hash_id_hour_new=").append(is_member_hash_id_hour_new);
        if (deprecated_field != null) builder.append(", deprecated_field=").append(deprecated_field);
        if (member_id != null) builder.append(", member_id=").append(member_id);
        if (is_idfa_day_new != null) builder.append(", is_idfa_day_new=").append(is_idfa_day_new);
        if (is_idfa_hour_new != null) builder.append(", is_idfa_hour_new=").append(is_idfa_hour_new);
        if (is_current_week_active != null) builder.append(", is_current_week_active=").append(is_current_week_active);
        if (is_retain_two_week != null) builder.append(", is_retain_two_week=").append(is_retain_two_week);
        if (is_retain_three_week != null) builder.append(", is_retain_three_week=").append(is_retain_three_week);
        if (is_retain_four_week != null) builder.append(", is_retain_four_week=").append(is_retain_four_week);
        if (is_loyalty != null) builder.append(", is_loyalty=").append(is_loyalty);
        if (retain_day_num != null) builder.append(", retain_day_num=").append(retain_day_num);
        if (retain_week_num != null) builder.append(", retain_week_num=").append(retain_week_num);
        if (retain_month_num != null) builder.append(", retain_month_num=").append(retain_month_num);
        if (day_diff != null) builder.append(", day_diff=").append(day_diff);
        if (week_diff != null) builder.append(", week_diff=").append(week_diff);
        if (month_diff != null) builder.append(", month_diff=").append(month_diff);
        if (is_client_id_week_new != null) builder.append(", is_client_id_week_new=").append(is_client_id_week_new);
        if (org_status != null) builder.append(", org_status=").append(org_status);
        if (is_client_id_month_new != null) builder.append(", is_client_id_month_new=").append(is_client_id_month_new);
        if (user_profile != null) builder.append(", user_profile=").append(user_profile);
        if (is_package_day_new != null) builder.append(", is_package_day_new=").append(is_package_day_new);
        // Replaces the first two characters, the leading ", ", with IDInfo{. With user_id 7 and an
        // empty list the text ", user_id=7, experiment_id=[]" becomes IDInfo{user_id=7,
        // experiment_id=[]}. If nothing was appended, replace clamps to the empty length and the
        // result is IDInfo{}.
        return builder.replace(0, 2, "IDInfo{").append('}').toString();
    }

    /**
     * Mutable staging object. Its fields are public and can be assigned directly or through the
     * fluent setters, and nothing is checked until build() runs the constructor.
     */
    public static final class Builder extends Message.Builder<IDInfo, Builder> {
        /**
         * The Builder fields mirror the message fields one to one and start as null, meaning
         * absent, except experiment_id.
         */
        public Long user_id;

        public String device_id;

        public String client_id;

        public String response_id;

        /**
         * Starts as a mutable empty list so decode can append to it directly; a caller may replace
         * it through the setter.
         */
        public List<String> experiment_id;

        public String session_id;

        public Integer session_index;

        public Boolean is_user_id_day_new;

        public Boolean is_user_id_hour_new;

        public Boolean is_client_id_day_new;

        public Boolean is_client_id_hour_new;

        public Boolean is_device_id_day_new;

        public Boolean is_device_id_hour_new;

        public User.Type user_type;

        public Boolean is_user_logged_in;

        public Boolean is_valid_device;

        public String idfa;

        public String user_track_id;

        public String member_hash_id;

        public String guest_hash_id;

        public Boolean is_guest_hash_id_day_new;

        public Boolean is_guest_hash_id_hour_new;

        public Boolean is_member_hash_id_day_new;

        public Boolean is_member_hash_id_hour_new;

        public Boolean deprecated_field;

        public Long member_id;

        public Boolean is_idfa_day_new;

        public Boolean is_idfa_hour_new;

        public Boolean is_current_week_active;

        public Boolean is_retain_two_week;

        public Boolean is_retain_three_week;

        public Boolean is_retain_four_week;

        public Boolean is_loyalty;

        public Integer retain_day_num;

        public Integer retain_week_num;

        public Integer retain_month_num;

        public Integer day_diff;

        public Integer week_diff;

        public Integer month_diff;

        public Boolean is_client_id_week_new;

        public Org.Status org_status;

        public Boolean is_client_id_month_new;

        public UserProfile user_profile;

        public Boolean is_package_day_new;

        /**
         * Only the list needs setting up; every other field starts null.
         */
        public Builder() {
            // Without this, decode's builder.experiment_id.add for tag 5 would need a null check
            // on the first element.
            experiment_id = Internal.newMutableList();
        }

        /**
         * Each setter stores its value and returns this for chaining. A later call overwrites an
         * earlier one, and null clears the field.
         */
        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder device_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder client_id(String client_id) {
            this.client_id = client_id;
            return this;
        }

        public Builder response_id(String response_id) {
            this.response_id = response_id;
            return this;
        }

        /**
         * Replaces the whole list rather than appending to it. The list reference is stored as
         * given, and build() makes the immutable copy.
         */
        @Deprecated
        public Builder experiment_id(List<String> experiment_id) {
            // Throws if the list or any element is null, before the field changes, so build()
            // never sees a null element.
            Internal.checkElementsNotNull(experiment_id);
            this.experiment_id = experiment_id;
            return this;
        }

        public Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder session_index(Integer session_index) {
            this.session_index = session_index;
            return this;
        }

        public Builder is_user_id_day_new(Boolean is_user_id_day_new) {
            this.is_user_id_day_new = is_user_id_day_new;
            return this;
        }

        public Builder is_user_id_hour_new(Boolean is_user_id_hour_new) {
            this.is_user_id_hour_new = is_user_id_hour_new;
            return this;
        }

        public Builder is_client_id_day_new(Boolean is_client_id_day_new) {
            this.is_client_id_day_new = is_client_id_day_new;
            return this;
        }

        public Builder is_client_id_hour_new(Boolean is_client_id_hour_new) {
            this.is_client_id_hour_new = is_client_id_hour_new;
            return this;
        }

        public Builder is_device_id_day_new(Boolean is_device_id_day_new) {
            this.is_device_id_day_new = is_device_id_day_new;
            return this;
        }

        public Builder is_device_id_hour_new(Boolean is_device_id_hour_new) {
            this.is_device_id_hour_new = is_device_id_hour_new;
            return this;
        }

        public Builder user_type(User.Type user_type) {
            this.user_type = user_type;
            return this;
        }

        public Builder is_user_logged_in(Boolean is_user_logged_in) {
            this.is_user_logged_in = is_user_logged_in;
            return this;
        }

        public Builder is_valid_device(Boolean is_valid_device) {
            this.is_valid_device = is_valid_device;
            return this;
        }

        public Builder idfa(String idfa) {
            this.idfa = idfa;
            return this;
        }

        public Builder user_track_id(String user_track_id) {
            this.user_track_id = user_track_id;
            return this;
        }

        public Builder member_hash_id(String member_hash_id) {
            this.member_hash_id = member_hash_id;
            return this;
        }

        /**
         * Deprecated setters still take effect, and their values are encoded like any other field.
         */
        @Deprecated
        public Builder guest_hash_id(String guest_hash_id) {
            this.guest_hash_id = guest_hash_id;
            return this;
        }

        @Deprecated
        public Builder is_guest_hash_id_day_new(Boolean is_guest_hash_id_day_new) {
            this.is_guest_hash_id_day_new = is_guest_hash_id_day_new;
            return this;
        }

        @Deprecated
        public Builder is_guest_hash_id_hour_new(Boolean is_guest_hash_id_hour_new) {
            this.is_guest_hash_id_hour_new = is_guest_hash_id_hour_new;
            return this;
        }

        public Builder is_member_hash_id_day_new(Boolean is_member_hash_id_day_new) {
            this.is_member_hash_id_day_new = is_member_hash_id_day_new;
            return this;
        }

        public Builder is_member_hash_id_hour_new(Boolean is_member_hash_id_hour_new) {
            this.is_member_hash_id_hour_new = is_member_hash_id_hour_new;
            return this;
        }

        @Deprecated
        public Builder deprecated_field(Boolean deprecated_field) {
            this.deprecated_field = deprecated_field;
            return this;
        }

        public Builder member_id(Long member_id) {
            this.member_id = member_id;
            return this;
        }

        public Builder is_idfa_day_new(Boolean is_idfa_day_new) {
            this.is_idfa_day_new = is_idfa_day_new;
            return this;
        }

        public Builder is_idfa_hour_new(Boolean is_idfa_hour_new) {
            this.is_idfa_hour_new = is_idfa_hour_new;
            return this;
        }

        @Deprecated
        public Builder is_current_week_active(Boolean is_current_week_active) {
            this.is_current_week_active = is_current_week_active;
            return this;
        }

        @Deprecated
        public Builder is_retain_two_week(Boolean is_retain_two_week) {
            this.is_retain_two_week = is_retain_two_week;
            return this;
        }

        @Deprecated
        public Builder is_retain_three_week(Boolean is_retain_three_week) {
            this.is_retain_three_week = is_retain_three_week;
            return this;
        }

        @Deprecated
        public Builder is_retain_four_week(Boolean is_retain_four_week) {
            this.is_retain_four_week = is_retain_four_week;
            return this;
        }

        @Deprecated
        public Builder is_loyalty(Boolean is_loyalty) {
            this.is_loyalty = is_loyalty;
            return this;
        }

        public Builder retain_day_num(Integer retain_day_num) {
            this.retain_day_num = retain_day_num;
            return this;
        }

        public Builder retain_week_num(Integer retain_week_num) {
            this.retain_week_num = retain_week_num;
            return this;
        }

        public Builder retain_month_num(Integer retain_month_num) {
            this.retain_month_num = retain_month_num;
            return this;
        }

        public Builder day_diff(Integer day_diff) {
            this.day_diff = day_diff;
            return this;
        }

        public Builder week_diff(Integer week_diff) {
            this.week_diff = week_diff;
            return this;
        }

        public Builder month_diff(Integer month_diff) {
            this.month_diff = month_diff;
            return this;
        }

        public Builder is_client_id_week_new(Boolean is_client_id_week_new) {
            this.is_client_id_week_new = is_client_id_week_new;
            return this;
        }

        public Builder org_status(Org.Status org_status) {
            this.org_status = org_status;
            return this;
        }

        public Builder is_client_id_month_new(Boolean is_client_id_month_new) {
            this.is_client_id_month_new = is_client_id_month_new;
            return this;
        }

        public Builder user_profile(UserProfile user_profile) {
            this.user_profile = user_profile;
            return this;
        }

        public Builder is_package_day_new(Boolean is_package_day_new) {
            this.is_package_day_new = is_package_day_new;
            return this;
        }

        /**
         * Builds a new immutable instance from the current staging values. The Builder stays
         * usable, and a second build() gives an independent, equal message.
         */
        @Override
        public IDInfo build() {
            // buildUnknownFields() collects whatever unknown bytes were added through
            // addUnknownFields or addUnknownField, or none at all.
            return new IDInfo(user_id, device_id, client_id, response_id, experiment_id, session_id, session_index, is_user_id_day_new, is_user_id_hour_new, is_client_id_day_new, is_client_id_hour_new, is_device_id_day_new, is_device_id_hour_new, user_type, is_user_logged_in, is_valid_device, idfa, user_track_id, member_hash_id, guest_hash_id, is_guest_hash_id_day_new, is_guest_hash_id_hour_new, is_member_hash_id_day_new, is_member_hash_id_hour_new, deprecated_field, member_id, is_idfa_day_new, is_idfa_hour_new, is_current_week_active, is_retain_two_week, is_retain_three_week, is_retain_four_week, is_loyalty, retain_day_num, retain_week_num, retain_month_num, day_diff, week_diff, month_diff, is_client_id_week_new, org_status, is_client_id_month_new, user_profile, is_package_day_new, buildUnknownFields());
        }
    }

    /**
     * Wire adapter for IDInfo. encodedSize and encode must agree field for field, because the size
     * is used as the length prefix when an IDInfo is nested inside another message.
     */
    private static final class ProtoAdapter_IDInfo extends ProtoAdapter<IDInfo> {
        ProtoAdapter_IDInfo() {
            // LENGTH_DELIMITED is how an IDInfo appears when embedded in an outer message: key,
            // byte length, then the fields.
            super(FieldEncoding.LENGTH_DELIMITED, IDInfo.class);
        }

        /**
         * Sums, for each non-null field, its key plus value size under the same tag and adapter
         * that encode uses, then adds the raw unknown-field length.
         */
        @Override
        public int encodedSize(IDInfo value) {
            // Example: user_id 1 and device_id "abc" with nothing else set give 2 + 5 bytes. Each
            // list element counts separately, so ["ab","c"] adds 4 + 3 bytes under tag 5.
            return (value.user_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) : 0)
                    + (value.device_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id) : 0)
                    + (value.client_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.client_id) : 0)
                    + (value.response_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.response_id) : 0)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.experiment_id)
                    + (value.session_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.session_id) : 0)
                    + (value.session_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.session_index) : 0)
                    + (value.is_user_id_day_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_user_id_day_new) : 0)
                    + (value.is_user_id_hour_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_user_id_hour_new) : 0)
                    + (value.is_client_id_day_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_client_id_day_new) : 0)
                    + (value.is_client_id_hour_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_client_id_hour_new) : 0)
                    + (value.is_device_id_day_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_device_id_day_new) : 0)
                    + (value.is_device_id_hour_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_device_id_hour_new) : 0)
                    + (value.user_type != null ? User.Type.ADAPTER.encodedSizeWithTag(14, value.user_type) : 0)
                    + (value.is_user_logged_in != null ? ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_user_logged_in) : 0)
                    + (value.is_valid_device != null ? ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_valid_device) : 0)
                    + (value.idfa != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.idfa) : 0)
                    + (value.user_track_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.user_track_id) : 0)
                    + (value.member_hash_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.member_hash_id) : 0)
                    + (value.guest_hash_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.guest_hash_id) : 0)
                    + (value.is_guest_hash_id_day_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(21, value.is_guest_hash_id_day_new) : 0)
                    + (value.is_guest_hash_id_hour_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(22, value.is_guest_hash_id_hour_new) : 0)
                    + (value.is_member_hash_id_day_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(23, value.is_member_hash_id_day_new) : 0)
                    + (value.is_member_hash_id_hour_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(24, value.is_member_hash_id_hour_new) : 0)
                    + (value.deprecated_field != null ? ProtoAdapter.BOOL.encodedSizeWithTag(25, value.deprecated_field) : 0)
                    + (value.member_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(26, value.member_id) : 0)
                    + (value.is_idfa_day_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(27, value.is_idfa_day_new) : 0)
                    + (value.is_idfa_hour_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(28, value.is_idfa_hour_new) : 0)
                    + (value.is_current_week_active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(29, value.is_current_week_active) : 0)
                    + (value.is_retain_two_week != null ? ProtoAdapter.BOOL.encodedSizeWithTag(30, value.is_retain_two_week) : 0)
                    + (value.is_retain_three_week != null ? ProtoAdapter.BOOL.encodedSizeWithTag(31, value.is_retain_three_week) : 0)
                    + (value.is_retain_four_week != null ? ProtoAdapter.BOOL.encodedSizeWithTag(32, value.is_retain_four_week) : 0)
                    + (value.is_loyalty != null ? ProtoAdapter.BOOL.encodedSizeWithTag(33, value.is_loyalty) : 0)
                    + (value.retain_day_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(34, value.retain_day_num) : 0)
                    + (value.retain_week_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(35, value.retain_week_num) : 0)
                    + (value.retain_month_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(36, value.retain_month_num) : 0)
                    + (value.day_diff != null ? ProtoAdapter.INT32.encodedSizeWithTag(37, value.day_diff) : 0)
                    + (value.week_diff != null ? ProtoAdapter.INT32.encodedSizeWithTag(38, value.week_diff) : 0)
                    + (value.month_diff != null ? ProtoAdapter.INT32.encodedSizeWithTag(39, value.month_diff) : 0)
                    + (value.is_client_id_week_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(40, value.is_client_id_week_new) : 0)
                    + (value.org_status != null ? Org.Status.ADAPTER.encodedSizeWithTag(41, value.org_status) : 0)
                    + (value.is_client_id_month_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(42, value.is_client_id_month_new) : 0)
                    + (value.user_profile != null ? UserProfile.ADAPTER.encodedSizeWithTag(43, value.user_profile) : 0)
                    + (value.is_package_day_new != null ? ProtoAdapter.BOOL.encodedSizeWithTag(44, value.is_package_day_new) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the known fields in ascending tag order, skipping nulls, then the unknown bytes.
         * Each branch mirrors a term in encodedSize, so a change to one needs the same change in
         * the other.
         */
        @Override
        public void encode(ProtoWriter writer, IDInfo value) throws IOException {
            // Only non-null values are written, so an instance decoded from bytes that lacked a
            // field re-encodes without it rather than with its default.
            if (value.user_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
            if (value.device_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id);
            if (value.client_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.client_id);
            if (value.response_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.response_id);
            // The repeated adapter writes each element as its own tag-5 record. An empty list
            // writes nothing.
            if (value.experiment_id != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.experiment_id);
            if (value.session_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.session_id);
            if (value.session_index != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.session_index);
            if (value.is_user_id_day_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_user_id_day_new);
            if (value.is_user_id_hour_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_user_id_hour_new);
            if (value.is_client_id_day_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_client_id_day_new);
            if (value.is_client_id_hour_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_client_id_hour_new);
            if (value.is_device_id_day_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_device_id_day_new);
            if (value.is_device_id_hour_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_device_id_hour_new);
            // The enum adapter writes the constant's number as a varint.
            if (value.user_type != null) User.Type.ADAPTER.encodeWithTag(writer, 14, value.user_type);
            if (value.is_user_logged_in != null) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_user_logged_in);
            if (value.is_valid_device != null) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_valid_device);
            if (value.idfa != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.idfa);
            if (value.user_track_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.user_track_id);
            if (value.member_hash_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.member_hash_id);
            if (value.guest_hash_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.guest_hash_id);
            if (value.is_guest_hash_id_day_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.is_guest_hash_id_day_new);
            if (value.is_guest_hash_id_hour_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.is_guest_hash_id_hour_new);
            if (value.is_member_hash_id_day_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.is_member_hash_id_day_new);
            if (value.is_member_hash_id_hour_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.is_member_hash_id_hour_new);
            if (value.deprecated_field != null) ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.deprecated_field);
            if (value.member_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 26, value.member_id);
            if (value.is_idfa_day_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 27, value.is_idfa_day_new);
            if (value.is_idfa_hour_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 28, value.is_idfa_hour_new);
            if (value.is_current_week_active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 29, value.is_current_week_active);
            if (value.is_retain_two_week != null) ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.is_retain_two_week);
            if (value.is_retain_three_week != null) ProtoAdapter.BOOL.encodeWithTag(writer, 31, value.is_retain_three_week);
            if (value.is_retain_four_week != null) ProtoAdapter.BOOL.encodeWithTag(writer, 32, value.is_retain_four_week);
            if (value.is_loyalty != null) ProtoAdapter.BOOL.encodeWithTag(writer, 33, value.is_loyalty);
            if (value.retain_day_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 34, value.retain_day_num);
            if (value.retain_week_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 35, value.retain_week_num);
            if (value.retain_month_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 36, value.retain_month_num);
            if (value.day_diff != null) ProtoAdapter.INT32.encodeWithTag(writer, 37, value.day_diff);
            if (value.week_diff != null) ProtoAdapter.INT32.encodeWithTag(writer, 38, value.week_diff);
            if (value.month_diff != null) ProtoAdapter.INT32.encodeWithTag(writer, 39, value.month_diff);
            if (value.is_client_id_week_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.is_client_id_week_new);
            if (value.org_status != null) Org.Status.ADAPTER.encodeWithTag(writer, 41, value.org_status);
            if (value.is_client_id_month_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 42, value.is_client_id_month_new);
            // The nested adapter writes the key and a length prefix taken from UserProfile's own
            // encodedSize, followed by its fields.
            if (value.user_profile != null) UserProfile.ADAPTER.encodeWithTag(writer, 43, value.user_profile);
            if (value.is_package_day_new != null) ProtoAdapter.BOOL.encodeWithTag(writer, 44, value.is_package_day_new);
            // Unknown fields are written last, verbatim, so tags that decode could not map come
            // back out after all known tags.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads one message by looping over tags until the reader reports the end, routing each
         * value through the Builder, then building the instance.
         */
        @Override
        public IDInfo decode(ProtoReader reader) throws IOException {
            // A fresh Builder gives null for every absent field and an empty list for
            // experiment_id.
            Builder builder = new Builder();
            // The token marks this message's bounds within the input; it must be passed to
            // endMessage below so the reader stops at the right byte when IDInfo is nested.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // Scalar setters overwrite, so if a tag appears twice the last value wins.
                    case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.client_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.response_id(ProtoAdapter.STRING.decode(reader)); break;
                    // Tag 5 appends instead of setting, so three records produce a three-element
                    // list in wire order.
                    case 5: builder.experiment_id.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.session_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.session_index(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.is_user_id_day_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 9: builder.is_user_id_hour_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 10: builder.is_client_id_day_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 11: builder.is_client_id_hour_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 12: builder.is_device_id_day_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 13: builder.is_device_id_hour_new(ProtoAdapter.BOOL.decode(reader)); break;
                    // An enum number with no matching constant raises
                    // EnumConstantNotFoundException. The raw number is then stored as an unknown
                    // varint under tag 14, so it is written back on re-encode while user_type
                    // stays null.
                    case 14: try { builder.user_type(User.Type.ADAPTER.decode(reader)); } catch (ProtoAdapter.EnumConstantNotFoundException e) { builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value); } break;
                    case 15: builder.is_user_logged_in(ProtoAdapter.BOOL.decode(reader)); break;
                    case 16: builder.is_valid_device(ProtoAdapter.BOOL.decode(reader)); break;
                    case 17: builder.idfa(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.user_track_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.member_hash_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.guest_hash_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.is_guest_hash_id_day_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 22: builder.is_guest_hash_id_hour_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 23: builder.is_member_hash_id_day_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 24: builder.is_member_hash_id_hour_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 25: builder.deprecated_field(ProtoAdapter.BOOL.decode(reader)); break;
                    case 26: builder.member_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 27: builder.is_idfa_day_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 28: builder.is_idfa_hour_new(ProtoAdapter.BOOL.decode(reader)); break;
                    case 29: builder.is_current_week_active(ProtoAdapter.BOOL.decode(reader)); break;
                    case 30: builder.is_retain_two_week(ProtoAdapter.BOOL.decode(reader)); break;
                    case 31: builder.is_retain_three_week(ProtoAdapter.BOOL.decode(reader)); break;
                    case 32: builder.is_retain_four_week(ProtoAdapter.BOOL.decode(reader)); break;
                    case 33: builder.is_loyalty(ProtoAdapter.BOOL.decode(reader)); break;
                    case 34: builder.retain_day_num(ProtoAdapter.INT32.decode(reader)); break;
                    case 35: builder.retain_week_num(ProtoAdapter.INT32.decode(reader)); break;
                    case 36: builder.retain_month_num(ProtoAdapter.INT32.decode(reader)); break;
                    case 37: builder.day_diff(ProtoAdapter.INT32.decode(reader)); break;
                    case 38: builder.week_diff(ProtoAdapter.INT32.decode(reader)); break;
                    case 39: builder.month_diff(ProtoAdapter.INT32.decode(reader)); break;
                    case 40: builder.is_client_id_week_new(ProtoAdapter.BOOL.decode(reader)); break;
                    // Same handling for Org.Status: an unrecognised number is kept under tag 41 in
                    // the unknown fields and org_status stays null.
                    case 41: try { builder.org_status(Org.Status.ADAPTER.decode(reader)); } catch (ProtoAdapter.EnumConstantNotFoundException e) { builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value); } break;
                    case 42: builder.is_client_id_month_new(ProtoAdapter.BOOL.decode(reader)); break;
                    // A nested message decodes as a whole; a second tag-43 record replaces the
                    // first through the setter instead of merging into it.
                    case 43: builder.user_profile(UserProfile.ADAPTER.decode(reader)); break;
                    case 44: builder.is_package_day_new(ProtoAdapter.BOOL.decode(reader)); break;
                    // Any tag outside 1 to 44 is kept rather than dropped, which lets data written
                    // with newer tags survive a round trip.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The wire type is peeked first, so the raw adapter for that encoding
                        // consumes exactly this field's bytes and the loop stays aligned on the
                        // next tag.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            // Closes the bounds opened by beginMessage, checking that the reader sits at this
            // message's end before returning.
            reader.endMessage(token);
            // Goes through the Builder so the list gets the same immutable copy as any other
            // construction.
            return builder.build();
        }

        /**
         * Returns a copy with the nested profile redacted by its own adapter and all unknown
         * fields removed. Every other field is copied unchanged.
         */
        @Override
        public IDInfo redact(IDInfo value) {
            // Starts from a full copy, so the input instance is never changed.
            Builder builder = value.newBuilder();
            // Only user_profile is a message, so it is the one field handed on for redaction; a
            // null profile is left null.
            if (builder.user_profile != null) builder.user_profile = UserProfile.ADAPTER.redact(builder.user_profile);
            // Unknown bytes cannot be checked field by field, so all of them are discarded.
            builder.clearUnknownFields();
            // The result is a new instance; equal inputs give equal outputs.
            return builder.build();
        }
    }
}
