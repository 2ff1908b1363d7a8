/*
 * Converts protobuf auto-strategy messages into AdConfig4 objects and renders an AdConfig4 back to
 * text. parseResponse fills a flash list and an address list from a file response. Flash entries
 * get id, position type and strategy tables through toGroups, which builds each group's items
 * through toItems. Address entries go through toAddressEntry and carry a URL with no tables.
 * convert builds settings holding only tables for a single position, and serialize writes the two
 * lists a parse produced as counts followed by each entry's toText output; every method is static
 * and no state is kept between calls.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyConverter {

    /**
     * Maps one address record to settings carrying id, position type and URL; tables are set to
     * null explicitly, so an address entry never holds strategy groups, unlike a flash entry.
     */
    private static AdConfig4.AdConfigSettings toAddressEntry(AdAutoStrategyFileProto.AutoStrategyAddress addr) {
        long T0 = System.currentTimeMillis();
        AdConfig4.AdConfigSettings entry = new AdConfig4.AdConfigSettings();
        entry.setAutoStrategyId(addr.getAutoStrategyId());
        entry.setAdPositionType(addr.getAdPositionType());
        entry.setTables(null);
        entry.setUrl(addr.getUrl());
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468298L) {
            System.out.println(T + "");
        }
        return entry;
    }

    /**
     * Returns null rather than an empty list when the proto list is null or empty, so anything
     * reading the tables field (such as toText) has to accept null.
     */
    private static ArrayList<AdConfig4.StrategyGroup> toGroups(
            List<AdAutoStrategyFileProto.AdAutoStrategyGroup> proto) {
        long T0 = System.currentTimeMillis();
        ArrayList<AdConfig4.StrategyGroup> groups = null;
        if (proto != null && proto.size() > 0) {
            groups = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup g : proto) {
                AdConfig4.StrategyGroup grp = new AdConfig4.StrategyGroup();
                grp.setAbscissa(g.getAbscissa());
                // Bid bounds are narrowed to int by a cast, so any part of the proto value that
                // does not fit an int is lost.
                grp.setBidPriceHigh((int) g.getBidPriceHigh());
                grp.setBidPriceLow((int) g.getBidPriceLow());
                // Each group's detail list goes through toItems, which follows the same
                // null-on-empty rule, so a group with no details has null items.
                grp.setItems(toItems(g.getAutoStrategyDetailsList()));
                grp.setPlatforms(g.getAdPlatformsList());
                groups.add(grp);
            }
        }
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468298L) {
            System.out.println(T + "");
        }
        return groups;
    }

    /** 单个广告位的策略文件转为配置 */
    public static AdConfig4.AdConfigSettings convert(AdAutoStrategyProto.AdAutoStrategy strategy) {
        // Only tables are filled; id, position type and URL stay as the AdConfigSettings
        // constructor leaves them, and a strategy with no tables leaves tables null.
        AdConfig4.AdConfigSettings settings = new AdConfig4.AdConfigSettings();
        settings.setTables(toGroups(strategy.getAdAutoStrategyTablesList()));
        return settings;
    }

    public static AdConfig4 parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse resp) {
        long T0 = System.currentTimeMillis();
        AdConfig4 result = new AdConfig4();

        // 转换 flashList
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> sourceFlash = resp.getFlashList();
        // Protobuf repeated-field getters return an empty list rather than null, so in practice
        // this list is always set, possibly empty; that differs from toGroups, which turns an
        // empty input into null.
        if (sourceFlash != null) {
            ArrayList<AdConfig4.AdConfigSettings> flashList = new ArrayList<>();
            result.setFlashList(flashList);

            for (AdAutoStrategyFileProto.AdAutoStrategyConfig src : sourceFlash) {
                AdConfig4.AdConfigSettings setting = new AdConfig4.AdConfigSettings();
                setting.setAutoStrategyId(src.getAutoStrategyId());
                setting.setAdPositionType(src.getAdPositionType());
                // Flash entries carry no URL; only id, position type and tables are copied from
                // the source config.
                setting.setTables(toGroups(src.getAdAutoStrategyTablesList()));
                flashList.add(setting);
            }
        }

        // 转换 addrList
        List<AdAutoStrategyFileProto.AutoStrategyAddress> sourceAddr = resp.getAddrList();
        if (sourceAddr != null) {
            ArrayList<AdConfig4.AdConfigSettings> addrList = new ArrayList<>();
            result.setAddrList(addrList);

            for (AdAutoStrategyFileProto.AutoStrategyAddress src : sourceAddr) {
                addrList.add(toAddressEntry(src));
            }
        }
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468298L) {
            System.out.println(T + "");
        }
        return result;
    }

    /**
     * Null lists count as zero, so a result with 3 flash entries and 2 address entries gives
     * flashCount 3, addrCount 2 and totalCount 5, and a result whose lists are both null gives 0,
     * 0 and 0 without failing.
     */
    public static String serialize(AdConfig4 data) {
        long T0 = System.currentTimeMillis();
        ArrayList<AdConfig4.AdConfigSettings> flashList = data.getFlashList();
        ArrayList<AdConfig4.AdConfigSettings> addrList = data.getAddrList();

        int flashCount = flashList != null ? flashList.size() : 0;
        int addrCount = addrList != null ? addrList.size() : 0;
        int totalCount = flashCount + addrCount;

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(totalCount).append(StringDecoder.decode("")).append(flashCount).append(StringDecoder.decode(""));

        // flashList
        if (flashCount > 0) {
            sb.append(StringDecoder.decode(""));
            for (AdConfig4.AdConfigSettings item : flashList) {
                sb.append(item.toText()).append(StringDecoder.decode(""));
            }
            sb.append(StringDecoder.decode(""));
        }

        // addrList
        sb.append(StringDecoder.decode("")).append(addrCount).append(StringDecoder.decode(""));

        if (addrCount > 0) {
            sb.append(StringDecoder.decode(""));
            for (AdConfig4.AdConfigSettings item : addrList) {
                sb.append(item.toText()).append(StringDecoder.decode(""));
            }
            sb.append(StringDecoder.decode(""));
        }
        String ret = sb.toString();
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468298L) {
            System.out.println(T + "");
        }
        return ret;
    }


    /**
     * Same null-on-empty rule as toGroups; the ECPM gap bounds are cast to int, while ordinate and
     * probability are passed to their setters as the getters return them.
     */
    private static ArrayList<AdConfig4.StrategyItem> toItems(
            List<AdAutoStrategyFileProto.AdAutoStrategyItem> source) {
        long T0 = System.currentTimeMillis();
        ArrayList<AdConfig4.StrategyItem> result = null;
        if (source != null && source.size() > 0) {
            result = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem src : source) {
                AdConfig4.StrategyItem item = new AdConfig4.StrategyItem();
                item.setEcpmGapHigh((int) src.getEcpmGapHigh());
                item.setEcpmGapLow((int) src.getEcpmGapLow());
                item.setOrdinate(src.getOrdinate());
                item.setProbability(src.getProbability());
                result.add(item);
            }
        }
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468298L) {
            System.out.println(T + "");
        }
        return result;
    }
}
