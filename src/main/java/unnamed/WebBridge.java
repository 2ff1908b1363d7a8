package unnamed;

/** 网页与 SDK 之间的桥接对象（由网页容器持有） */
public interface WebBridge {
}
