/*
 * Runs a ReferenceFinder built with PRIORITY_TEN over params, using a ReflectiveJsonResolver; null
 * params return null without a search.
 */
package unnamed;

/** 在对象的字段树中直接查找可取出 JSON 的对象 */
public class PrimaryDispatchHandler implements DispatchHandler {
    private final ReferenceFinder finder = new ReferenceFinder(AdDispatcher.PRIORITY_TEN);

    @Override
    public Object handle(Object params) {
        return params == null ? null : finder.find(params, new ReflectiveJsonResolver());
    }
}
