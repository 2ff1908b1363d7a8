/*
 * Keeps one anonymous TypeToken2<Object> subclass instance, created at class load and returned to
 * every getTypeToken caller.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeTokens {

    @NotNull
    private static final TypeReferences.TypeToken2<Object> TYPE_TOKEN = new TypeReferences.TypeToken2<Object>() {
    };

    @NotNull
    public static final TypeReferences.TypeToken2<Object> getTypeToken() {
        return TYPE_TOKEN;
    }
}
