package visao.com.br.legrand.support.utils;

import visao.com.br.legrand.support.SupportBase;

/**
 * The app's base Application: it hands the application context to SupportBase at start.
 */
public class SupportApplication extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SupportBase.Context = getApplicationContext();
    }
}
