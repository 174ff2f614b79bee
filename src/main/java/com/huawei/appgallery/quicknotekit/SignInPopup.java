/*
 * Popup that does not take focus or dim the screen, showing a remaining-seconds text with sign-in
 * and close areas. Callers build it with create(seconds), attach handlers with setListeners and
 * show it with showAtLocation, which first writes the formatted seconds. setClickDisabled blocks
 * only sign-in clicks, and close clicks always reach their listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.TextView;

public class SignInPopup extends PopupBuilder<SignInPopup>
{
  /**
   * Gates only the sign-in area; the close area ignores it.
   */
  private boolean clickDisabled;
  private View.OnClickListener closeListener;
  private View closeView;
  private final int seconds;
  private View.OnClickListener signInListener;
  private View signInView;
  private TextView remainSecondsView;

    /**
     * Private, so instances come only from create.
     */
    private SignInPopup(int seconds)
  {
    this.seconds = seconds;
  }

  public static SignInPopup create(int seconds)
  {
    return new SignInPopup(seconds);
  }

    @Override
    protected void initConfig()
    {
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(true);
        setDimAmount(0.0f);
        setAnimationStyle(0);
        setDimEnabled(false);
    }

  @Override
  protected void initView(View view, SignInPopup popup)
  {
    this.closeView = view.findViewById(EduViewIds.fl_close_sign_in_pop);
    // The listener is read at click time, so setListeners may be called before or after the view
    // is set up.
    this.closeView.setOnClickListener(clicked -> {
      View.OnClickListener listener = this.closeListener;
      if (listener != null)
        listener.onClick(clicked);
    });

    this.signInView = view.findViewById(EduViewIds.ll_sign_in);
    this.signInView.setOnClickListener(clicked -> onSignInClick(clicked));

    this.remainSecondsView = ((TextView)view.findViewById(EduViewIds.tv_remain_seconds));
  }

  @Override
  public void showAtLocation(View anchor, int gravity, int x, int y)
  {
    // Writes the seconds fixed at creation each time the popup is shown; later updates go through
    // setRemainText.
    setRemainText(CallRollTimer.RemainTimeText.format(this.seconds));
    super.showAtLocation(anchor, gravity, x, y);
  }

  @Override
  protected void onDismissed()
  {
  }

  private void onSignInClick(View view)
  {
    // While disabled, sign-in clicks are dropped without calling the listener.
    if (this.clickDisabled)
      return;
    View.OnClickListener listener = this.signInListener;
    if (listener != null)
      listener.onClick(view);
  }

  public void setClickDisabled(boolean clickDisabled)
  {
    this.clickDisabled = clickDisabled;
  }

  public void setListeners(View.OnClickListener signInListener, View.OnClickListener closeListener)
  {
    this.signInListener = signInListener;
    this.closeListener = closeListener;
  }

  public void setRemainText(String text)
  {
    // Before initView has found the text view, this call does nothing.
    if (this.remainSecondsView != null)
      this.remainSecondsView.setText(text);
  }
}
