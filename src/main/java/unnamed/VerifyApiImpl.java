package unnamed;

/** {@link VerifyApi} 的实现 */
public class VerifyApiImpl implements VerifyApi {
}
