/*
 * Binds SocialLoginActivity's annotated view fields and click methods for Butter Knife, and clears
 * them again in unbind. The constructor looks up each required view in the source view, which is
 * the window's decor view by default. It casts each view to its field type and stores it on the
 * target, and a missing id or wrong type causes the lookup to fail. The back icon and the Google
 * row get debouncing click listeners that call onBackClick and onGoogleClick. unbind nulls the
 * fields and listeners, and it can run only once.
 */
package com.elvoria.platoamk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvoria.platoamk.R;

public class SocialLoginActivity_ViewBinding implements Unbinder {
  private SocialLoginActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  private View ivBackView;
  private View tvGoogleView;

  @UiThread
  public SocialLoginActivity_ViewBinding(SocialLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialLoginActivity_ViewBinding(final SocialLoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.iv_back_social, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back_social, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the activity's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main_social, "field 'llMain'", FrameLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.googleLL = Utils.findRequiredViewAsType(source, R.id.googleLL, "field 'googleLL'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_social, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_google, "field 'tvGoogle' and method 'onGoogleClick'");
    target.tvGoogle = Utils.castView(view, R.id.tv_google, "field 'tvGoogle'", TextView.class);
    tvGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialLoginActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llMain = null;
    target.llContent = null;
    target.googleLL = null;
    target.progressBar = null;
    target.tvGoogle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGoogleView.setOnClickListener(null);
    tvGoogleView = null;
  }
}
