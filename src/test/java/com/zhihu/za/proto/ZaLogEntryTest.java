/*
 * Checks that Wire-generated ZaLogEntry messages come back unchanged from encoding and decoding.
 * Nested messages, repeated fields, enums and unknown fields survive, a decoded entry encodes to
 * the same bytes again, and a batch holding two entries decodes to equal entries. The second test
 * decodes hand-written protobuf bytes to show what happens to an enum number that LogType does not
 * define.
 */
package com.zhihu.za.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.squareup.wire.FieldEncoding;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import okio.ByteString;

public class ZaLogEntryTest {

    @Test
    public void anEntryWithNestedInfosAndUnknownFieldsSurvivesARoundTrip() throws Exception {
        ViewInfo view = new ViewInfo.Builder().action(Action.Type.Upvote).element(Element.Type.Button)
                .url("fakeurl://question_page/question_42")
                .path(Arrays.asList(new ViewLocation.Builder().module(Module.Type.AnswerItem).index(3).build()))
                .build();
        ContentInfo content = new ContentInfo.Builder().type(ContentType.Type.Answer).id("7").upvote_num(12).build();
        ExtraInfo extra = new ExtraInfo.Builder()
                .module(Collections.singletonList(new ModuleInfo.Builder()
                        .card(new CardInfo.Builder().card_type(CardInfo.Type.Content).content(Collections.singletonList(content)).build())
                        .build()))
                .account(new AccountInfo.Builder().type(AccountType.Type.Weibo).id("a1").build())
                .build();
        ZaLogEntry.Builder builder = new ZaLogEntry.Builder().log_version("2.3.33").log_type(ZaLogEntry.LogType.Event)
                .local_increment_id(5)
                .base(new BaseInfo.Builder().client(new ClientInfo.Builder().product(Product.Type.ZhihuLite).build())
                        .ab(new AbInfo.Builder().build()).build())
                .detail(new DetailInfo.Builder().view(view).build())
                .extra(extra);
        // Both extra fields are stored as unknown fields with their wire encodings, so encode()
        // writes them out again and equals() compares them.
        builder.addUnknownField(99, FieldEncoding.LENGTH_DELIMITED, ByteString.encodeUtf8("from a newer schema"));
        builder.addUnknownField(98, FieldEncoding.VARINT, 7L);
        ZaLogEntry entry = builder.build();

        byte[] bytes = entry.encode();
        ZaLogEntry decoded = ZaLogEntry.ADAPTER.decode(bytes);

        assertEquals(entry, decoded);
        // Known fields come out first and unknown fields last. entry was built the same way, so
        // both encodings hold the same bytes in the same order.
        assertArrayEquals(bytes, decoded.encode());
        assertEquals(Module.Type.AnswerItem, decoded.detail.view.path.get(0).module);
        assertEquals(Integer.valueOf(12), decoded.extra.module.get(0).card.content.get(0).upvote_num);
        assertEquals(AccountType.Type.Weibo, decoded.extra.account.type);
        assertEquals(entry.unknownFields(), decoded.unknownFields());
        // The adapter's size computation must equal the real byte count. Wire uses it for the
        // length prefix of nested messages.
        assertEquals(ZaLogEntry.ADAPTER.encodedSize(entry), bytes.length);

        // A batch of entry and decoded is encoded and then decoded. Both elements equal entry,
        // because decoded equals it.
        ZaLogBatchEntry batch = ZaLogBatchEntry.ADAPTER.decode(new ZaLogBatchEntry.Builder().entry(Arrays.asList(entry, decoded)).build().encode());
        assertEquals(Arrays.asList(entry, entry), batch.entry);
    }

    @Test
    public void anUnknownEnumNumberIsKeptAsAnUnknownField() throws Exception {
        // Field 3 (log_type) with the number 40, which no LogType has, then field 1 (log_version).
        byte[] bytes = {0x18, 40, 0x0a, 0x01, '2'};
        ZaLogEntry decoded = ZaLogEntry.ADAPTER.decode(bytes);
        // Wire's message adapter keeps the enum value it cannot map as an unknown field, so
        // log_type stays null and decoding does not fail.
        assertEquals(null, decoded.log_type);
        assertEquals("2", decoded.log_version);
        // On re-encoding, the known field 1 comes first and the kept unknown field 3 last, the
        // reverse of the input order.
        assertArrayEquals(new byte[]{0x0a, 0x01, '2', 0x18, 40}, decoded.encode());
    }
}
