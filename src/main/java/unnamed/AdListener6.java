package unnamed;

/** {@link ConsentService} 的另一个名字，{@link ServiceBase} 以此实现 */
public interface AdListener6 extends ConsentService {
}
