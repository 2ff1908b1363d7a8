package unnamed;

/** 接口回调的共同父类型 */
public interface ApiListener {
}
