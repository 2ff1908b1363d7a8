/*
 * Maps protobuf replies to config beans: JsonFormat prints the message as JSON text, and fastjson
 * parses that text into the target class.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

/**
 * 服务端的 protobuf 应答转成配置对象：先按字段名打印成 JSON，再按同名字段填入（下划线与驼峰名都能对上）。
 */
public final class ResponseMapper {

    private ResponseMapper() {
    }

    private static <T> T convert(Message message, Class<T> type) {
        // A null message gives null, not an empty bean.
        if (message == null) {
            return null;
        }
        // A new JsonFormat is created per call. JSON fields without a matching bean property are
        // skipped, and those properties keep their defaults.
        return JSON.parseObject(new JsonFormat().printToString(message), type);
    }

    public static PositionConfigBean toPositionConfig(AdConfigProto.AdConfigResp resp) {
        return convert(resp, PositionConfigBean.class);
    }

    public static AdConfig3 map(GlobalConfigBeanPb.Resp resp) {
        return convert(resp, AdConfig3.class);
    }
}
