package app.channel.search;

public final class AliasMapper extends P4.i_2 implements O4.l_2 {
    public static final AliasMapper INSTANCE = new AliasMapper(1);

    @Override
    public final Object b(Object obj) {
        String str = (String) obj;
        P4.h.e(str, "it");
        String alias = (String) ChannelNameUtils.channelAliasMap.get(str);
        return alias != null ? alias : str;
    }

    public AliasMapper(int arity) {
        super(arity);
    }
}
