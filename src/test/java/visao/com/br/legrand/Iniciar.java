/*
 * A single test drives the launch loop, and abre builds each activity from an intent's component.
 * The last activity built is the one drawn.
 */
package visao.com.br.legrand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, then each activity it
 * starts, as the system would. After a few seconds it saves what the screen shows in
 * target/tela.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Iniciar {

    @Test
    public void inicia() throws Exception {
        // Registers Picasso's provider by hand under this authority, because Robolectric does not
        // create content providers on its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "visao.com.br.legrand.com.squareup.picasso");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity tela = abre(intent);

        // 100 rounds of 100 ms of main looper time make ten simulated seconds; the 20 ms real
        // sleeps let background threads make progress.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Each round follows at most one started activity, and the one before it is left as it
            // is.
            Intent proxima = shadowOf(tela).getNextStartedActivity();
            if (proxima != null)
                tela = abre(proxima);
        }

        View raiz = tela.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the w1024dp-h640dp-land
        // qualifier; NATIVE graphics mode makes draw produce real pixels.
        Bitmap imagem = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagem));
        File arquivo = new File("target/tela.png");
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println(tela.getClass().getSimpleName() + " em " + arquivo.getAbsolutePath());
    }

    private static Activity abre(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work: getComponent is null for implicit ones, and asSubclass
        // throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(classe, intent).setup().get();
    }
}
