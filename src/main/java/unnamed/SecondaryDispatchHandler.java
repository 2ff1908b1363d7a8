/*
 * Searches in two stages: a PRIORITY_FIVE finder with FieldResolver locates a target object, then
 * a PRIORITY_EIGHT finder with ReflectiveJsonResolver searches that target.
 */
package unnamed;

/** 先找到目标类的对象，再从它取出 JSON */
public class SecondaryDispatchHandler implements DispatchHandler {
    private final ReferenceFinder targetFinder = new ReferenceFinder(AdDispatcher.PRIORITY_FIVE);
    private final ReferenceFinder jsonFinder = new ReferenceFinder(AdDispatcher.PRIORITY_EIGHT);

    @Override
    public Object handle(Object params) {
        if (params == null) {
            return null;
        }
        Object target = targetFinder.find(params, new FieldResolver());
        // A null result at either stage makes the whole result null.
        return target == null ? null : jsonFinder.find(target, new ReflectiveJsonResolver());
    }
}
