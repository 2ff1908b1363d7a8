package unnamed;

/** {@link ApiRequest} 的另一个名字 */
public class JsonRequest2<T> extends ApiRequest<T> {

    public JsonRequest2(RequestBuilder<T, ?> builder) {
        super(builder);
    }
}
