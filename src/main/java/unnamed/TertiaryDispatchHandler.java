/*
 * Searches params for an object that can yield JSON, using a ReferenceFinder limited to
 * PRIORITY_FIVE.
 */
package unnamed;

/** 以较浅的深度查找可取出 JSON 的对象 */
public class TertiaryDispatchHandler implements DispatchHandler {
    private final ReferenceFinder finder = new ReferenceFinder(AdDispatcher.PRIORITY_FIVE);

    @Override
    public Object handle(Object params) {
        // Null params give null. The finder is shared, while each call gets a new
        // ReflectiveJsonResolver.
        return params == null ? null : finder.find(params, new ReflectiveJsonResolver());
    }
}
