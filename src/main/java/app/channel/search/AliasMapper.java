/*
 * A one-argument function, shared through INSTANCE, that swaps a name for its entry in
 * ChannelNameMatcher.channelAliasMap.
 */
package app.channel.search;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AliasMapper extends Lambda implements Function1 {
    public static final AliasMapper INSTANCE = new AliasMapper(1);

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        String alias = (String) ChannelNameMatcher.channelAliasMap.get(str);
        // Unmapped names pass through unchanged, so "glb" yields "globo" while "tv" stays "tv".
        return alias != null ? alias : str;
    }

    public AliasMapper(int arity) {
        super(arity);
    }
}
