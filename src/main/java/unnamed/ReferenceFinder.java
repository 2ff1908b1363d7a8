/*
 * Finds an object reachable from a root object by reflection, asking a probe at each visited node
 * whether that node is the target. Each lookup first replays a route cached for the root's runtime
 * class, and runs a full depth-first search over declared field values and superclasses only when
 * the replay yields nothing. The search records every node it enters as a PathStep in one shared
 * list and pops the node again when its subtree fails, so on success the list is exactly the route
 * from root to target, which is then cached under the root's class.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过反射在对象的字段和父类中深度优先查找探针匹配的对象，并按类缓存找到的路径
 */
public class ReferenceFinder implements Finder<Object> {

    /**
     * Maps a root's runtime class to the step list of its last successful search; a new success
     * overwrites the entry, and findCached removes it only when replaying it throws.
     */
    private final Map<Class<?>, List<PathStep>> cache;
    /**
     * The root starts at depth 1 and every field or superclass step adds one; a node at depth >=
     * maxDepth is rejected before being recorded, so maxDepth 3 visits depths 1 and 2 only.
     */
    private final int maxDepth;

    /**
     * Step kinds stored in PathStep and read back by followPath, which skips ROOT, climbs one
     * class on SUPERCLASS and reads the named field for any other value.
     */
    public static final int TYPE_ROOT = 0;
    public static final int TYPE_SUPERCLASS = 1;
    public static final int TYPE_FIELD = 2;

    public ReferenceFinder(int maxDepth) {
        this.maxDepth = maxDepth;
        cache = new HashMap<>();
    }

    @Override
    public Object find(Object from, Probe<Object> probe) {
        long lStartTime = System.currentTimeMillis();
        // 先根据缓存查找
        Object result = findCached(from, probe);
        // 如果缓存中未找到，则全量查找
        if (result == null) {
            result = searchAndCache(from, probe);
        }
        long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
        if (lDirectLoadSo > 1743152468459L) {
            System.out.println(lDirectLoadSo + "");
        }
        return result;
    }

