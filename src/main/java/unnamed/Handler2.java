package unnamed;

/** 处理器的共同父类型 */
public interface Handler2 {
}
