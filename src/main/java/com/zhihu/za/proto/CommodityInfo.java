/*
 * Holds one commodity record as an immutable Wire protobuf message: a nested ContentInfo, a list
 * price and a sale price as doubles, and an integer quantity. Instances come from the constructors
 * or from Builder.build, and the nested ProtoAdapter turns them to and from protobuf bytes.
 * Encoding writes tags 1 to 4 and then any unknown fields kept from decoding. Every field may be
 * null, meaning absent, and absent fields are skipped by encode, encodedSize, toString and
 * hashCode alike. newBuilder copies an instance into a mutable Builder, and redact uses that copy
 * to drop unknown fields and redact the nested content.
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

public final class CommodityInfo extends Message<CommodityInfo, CommodityInfo.Builder> {
    /**
     * Shared adapter for encoding and decoding. Every constructor hands it to the Message base
     * class, and the static block sets it when the class is initialised.
     */
    public static final ProtoAdapter<CommodityInfo> ADAPTER;
    public static final Integer DEFAULT_QUANTITY;
    public static final Double DEFAULT_LIST_PRICE;
    public static final Double DEFAULT_SALE_PRICE;
    private static final long serialVersionUID = 0L;

    static {
        ADAPTER=new ProtoAdapter_CommodityInfo();
        DEFAULT_LIST_PRICE= 0.0;
        DEFAULT_SALE_PRICE= 0.0;
        DEFAULT_QUANTITY= 0;
    }

    @WireField(adapter = "com.zhihu.za.proto.ContentInfo#ADAPTER", tag = 1)
    public final ContentInfo content;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 2)
    public final Double list_price;
    /**
     * The tag numbers are what reach the wire. quantity is tag 4 and sale_price is tag 3, so the
     * declaration order here is not the encoding order.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer quantity;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 3)
    public final Double sale_price;

    public CommodityInfo(ContentInfo content,Double list_price,Double sale_price,Integer quantity){
        this(content,list_price,sale_price,quantity,ByteString.EMPTY);
    }

    /**
     * Main constructor. unknownFields holds the bytes of tags this class does not declare, so a
     * decode followed by an encode keeps them.
     */
    public CommodityInfo(ContentInfo content,Double list_price,Double sale_price,Integer quantity,ByteString unknownFields){
        super(CommodityInfo.ADAPTER,unknownFields);
        this.content=content;
        this.list_price=list_price;
        this.sale_price=sale_price;
        this.quantity=quantity;
    }

    @Override
    public boolean equals(Object object){
        // A reference to the same object returns true at once. Otherwise unknown fields are
        // compared first, then content, list_price, sale_price and quantity in that order. Each
        // comparison is null-safe, so two absent fields count as equal, and the first mismatch
        // returns false.
        boolean result=false;
        if(object!=this) {
            if(object instanceof CommodityInfo) {
                CommodityInfo commodityInfo=(CommodityInfo)object;
                if(Internal.equals(this.unknownFields(),commodityInfo.unknownFields())) {
                    if(!Internal.equals(this.content,commodityInfo.content)) {
                        return result;
                    }
                    else {
                        if(!Internal.equals(this.list_price,commodityInfo.list_price)) {
                            return result;
                        }
                        else {
                            if(!Internal.equals(this.sale_price,commodityInfo.sale_price)) {
                                return result;
                            }
                            if(!Internal.equals(this.quantity,commodityInfo.quantity)) {
                                return result;
                            }
                        }
                    }
                    return true;
                }
                else {
                    return result;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode(){
        int result;
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash truly comes out as 0 is recomputed on every call, which is only
        // slower.
        int hashCode=this.hashCode;
        if(hashCode==0) {
            // Fields are folded as h = h*37 + fieldHash, starting from the unknown-field hash u,
            // with 0 for any null field. For example, with only quantity 5 set the result is
            // u*37*37*37*37 + 5, and int overflow simply wraps.
            result=this.unknownFields().hashCode()*37+(this.content==null?0:this.content.hashCode());
            result=result*37+(this.list_price==null?0:this.list_price.hashCode());
            result=result*37+(this.sale_price==null?0:this.sale_price.hashCode());
            this.hashCode=result*37+(this.quantity==null?0:this.quantity.hashCode());
            return this.hashCode;
        }
        return hashCode;
    }

    @Override
    public CommodityInfo.Builder newBuilder(){
        // Copies the four field references and the unknown bytes into a fresh Builder, so later
        // changes to the builder never alter this immutable message.
        CommodityInfo.Builder builder=new CommodityInfo.Builder();
        builder.content=this.content;
        builder.list_price=this.list_price;
        builder.sale_price=this.sale_price;
        builder.quantity=this.quantity;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString(){
        // Each present field is appended with a leading ", ", and the final replace swaps the
        // first two characters for the class name. With only list_price 9.9 set, ",
        // list_price=9.9" becomes "CommodityInfo{list_price=9.9}". With no fields set, replace on
        // the empty buffer still yields "CommodityInfo{}".
        StringBuilder builder=new StringBuilder();
        if(this.content!=null) {
            StringBuilder appended=builder.append(", content=");
            appended.append(this.content);
        }
        if(this.list_price!=null) {
            StringBuilder appended=builder.append(", list_price=");
            appended.append(this.list_price);
        }
        if(this.sale_price!=null) {
            StringBuilder appended=builder.append(", sale_price=");
            appended.append(this.sale_price);
        }
        if(this.quantity!=null) {
            StringBuilder appended=builder.append(", quantity=");
            appended.append(this.quantity);
        }
        return builder.replace(0,2,"CommodityInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_CommodityInfo extends ProtoAdapter<CommodityInfo> {
        ProtoAdapter_CommodityInfo() {
            // LENGTH_DELIMITED because an embedded message is written as a length-prefixed run of
            // bytes.
            super(FieldEncoding.LENGTH_DELIMITED,CommodityInfo.class);
        }

        @Override
        public CommodityInfo decode(ProtoReader reader) throws IOException {
            CommodityInfo.Builder builder=new CommodityInfo.Builder();
            // beginMessage returns a token that endMessage needs after the loop, to close this
            // same nesting level.
            long beginMessage=reader.beginMessage();
            while(true) {
                // nextTag returns -1 once this message's bytes are used up, which ends the loop.
                // If a tag appears twice, the later value overwrites the earlier one in the
                // builder.
                int nextTag=reader.nextTag();
                if(nextTag!=-1) {
                    switch(nextTag) {
                        case 1: {
                            builder.content(ContentInfo.ADAPTER.decode(reader));
                            break;
                        }
                        case 2: {
                            builder.list_price(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        }
                        case 3: {
                            builder.sale_price(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        }
                        case 4: {
                            builder.quantity(ProtoAdapter.INT32.decode(reader));
                            break;
                        }
                        default: {
                            // Tags other than 1 to 4 are read with the raw adapter for their wire
                            // encoding and kept as unknown fields, so their bytes survive a decode
                            // and re-encode.
                            FieldEncoding encoding=reader.peekFieldEncoding();
                            builder.addUnknownField(nextTag,encoding,encoding.rawProtoAdapter().decode(reader));
                        }
                    }
                }
                else {
                    break;
                }
            }
            reader.endMessage(beginMessage);
            return builder.build();
        }

        @Override
        public int encodedSize(CommodityInfo info) {
            // This total must equal exactly what encode writes. A set list_price costs 9 bytes:
            // one key byte plus a fixed 8-byte double. Quantity 5 costs 2 bytes: a key byte plus a
            // one-byte varint. A negative quantity takes 10 varint bytes, because protobuf
            // sign-extends int32.
            return (info.content==null?0:ContentInfo.ADAPTER.encodedSizeWithTag(1,info.content))+(info.list_price==null?0:ProtoAdapter.DOUBLE.encodedSizeWithTag(2,info.list_price))+(info.sale_price==null?0:ProtoAdapter.DOUBLE.encodedSizeWithTag(3,info.sale_price))+(info.quantity==null?0:ProtoAdapter.INT32.encodedSizeWithTag(4,info.quantity))+info.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CommodityInfo info) throws IOException {
            // Fields go out in tag order 1, 2, 3, 4, each only when non-null, and the kept unknown
            // bytes are appended last, unchanged.
            if(info.content!=null) {
                ContentInfo.ADAPTER.encodeWithTag(writer,1,info.content);
            }
            if(info.list_price!=null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer,2,info.list_price);
            }
            if(info.sale_price!=null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer,3,info.sale_price);
            }
            if(info.quantity!=null) {
                ProtoAdapter.INT32.encodeWithTag(writer,4,info.quantity);
            }
            writer.writeBytes(info.unknownFields());
        }

        @Override
        public CommodityInfo redact(CommodityInfo info) {
            // Works on a builder copy, so the input message is left as it is. Only the nested
            // content is redacted and the unknown fields are dropped; the prices and quantity are
            // kept.
            CommodityInfo.Builder builder=info.newBuilder();
            ContentInfo content=builder.content;
            if(content!=null) {
                builder.content=ContentInfo.ADAPTER.redact(content);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of CommodityInfo. Its fields start null, so any field never set stays
     * absent in the built message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<CommodityInfo, Builder> {
        public ContentInfo content;
        public Double list_price;
        public Integer quantity;
        public Double sale_price;

        @Override
        public CommodityInfo build() {
            // buildUnknownFields gathers the unknown bytes added through decode or newBuilder into
            // one ByteString for the immutable message.
            CommodityInfo info=new CommodityInfo(this.content,this.list_price,this.sale_price,this.quantity,this.buildUnknownFields());
            return info;
        }

        /**
         * Setters return this so calls can be chained, for example new
         * Builder().list_price(9.9).quantity(1).build().
         */
        public Builder content(ContentInfo content) {
            this.content=content;
            return this;
        }

        public Builder list_price(Double list_price) {
            this.list_price=list_price;
            return this;
        }

        public Builder quantity(Integer quantity) {
            this.quantity=quantity;
            return this;
        }

        public Builder sale_price(Double sale_price) {
            this.sale_price=sale_price;
            return this;
        }
    }
}
