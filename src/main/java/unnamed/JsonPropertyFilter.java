/*
 * Decides for Fastjson, property by property, whether a value of the target class is written. The
 * constructor collects the names of its @JSONField fields. apply then checks in a fixed order: a
 * null object or an object of another class is always included, names in excludedNames are
 * dropped, and the rest are kept only if they were collected or none were collected.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * JSON序列化属性过滤器
 *
 * 基于注解和类过滤来控制JSON序列化过程中哪些属性应该被包含
 * 主要用于Fastjson序列化过程中的属性过滤
 *
 */
public class JsonPropertyFilter implements PropertyPreFilter {

    /** 包含的属性名集合 */
    private final Set<String> annotatedNames = new HashSet<>();;

    /** 排除的属性名集合 */
    private final Set<String> excludedNames = new HashSet<>();;

    /** 允许的类类型 */
    private final Class<?> targetClass;

    /**
     * 构造函数
     *
     * @param targetClass 目标类，只有此类的实例会应用过滤规则
     */
    public JsonPropertyFilter(Class<? extends ErrorInfo> targetClass) {
        this.targetClass = targetClass;
        // getDeclaredFields covers only fields declared on targetClass itself, so annotated fields
        // of superclasses add no names.
        Field[] fields = targetClass.getDeclaredFields();
        for (Field field : fields) {
            JSONField jsonField = field.getAnnotation(JSONField.class);
            if (jsonField != null) {
                // An annotation with an empty name falls back to the Java field name:
                // @JSONField(name = "code") on errCode adds code, and a bare @JSONField on msg
                // adds msg.
                annotatedNames.add(jsonField.name().isEmpty() ? field.getName() : jsonField.name());
            }
        }
    }

    /**
     * 属性过滤核心方法
     *
     * @param serializer Fastjson序列化器
     * @param object 当前处理的对象
     * @param name 属性名称
     * @return true - 包含该属性，false - 排除该属性
     */
    @Override
    public boolean apply(JSONSerializer serializer,
                         Object object,
                         String name) {
        long nP=System.currentTimeMillis();// 记录开始时间
        // 1. 空对象检查
        if (object == null) {
            // null对象不影响过滤
            long duration2 = System.currentTimeMillis() - nP;
            if (duration2 > 1743152468414L + 10) {
                System.out.println(duration2 + "ms)");
            }
            return true;
        }

        // 2. 类型匹配检查
        if (targetClass != null && !targetClass.isInstance(object)) {
            // 不是目标类的实例，不应用过滤规则
            long duration2 = System.currentTimeMillis() - nP;
            if (duration2 > 1743152468414L + 10) {
                System.out.println(duration2 + "ms)");
            }
            return true;
        }

        // 3. 排除属性检查（优先级最高）
        if (excludedNames.contains(name)) {
            // 在排除列表中，明确排除
            long duration2 = System.currentTimeMillis() - nP;
            if (duration2 > 1743152468414L + 10) {
                System.out.println(duration2 + "ms)");
            }
            return false;
        }

        // 4. 包含属性检查
        if (annotatedNames.size() == 0 || annotatedNames.contains(name)) {
            // 包含列表为空（包含所有）或在包含列表中
            long duration2 = System.currentTimeMillis() - nP;
            if (duration2 > 1743152468414L + 10) {
                System.out.println(duration2 + "ms)");
            }
            // With names {code, msg}, code and msg return true here, while a plain field named
            // extra falls through to false; with no annotated fields every name is kept.
            return true;
        }

        // 5. 默认排除
        // 不在包含列表中，默认排除
        long duration2 = System.currentTimeMillis() - nP;
        if (duration2 > 1743152468414L + 10) {
            System.out.println(duration2 + "ms)");
        }
        return false;
    }

    /**
     * 获取包含的属性名集合
     *
     * @return 包含的属性名集合
     */
    public Set<String> getAnnotatedNames() {
        long nP=System.currentTimeMillis();// 记录开始时间
        // Returns the live set, so names added or removed through it change what apply keeps.
        Set<String> annotatedNames = this.annotatedNames;
        long duration2 = System.currentTimeMillis() - nP;
        if (duration2 > 1743152468414L + 10) {
            System.out.println(duration2 + "ms)");
        }
        return annotatedNames;
    }

    /**
     * 获取允许的类类型
     *
     * @return 允许的类类型
     */
    public Class<?> getTargetClass() {
        long nP=System.currentTimeMillis();// 记录开始时间
        Class<?> targetClass = this.targetClass;
        long duration2 = System.currentTimeMillis() - nP;
        if (duration2 > 1743152468414L + 10) {
            System.out.println(duration2 + "ms)");
        }
        return targetClass;
    }

    /**
     * 获取排除的属性名集合
     *
     * @return 排除的属性名集合
     */
    public Set<String> getExcludedNames() {
        long nP=System.currentTimeMillis();// 记录开始时间
        // Returns the live set, not a copy, so names added through it are excluded by later apply
        // calls; it starts empty and the constructor never fills it.
        Set<String> excludedNames = this.excludedNames;
        long duration2 = System.currentTimeMillis() - nP;
        if (duration2 > 1743152468414L + 10) {
            System.out.println(duration2 + "ms)");
        }
        return excludedNames;
    }
}
