/*
 * Connects FragmentPedidosPager's ViewPager and TabLayout fields to the views in the tree it is
 * given, and unbind sets both back to null. There is no one-argument constructor, so the caller
 * must pass the fragment's inflated root view.
 */
package visao.com.br.legrand.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import visao.com.br.legrand.R;

public class FragmentPedidosPager_ViewBinding implements Unbinder {
  private FragmentPedidosPager target;

  @UiThread
  public FragmentPedidosPager_ViewBinding(FragmentPedidosPager target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPedidosPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated unbind throws instead of
    // quietly running again.
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;
  }
}