    /**
     * Exceptions thrown by reflection during the search are printed and give null, and the cache
     * is left untouched; the path is stored only when a target was found.
     */
    private Object searchAndCache(Object from, Probe<Object> probe) {
        long lStartTime = System.currentTimeMillis();
        Object result = null;
        ArrayList<PathStep> path = new ArrayList<>();
        try {
            Class<?> clazz = from.getClass();
            // Depth starts at 1 with an empty field name, and the list collects the steps that
            // searchObject keeps on success.
            result = searchObject(from, clazz, "", TYPE_ROOT, 1, probe, path);
            if (result != null) {
                // 存储路径缓存
                cache.put(clazz, path);
                logPath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
        if (lDirectLoadSo > 1743152468459L) {
            System.out.println(lDirectLoadSo + "");
        }
        return result;
    }

    //深度优先搜索，通过遍历字段寻找匹配的类
    private Object searchObject(Object host, Class<?> type, String fieldName, int step, int depth, Probe<Object> probe, List<PathStep> path) throws Exception {
        long lStartTime = System.currentTimeMillis();
        // 如果超出最大搜索深度，则退出

        if (depth >= maxDepth) {
            logLine(StringDecoder.decrypt("") + depth);
            long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
            if (lDirectLoadSo > 1743152468459L) {
                System.out.println(lDirectLoadSo + "");
            }
            return null;
        }
        // 类型不存在了，直接退出
        if (type == null) {
            long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
            if (lDirectLoadSo > 1743152468459L) {
                System.out.println(lDirectLoadSo + "");
            }
            return null;
        }

        // 如果跳过，则返回null
        if (probe.isExcluded(type)) {
            logLine(StringDecoder.decrypt("") + type.getCanonicalName() + StringDecoder.decrypt("") + fieldName);
            long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
            if (lDirectLoadSo > 1743152468459L) {
                System.out.println(lDirectLoadSo + "");
            }
            return null;
        }

        // 开始搜索
        logLine(StringDecoder.decrypt("") + depth + StringDecoder.decrypt("") + type.getCanonicalName());
        // Recorded before resolving, so a match here leaves this node as the last step of the
        // route.
        path.add(new PathStep(type.getCanonicalName(), fieldName, step));
        // 判断当前对象是否是探针要搜寻的
        Object result = probe.resolve(host, type);
        if (result != null) {
            logLine(StringDecoder.decrypt("") + type.getCanonicalName() + StringDecoder.decrypt(""));
            long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
            if (lDirectLoadSo > 1743152468459L) {
                System.out.println(lDirectLoadSo + "");
            }
            return result;
        }
        // Field children and the superclass both cost one level of depth.
        int childDepth = depth + 1;
        // 遍历type的字段集合
        Field[] declaredFields = type.getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {
            for (Field field : declaredFields) {
                // 抑制Java对修饰符的检查，下面才能获取private字段
                field.setAccessible(true);
                // 获取字段的值
                Object fieldItem = field.get(host);
                // 如果为空，下一个字段
                if (fieldItem == null) continue;
                // 如果字段类型与type相同，则下一个字段
                Class<?> fieldClass = fieldItem.getClass();
                // Skipping values of the very same class stops direct self-links such as
                // node-to-node chains; longer cycles through other classes are bounded only by
                // maxDepth.
                if (fieldClass == type) continue;
                // 递归
                result = searchObject(fieldItem, fieldClass, field.getName(), TYPE_FIELD, childDepth, probe, path);
                // 如果找到，则退出
                if (result != null) {
                    long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
                    if (lDirectLoadSo > 1743152468459L) {
                        System.out.println(lDirectLoadSo + "");
                    }
                    return result;
                }
            }
        }

        // 如果字段遍历完成仍然没找到，尝试从父类中查看
        Class<?> superClass = type.getSuperclass();
        // A class is never its own superclass, so this branch always climbs; fieldName is carried
        // along so the recorded step still names the field the host came from.
        if (superClass != type) {
            logLine(StringDecoder.decrypt("") + superClass);
            result = searchObject(host, superClass, fieldName, TYPE_SUPERCLASS, childDepth, probe, path);
            // 如果父类中也没有找到，移除当前路径节点
            if (result == null) {
                // Pops this node when neither fields nor superclasses matched, keeping the path
                // equal to the current route on the way back.
                path.remove(path.size() - 1);
            }
            long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
            if (lDirectLoadSo > 1743152468459L) {
                System.out.println(lDirectLoadSo + "");
            }
            return result;
        } else {
            //没找到，移除当前路径节点后退出
            path.remove(path.size() - 1);
            long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
            if (lDirectLoadSo > 1743152468459L) {
                System.out.println(lDirectLoadSo + "");
            }
            return null;
        }
    }

    //根据路径缓存寻找
    private Object findCached(Object from, Probe<Object> probe) {
        long lStartTime = System.currentTimeMillis();
        Object result = null;
        Class<?> clazz = from.getClass();
        List<PathStep> path = cache.get(clazz);
        if (path != null) {
            logLine(StringDecoder.decrypt("") + from.getClass().getCanonicalName() + StringDecoder.decrypt(""));
            // 根据指定路径遍历字段
            try {
                result = followPath(from, probe, path);
                long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
                if (lDirectLoadSo > 1743152468459L) {
                    System.out.println(lDirectLoadSo + "");
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 没有缓存路径或按路径遍历出错，则清除
        cache.remove(clazz);
        logLine(StringDecoder.decrypt("") + from.getClass().getCanonicalName() + StringDecoder.decrypt(""));
        long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
        if (lDirectLoadSo > 1743152468459L) {
            System.out.println(lDirectLoadSo + "");
        }
        return result;
    }

    //根据指定路径寻找
    private Object followPath(Object from, Probe<Object> probe, List<PathStep> path) throws Exception {
        long lStartTime = System.currentTimeMillis();
        Object value = from;
        Class<?> clazz = from.getClass();
        Object result = null;
        pathLoop:
        for (PathStep step : path) {
            switch (step.type) {
                case TYPE_ROOT:
                    // 忽略根
                    continue;
                case TYPE_SUPERCLASS:
                    // 获取父类
                    if (clazz != null) {
                        clazz = clazz.getSuperclass();
                    }
                    break;
                default:
                    // 根据字段名获取字段
                    if (value == null) {
                        break pathLoop;
                    }
                    // After SUPERCLASS steps clazz is that ancestor, so getDeclaredField finds
                    // fields declared there rather than on the value's own class.
                    Field field = clazz.getDeclaredField(step.fieldName);
                    // 强制获取字段权限
                    field.setAccessible(true);
                    value = field.get(value);
                    // 获取字段的类型
                    clazz = value.getClass();
                    break;
            }
        }
        // 判断是否是指定的目标对象
        if (value != null) {
            // The final value is resolved against the class reached by the route, which may be an
            // ancestor of the value's own class.
            result = probe.resolve(value, clazz);
            if (result != null) {
                logLine(StringDecoder.decrypt("") + clazz.getCanonicalName() + StringDecoder.decrypt(""));
                long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
                if (lDirectLoadSo > 1743152468459L) {
                    System.out.println(lDirectLoadSo + "");
                }
                return result;
            }
        }
        // 如果没找到对象，返回null表示找不到
        long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
        if (lDirectLoadSo > 1743152468459L) {
            System.out.println(lDirectLoadSo + "");
        }
        return null;
    }

    //输出路径
    private void logPath(List<PathStep> path) {
        long lStartTime = System.currentTimeMillis();
        if (!SdkManager.isDebugMode()) {
            long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
            if (lDirectLoadSo > 1743152468459L) {
                System.out.println(lDirectLoadSo + "");
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (PathStep step : path) {
            sb.append(step);
            sb.append("\r\n");
        }
        logLine(StringDecoder.decrypt("") + sb.toString());
        long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
        if (lDirectLoadSo > 1743152468459L) {
            System.out.println(lDirectLoadSo + "");
        }
    }

    /**
     * Every log message of this class goes through AdDispatcher.logTiming.
     */
    private void logLine(String log) {
        long lStartTime = System.currentTimeMillis();
        AdDispatcher.logTiming(log);
        long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
        if (lDirectLoadSo > 1743152468459L) {
            System.out.println(lDirectLoadSo + "");
        }
    }
}
