/*
 * Shows a splash screen: the logo plays a blink animation, and when it ends a callback delayed by
 * 500 ms opens the next screen and finishes the splash. The next screen is the main one when
 * Support.Usuario holds a user, otherwise the login screen. The activity is its own animation
 * listener and Runnable, so onAnimationEnd posts this to a Handler and run does the navigation.
 */
package visao.com.br.legrand.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import visao.com.br.legrand.R;
import visao.com.br.legrand.support.utils.LogTrace;
import visao.com.br.legrand.support.utils.Support;

public class MainActivity extends AppCompatActivity implements Runnable, Animation.AnimationListener{
    @BindView(R.id.imgLogo) protected ImageView imgLogo;

    Animation animTogether;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        try {
            ButterKnife.bind(this);

            // setStatusBarColor exists only from API 21, hence the version check; the bar is made
            // transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            }

            // The listener must be set before the animation starts, or onAnimationEnd would never
            // trigger navigation.
            animTogether = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            animTogether.setAnimationListener(this);

            imgLogo.startAnimation(animTogether);
        } catch(Exception ex) {
            LogTrace.logCatch(this, getClass(), ex, true);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The no-argument Handler uses the calling thread's looper, here the main thread, so run
        // executes there half a second after the animation ends.
        new Handler().postDelayed(this, 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void run() {
        try {
            Intent intent = null;
            // The user check happens when run fires, so the session state at that moment picks the
            // target screen.
            if (Support.Usuario != null)
                intent = new Intent(this, ActivityPrincipal.class);
            else
                intent = new Intent(this, ActivityLogin.class);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // finish removes the splash, so pressing back on the next screen does not return to
            // it.
            finish();
        } catch(Exception ex) {
            LogTrace.logCatch(this, getClass(), ex, true);
        }
    }


}
