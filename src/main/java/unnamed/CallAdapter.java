package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Utils;

/**
 * 将 {@link ApiCall} 适配为 {@code T} 类型。<br>
 *
 * @param <R> 来自响应主体的值的类型。
 * @param <T> 呼叫适配后的值类型。例如，{@code Observable<R>}。
 */
public interface CallAdapter<R, T> {
    /**
     * 返回此调整器转换为的值类型。
     */
    Type responseType();

    /**
     * 将 {@code call} 适配为 {@code T} 类型。
     */
    T adapt(ApiCall<R> call);

    /**
     * 创建 {@link CallAdapter} 的工厂。
     */
    abstract class Factory {
        /**
         * 返回一个可以将 {@code call} 转换为 {@code T} 的适配器；如果此工厂不处理，则返回 null。
         */
        @Nullable
        public abstract CallAdapter<?, ?> createCallAdapter(Type returnType, Annotation[] annotations,
                                                            RestClient retrofit);

        /**
         * 从 {@code type} 中提取索引 {@code index} 处泛型参数的上界。
         */
        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Utils.getParameterUpperBound(index, type);
        }

        /**
         * 从 {@code type} 中提取原始类型。
         */
        public static Class<?> getRawType(Type type) {
            return Utils.getRawType(type);
        }
    }
}
