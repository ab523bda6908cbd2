/*
 * Base for factories that assemble a complete ZaLogEntry from base, detail, extra and string-log
 * parts. Subclasses choose only the log type through getLogType. prepareBuilder stamps each new
 * builder with the log version, that type and the next local increment id, and buildZaLogEntry
 * then fills in the parts.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.android.data.analytics.util.LocalIncrementIdProvider;
import com.zhihu.za.proto.BaseInfo;
import com.zhihu.za.proto.DetailInfo;
import com.zhihu.za.proto.ExtraInfo;
import com.zhihu.za.proto.StringLogInfo;
import com.zhihu.za.proto.ZaLogEntry;

public abstract class ZaLogEntryFactory extends BuilderFactory<ZaLogEntry.Builder>{

    public ZaLogEntry buildZaLogEntry(BaseInfo baseInfo, DetailInfo detailInfo, ExtraInfo extraInfo,
                                      StringLogInfo stringLogInfo){
        ZaLogEntry logEntry = null;

        try {
            ZaLogEntry.Builder builder = createBuilder();

            builder.base(baseInfo)
                    .detail(detailInfo)
                    .extra(extraInfo)
                    .string_log(stringLogInfo);

            logEntry = builder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
        return logEntry;
    }

    @Override
    public Class getBuilderClass() {
        return ZaLogEntry.Builder.class;
    }

    @Override
    public void prepareBuilder(ZaLogEntry.Builder builder) {
        builder.log_version("2.3.33")
                .log_type(getLogType())
                .local_increment_id(LocalIncrementIdProvider.nextIncrementId());
    }

    public abstract ZaLogEntry.LogType getLogType();
}
