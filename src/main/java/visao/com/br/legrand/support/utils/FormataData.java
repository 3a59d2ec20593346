package visao.com.br.legrand.support.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date formats used across the app, and the conversions between them and Calendar.
 */
public abstract class FormataData {
    public static final String Completo = "dd/MM/yyyy HH:mm:ss";
    public static final String DiaMesAno = "dd/MM/yyyy";
    public static final String HoraMin = "HH:mm";
    /**
     * The date as digits only, for example 20261217; it fits an int.
     */
    public static final String Numerico = "yyyyMMdd";
    public static final String SQL = "yyyy-MM-dd HH:mm:ss";
    public static final String SQLData = "yyyy-MM-dd";

    public static String get(Calendar data, String formato) {
        return new SimpleDateFormat(formato, new Locale("pt", "BR")).format(data.getTime());
    }

    public static Calendar getCalendar(String data, String formato) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(formato, new Locale("pt", "BR")).parse(data));
        return calendar;
    }
}
