/*
 * Plain data class that fastjson serializes as a bidding request body. JSONField annotations
 * rename Java fields to wire keys, such as requestId to id, imps to imp and sdkExt to ext; fields
 * without an annotation keep their own names. The nested classes hold one impression with its
 * video size, the app, the device with its geo and ext ids, and the SDK extension.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 广点通竞价请求的 JSON 请求体（与 GDTS2SBiddingBean.Req 同一结构），由 fastjson 序列化
 */
public class BidRequestBody {
    @JSONField(name = "id")
    public String requestId;
    @JSONField(name = "imp")
    public List<Imp> imps;
    public App app;
    public Device device;
    @JSONField(name = "ext")
    public SdkExt sdkExt;

    public static class Imp {
        public String id;
        /**
         * bidFloor is written under the key bidfloorcur.
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloor;
        @JSONField(name = "tagid")
        public String tagId;
        public Video video;

        public static class Video {
            /**
             * Height and width go out as h and w, both here and in Device.
             */
            @JSONField(name = "h")
            public int height;
            @JSONField(name = "w")
            public int width;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "connectiontype")
        public int connectionType;
        public String ifa;
        @JSONField(name = "ifa_md5")
        public String ifaMd5;
        @JSONField(name = "session_id")
        public String sessionId;
        public String make;
        public String model;
        public String os;
        public String osv;
        @JSONField(name = "devicetype")
        public String deviceType;
        public String language;
        public Geo geo;
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            @JSONField(name = "android_id")
            public String androidId;
        }
    }

    public static class SdkExt {
        /**
         * posId is sent under the key buyer_id.
         */
        @JSONField(name = "buyer_id")
        public String posId;
        @JSONField(name = "wx_installed")
        public boolean wxInstalled;
        @JSONField(name = "opensdk_ver")
        public String openSdkVersion;
        @JSONField(name = "sdk_info")
        public String sdkInfo;
    }
}
