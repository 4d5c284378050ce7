/*
 * Checkbox that can tint its button from three theme colours. It builds a four-state
 * ColorStateList on first use and caches it in tintList. setUseMaterialThemeColors applies or
 * clears that tint, and onAttachedToWindow reapplies it when the flag is on but no button tint is
 * set.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.parental.AppCompatCheckBox;
import compat.ButtonTintHelper;

public final class MaterialThemeCheckBox extends AppCompatCheckBox {
   // enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked
   public static final int[][] tintStates;
   /**
    * Built once on first use and returned unchanged on every later call.
    */
   public ColorStateList tintList;
   public boolean useMaterialThemeColors;

   static {
      tintStates = new int[][]{{16842910, 16842912},
         {16842910, -16842912},
         {-16842910, 16842912},
         {-16842910, -16842912}};
   }

   public MaterialThemeCheckBox(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.tintList == null) {
         int col = io.sentry.config.a_2.z(this, 2130968832);
         int uncheckedCol = io.sentry.config.a_2.z(this, 2130968851);
         int disabledCol = io.sentry.config.a_2.z(this, 2130968874);
         // Each entry pairs with the tintStates row at the same index. Checked and enabled uses
         // col at factor 1.0, unchecked and enabled uses uncheckedCol at 0.54, and both disabled
         // rows use uncheckedCol at 0.38, so a disabled box looks the same checked or not.
         int[] colorsTint = new int[4];
         colorsTint[0] = io.sentry.config.a_2.F(disabledCol, 1.0F, col);
         colorsTint[1] = io.sentry.config.a_2.F(disabledCol, 0.54F, uncheckedCol);
         colorsTint[2] = io.sentry.config.a_2.F(disabledCol, 0.38F, uncheckedCol);
         colorsTint[3] = io.sentry.config.a_2.F(disabledCol, 0.38F, uncheckedCol);
         this.tintList = new ColorStateList(tintStates, colorsTint);
      }
      return this.tintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The null check stops the attach step from replacing a button tint that is already set.
      if (this.useMaterialThemeColors && ButtonTintHelper.getButtonTintList(this)
         ==  null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         ButtonTintHelper.setButtonTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         ButtonTintHelper.setButtonTintList(this, null);
      }
   }
}
