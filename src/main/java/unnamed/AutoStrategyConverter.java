package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyConverter {

    private static AdInfoHolder.AdConfigSettings toAddressEntry(AdAutoStrategyFileProto.AutoStrategyAddress addr) {
        long T0 = System.currentTimeMillis();
        AdInfoHolder.AdConfigSettings entry = new AdInfoHolder.AdConfigSettings();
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

    private static ArrayList<AdInfoHolder.StrategyGroup> toGroups(
            List<AdAutoStrategyFileProto.AdAutoStrategyGroup> proto) {
        long T0 = System.currentTimeMillis();
        ArrayList<AdInfoHolder.StrategyGroup> groups = null;
        if (proto != null && proto.size() > 0) {
            groups = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup g : proto) {
                AdInfoHolder.StrategyGroup grp = new AdInfoHolder.StrategyGroup();
                grp.setAbscissa(g.getAbscissa());
                grp.setBidPriceHigh((int) g.getBidPriceHigh());
                grp.setBidPriceLow((int) g.getBidPriceLow());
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

    public static AdInfoHolder parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse resp) {
        long T0 = System.currentTimeMillis();
        AdInfoHolder result = new AdInfoHolder();

        // 转换 flashList
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> sourceFlash = resp.getFlashList();
        if (sourceFlash != null) {
            ArrayList<AdInfoHolder.AdConfigSettings> flashList = new ArrayList<>();
            result.setFlashList(flashList);

            for (AdAutoStrategyFileProto.AdAutoStrategyConfig src : sourceFlash) {
                AdInfoHolder.AdConfigSettings setting = new AdInfoHolder.AdConfigSettings();
                setting.setAutoStrategyId(src.getAutoStrategyId());
                setting.setAdPositionType(src.getAdPositionType());
                setting.setTables(toGroups(src.getAdAutoStrategyTablesList()));
                flashList.add(setting);
            }
        }

        // 转换 addrList
        List<AdAutoStrategyFileProto.AutoStrategyAddress> sourceAddr = resp.getAddrList();
        if (sourceAddr != null) {
            ArrayList<AdInfoHolder.AdConfigSettings> addrList = new ArrayList<>();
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

    public static String serialize(AdInfoHolder data) {
        long T0 = System.currentTimeMillis();
        ArrayList<AdInfoHolder.AdConfigSettings> flashList = data.getFlashList();
        ArrayList<AdInfoHolder.AdConfigSettings> addrList = data.getAddrList();

        int flashCount = flashList != null ? flashList.size() : 0;
        int addrCount = addrList != null ? addrList.size() : 0;
        int totalCount = flashCount + addrCount;

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(totalCount).append(StringDecoder.decode("")).append(flashCount).append(StringDecoder.decode(""));

        // flashList
        if (flashCount > 0) {
            sb.append(StringDecoder.decode(""));
            for (AdInfoHolder.AdConfigSettings item : flashList) {
                sb.append(item.toText()).append(StringDecoder.decode(""));
            }
            sb.append(StringDecoder.decode(""));
        }

        // addrList
        sb.append(StringDecoder.decode("")).append(addrCount).append(StringDecoder.decode(""));

        if (addrCount > 0) {
            sb.append(StringDecoder.decode(""));
            for (AdInfoHolder.AdConfigSettings item : addrList) {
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


    private static ArrayList<AdInfoHolder.StrategyItem> toItems(
            List<AdAutoStrategyFileProto.AdAutoStrategyItem> source) {
        long T0 = System.currentTimeMillis();
        ArrayList<AdInfoHolder.StrategyItem> result = null;
        if (source != null && source.size() > 0) {
            result = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem src : source) {
                AdInfoHolder.StrategyItem item = new AdInfoHolder.StrategyItem();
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
