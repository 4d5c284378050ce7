package app.auth;

public abstract class ButtonTypeSwitchMap {

   public static final int[] $EnumSwitchMapping$0;

   static {
      // Sized to HomeButtonType's values. Entries left at 0 take the default branch.
      int[] mapping = new int[SectionType.values().length];
      // Only the constant with ordinal 6 has a branch of its own
      try {
         mapping[6] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
