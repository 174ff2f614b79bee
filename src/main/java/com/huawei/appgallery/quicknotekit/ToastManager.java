/*
 * Deprecated static wrapper over ToastHelper: each makeText stores its toast in one static field
 * and returns a shared lazily built instance, whose show displays whatever toast was stored last.
 * A makeText from elsewhere between making and showing replaces the toast that gets shown.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;

@Deprecated
public class ToastManager {
   private static ToastHelper toast;
   private static ToastManager instance;

   @Deprecated
   public static ToastManager makeText(Context context, int i, int i2) throws Resources.NotFoundException {
      // The resource id is resolved to text first; an unknown id throws
      // Resources.NotFoundException.
      return makeText(context, context.getResources().getString(i),i2);
   }

   @Deprecated
   public static ToastManager makeText(Context context, CharSequence charSequence, int i) {
      toast = ToastHelper.makeToast(context,charSequence, i);
      return getInstance();
   }

   @Deprecated
   public static ToastManager makeText(CharSequence charSequence, int i) {
      toast = ToastHelper.createToast(charSequence, i);
      return getInstance();
   }

   @Deprecated
   public static void showStringToast(String str) {
      ToastHelper.showStringToast(str);
   }

   private static synchronized ToastManager getInstance() {
      if (instance == null) {
         instance = new ToastManager();
      }

      return instance;
   }

   @Deprecated
   public void show() {
      // Without any earlier makeText, show does nothing.
      if (toast != null) {
         toast.show();
      }

   }
}
