/*
 * Defines a Wire protobuf message that groups eight optional nested messages, each under its own
 * tag from 1 to 8. The adapter writes non-null fields in tag order followed by any unknown fields.
 * It decodes by filling a Builder field by field, after which build creates the immutable message.
 * newBuilder copies the fields back into a Builder, which is how redact and edits produce changed
 * copies. Nested values go through each type's own ADAPTER, so size, encoding and redaction all
 * recurse into them.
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

public final class BaseInfo extends Message<BaseInfo, BaseInfo.Builder> {
    public static final ProtoAdapter<BaseInfo> ADAPTER = new ProtoAdapter_BaseInfo();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.zhihu.za.proto.IDInfo#ADAPTER"
    )
    public final IDInfo id;

    @WireField(
            tag = 2,
            adapter = "com.zhihu.za.proto.ClientInfo#ADAPTER"
    )
    public final ClientInfo client;

    @WireField(
            tag = 3,
            adapter = "com.zhihu.za.proto.TimeInfo#ADAPTER"
    )
    public final TimeInfo time;

    @WireField(
            tag = 4,
            adapter = "com.zhihu.za.proto.NetworkInfo#ADAPTER"
    )
    public final NetworkInfo network;

    @WireField(
            tag = 5,
            adapter = "com.zhihu.za.proto.LaunchInfo#ADAPTER"
    )
    public final LaunchInfo launch;

    /**
     * Marked deprecated, but it is still read and written under tag 6 exactly like the other
     * fields.
     */
    @Deprecated
    @WireField(
            tag = 6,
            adapter = "com.zhihu.za.proto.TaskIDInfo#ADAPTER"
    )
    public final TaskIDInfo task_id;

    @WireField(
            tag = 7,
            adapter = "com.zhihu.za.proto.ExperimentInfo#ADAPTER"
    )
    public final ExperimentInfo experiment;

    @WireField(
            tag = 8,
            adapter = "com.zhihu.za.proto.AbInfo#ADAPTER"
    )
    public final AbInfo ab;

    public BaseInfo(IDInfo id, ClientInfo client, TimeInfo time, NetworkInfo network,
            LaunchInfo launch, TaskIDInfo task_id, ExperimentInfo experiment, AbInfo ab) {
        this(id, client, time, network, launch, task_id, experiment, ab, ByteString.EMPTY);
    }

    /**
     * Both the shorter constructor and Builder.build end here. Values are stored as given with no
     * null check, so any of the eight fields may be null.
     */
    public BaseInfo(IDInfo id, ClientInfo client, TimeInfo time, NetworkInfo network, LaunchInfo launch, TaskIDInfo task_id, ExperimentInfo experiment, AbInfo ab, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.client = client;
        this.time = time;
        this.network = network;
        this.launch = launch;
        this.task_id = task_id;
        this.experiment = experiment;
        this.ab = ab;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short cut before the field-by-field comparison.
        if (other == this) return true;
        if (!(other instanceof BaseInfo)) return false;
        BaseInfo o = (BaseInfo) other;
        // Internal.equals treats two nulls as equal, so two messages with the same fields unset
        // compare equal; unknown bytes must match as well.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(client, o.client)
                && Internal.equals(time, o.time)
                && Internal.equals(network, o.network)
                && Internal.equals(launch, o.launch)
                && Internal.equals(task_id, o.task_id)
                && Internal.equals(experiment, o.experiment)
                && Internal.equals(ab, o.ab);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a hash
        // that really comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step folds in the next field as result * 37 + its hash, with null counting as
            // 0; e.g. a running value of 2 and an id hashing to 5 give 2 * 37 + 5 = 79.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (client != null ? client.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            result = result * 37 + (network != null ? network.hashCode() : 0);
            result = result * 37 + (launch != null ? launch.hashCode() : 0);
            result = result * 37 + (task_id != null ? task_id.hashCode() : 0);
            result = result * 37 + (experiment != null ? experiment.hashCode() : 0);
            result = result * 37 + (ab != null ? ab.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.client = client;
        builder.time = time;
        builder.network = network;
        builder.launch = launch;
        builder.task_id = task_id;
        builder.experiment = experiment;
        builder.ab = ab;
        // Unknown fields are carried over too, so a copy built from this builder re-encodes them
        // unless they are cleared, as redact does.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field appends ", name=value". The leading ", " of the first is then
        // replaced by "BaseInfo{", and with no fields set the output is BaseInfo{}.
        if (id != null) builder.append(", id=").append(id);
        if (client != null) builder.append(", client=").append(client);
        if (time != null) builder.append(", time=").append(time);
        if (network != null) builder.append(", network=").append(network);
        if (launch != null) builder.append(", launch=").append(launch);
        if (task_id != null) builder.append(", task_id=").append(task_id);
        if (experiment != null) builder.append(", experiment=").append(experiment);
        if (ab != null) builder.append(", ab=").append(ab);
        return builder.replace(0, 2, "BaseInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_BaseInfo extends ProtoAdapter<BaseInfo> {
        ProtoAdapter_BaseInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, BaseInfo.class);
        }

        @Override
        public int encodedSize(BaseInfo value) {
            // Sums the tagged size of each present field plus the unknown bytes. For a nested
            // message that is the tag key, a varint length and the body, so a 10-byte IDInfo under
            // tag 1 counts 1 + 1 + 10 = 12 bytes; the total must equal what encode writes.
            return (value.id != null ? IDInfo.ADAPTER.encodedSizeWithTag(1, value.id) : 0)
                    + (value.client != null ? ClientInfo.ADAPTER.encodedSizeWithTag(2, value.client) : 0)
                    + (value.time != null ? TimeInfo.ADAPTER.encodedSizeWithTag(3, value.time) : 0)
                    + (value.network != null ? NetworkInfo.ADAPTER.encodedSizeWithTag(4, value.network) : 0)
                    + (value.launch != null ? LaunchInfo.ADAPTER.encodedSizeWithTag(5, value.launch) : 0)
                    + (value.task_id != null ? TaskIDInfo.ADAPTER.encodedSizeWithTag(6, value.task_id) : 0)
                    + (value.experiment != null ? ExperimentInfo.ADAPTER.encodedSizeWithTag(7, value.experiment) : 0)
                    + (value.ab != null ? AbInfo.ADAPTER.encodedSizeWithTag(8, value.ab) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BaseInfo value) throws IOException {
            // Fields go out in ascending tag order, and null fields write nothing at all rather
            // than an empty nested message.
            if (value.id != null) IDInfo.ADAPTER.encodeWithTag(writer, 1, value.id);
            if (value.client != null) ClientInfo.ADAPTER.encodeWithTag(writer, 2, value.client);
            if (value.time != null) TimeInfo.ADAPTER.encodeWithTag(writer, 3, value.time);
            if (value.network != null) NetworkInfo.ADAPTER.encodeWithTag(writer, 4, value.network);
            if (value.launch != null) LaunchInfo.ADAPTER.encodeWithTag(writer, 5, value.launch);
            if (value.task_id != null) TaskIDInfo.ADAPTER.encodeWithTag(writer, 6, value.task_id);
            if (value.experiment != null) ExperimentInfo.ADAPTER.encodeWithTag(writer, 7, value.experiment);
            if (value.ab != null) AbInfo.ADAPTER.encodeWithTag(writer, 8, value.ab);
            // Unknown fields are appended last as raw bytes, already in tagged form from decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BaseInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            final long token = reader.beginMessage();
            // Loops until nextTag returns -1 at the end of this message; tags may arrive in any
            // order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated tag replaces the earlier value, since each case calls a plain
                    // setter instead of merging.
                    case 1: builder.id(IDInfo.ADAPTER.decode(reader)); break;
                    case 2: builder.client(ClientInfo.ADAPTER.decode(reader)); break;
                    case 3: builder.time(TimeInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.network(NetworkInfo.ADAPTER.decode(reader)); break;
                    case 5: builder.launch(LaunchInfo.ADAPTER.decode(reader)); break;
                    case 6: builder.task_id(TaskIDInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.experiment(ExperimentInfo.ADAPTER.decode(reader)); break;
                    case 8: builder.ab(AbInfo.ADAPTER.decode(reader)); break;
                    // Any tag outside 1 to 8 is decoded by its wire encoding and kept, so newer
                    // senders' fields pass through unchanged.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BaseInfo redact(BaseInfo value) {
            Builder builder = value.newBuilder();
            // Each present nested message is swapped for its own redacted copy, so redaction
            // reaches the values inside; null fields stay null.
            if (builder.id != null) builder.id = IDInfo.ADAPTER.redact(builder.id);
            if (builder.client != null) builder.client = ClientInfo.ADAPTER.redact(builder.client);
            if (builder.time != null) builder.time = TimeInfo.ADAPTER.redact(builder.time);
            if (builder.network != null) builder.network = NetworkInfo.ADAPTER.redact(builder.network);
            if (builder.launch != null) builder.launch = LaunchInfo.ADAPTER.redact(builder.launch);
            if (builder.task_id != null) builder.task_id = TaskIDInfo.ADAPTER.redact(builder.task_id);
            if (builder.experiment != null) builder.experiment = ExperimentInfo.ADAPTER.redact(builder.experiment);
            if (builder.ab != null) builder.ab = AbInfo.ADAPTER.redact(builder.ab);
            // Unknown fields are dropped, because their contents cannot be redacted field by
            // field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of BaseInfo. Its fields are public and each setter returns this for
     * chaining, and build can be called more than once, since it does not reset the fields.
     */
    public static final class Builder extends Message.Builder<BaseInfo, Builder> {
        public IDInfo id;

        public ClientInfo client;

        public TimeInfo time;

        public NetworkInfo network;

        public LaunchInfo launch;

        public TaskIDInfo task_id;

        public ExperimentInfo experiment;

        public AbInfo ab;

        public Builder() {
        }

        public Builder id(IDInfo id) {
            this.id = id;
            return this;
        }

        public Builder client(ClientInfo client) {
            this.client = client;
            return this;
        }

        public Builder time(TimeInfo time) {
            this.time = time;
            return this;
        }

        public Builder network(NetworkInfo network) {
            this.network = network;
            return this;
        }

        public Builder launch(LaunchInfo launch) {
            this.launch = launch;
            return this;
        }

        @Deprecated
        public Builder task_id(TaskIDInfo task_id) {
            this.task_id = task_id;
            return this;
        }

        public Builder experiment(ExperimentInfo experiment) {
            this.experiment = experiment;
            return this;
        }

        public Builder ab(AbInfo ab) {
            this.ab = ab;
            return this;
        }

        @Override
        public BaseInfo build() {
            // Passes the current values straight to the constructor. No field is required, so a
            // Builder with nothing set builds a BaseInfo whose eight fields are all null.
            return new BaseInfo(id, client, time, network, launch, task_id, experiment, ab, buildUnknownFields());
        }
    }
}
