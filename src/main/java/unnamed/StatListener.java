package unnamed;

/** 统计缓存的状态：2 为达到上报条件，3 为强制上报 */
public interface StatListener {
    void notifyStatus(int status);
}
