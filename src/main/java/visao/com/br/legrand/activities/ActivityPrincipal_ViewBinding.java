/*
 * Wires the @BindView fields of ActivityPrincipal to views in its layout and clears them again.
 * The one-argument constructor searches the activity's decor view. The two-argument one looks up
 * each id under the given root and assigns the view to its field, failing if a required view is
 * missing or of the wrong type. unbind nulls every field and may be called only once.
 */
package visao.com.br.legrand.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import visao.com.br.legrand.R;

public class ActivityPrincipal_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ActivityPrincipal target;

    @UiThread
    public ActivityPrincipal_ViewBinding(ActivityPrincipal target) {
        // The decor view is the window's root, so every id in the activity's content view can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPrincipal_ViewBinding(ActivityPrincipal target, View source) {
        this.target = target;

        // Each lookup passes the field's name, so the error for a missing view names the field it
        // was meant for.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.viewDrawer = Utils.findRequiredViewAsType(source, R.id.viewDrawer, "field 'viewDrawer'", LinearLayout.class);
        target.lstDrawer = Utils.findRequiredViewAsType(source, R.id.lstDrawer, "field 'lstDrawer'", ListView.class);
        target.lblUsuario = Utils.findRequiredViewAsType(source, R.id.lblUsuario, "field 'lblUsuario'", TextView.class);
        target.imgServidor = Utils.findRequiredViewAsType(source, R.id.imgServidor, "field 'imgServidor'", ImageView.class);
        target.lblEmail = Utils.findRequiredViewAsType(source, R.id.lblEmail, "field 'lblEmail'", TextView.class);
        target.lblURLBase = Utils.findRequiredViewAsType(source, R.id.lblURLBase, "field 'lblURLBase'", TextView.class);
        target.lblVersao = Utils.findRequiredViewAsType(source, R.id.lblVersao, "field 'lblVersao'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityPrincipal target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.drawerLayout = null;
        target.viewDrawer = null;
        target.lstDrawer = null;
        target.lblUsuario = null;
        target.imgServidor = null;
        target.lblEmail = null;
        target.lblURLBase = null;
        target.lblVersao = null;
    }
}
