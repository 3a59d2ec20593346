/*
 * Reads typed values from org.json objects, falling back to a caller default when a key is absent
 * or JSON null. It also extracts arrays and objects that may arrive as nested values or as JSON
 * text. Array and object lookups never throw and return empty containers on failure.
 */
package visao.com.br.legrand.support.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class SupportJson {
    /**
     * isNull is true for both a missing key and an explicit null, so either returns padrao.
     * Otherwise org.json coercion applies, and an unconvertible value throws.
     */
    public static String getString(JSONObject json, String chave, String padrao) throws Exception {
        if (!json.isNull(chave)) {
            return json.getString(chave);
        } else {
            return padrao;
        }
    }

    public static int getInt(JSONObject json, String chave, int padrao) throws Exception {
        if (!json.isNull(chave)) {
            return json.getInt(chave);
        } else {
            return padrao;
        }
    }

    public static Boolean getBoolean(JSONObject json, String chave, Boolean padrao) throws Exception {
        if (!json.isNull(chave)) {
            return json.getBoolean(chave);
        } else {
            return padrao;
        }
    }

    public static double getDouble(JSONObject json, String chave, double padrao) throws Exception {
        if (!json.isNull(chave)) {
            return json.getDouble(chave);
        } else {
            return padrao;
        }
    }

    /**
     * The value is reparsed from its string form, so an array, or a string holding array text like
     * "[1,2]", comes back parsed. A single object fails the cast and is wrapped instead, so
     * {"itens":{"id":1}} gives [{"id":1}]. An empty object, a missing key or other values give an
     * empty array.
     */
    public static JSONArray getJSONArray(JSONObject json, String chave) {
        JSONArray array;

        try {
            array = (JSONArray) new JSONTokener(json.getString(chave)).nextValue();
        } catch (Exception e) {
            try {
                JSONObject jsonObject = json.getJSONObject(chave);

                array = new JSONArray();
                if (jsonObject.length() > 0)
                    array.put(jsonObject);
            } catch (Exception ex) {
                array = new JSONArray();
            }
        }
        return array;
    }

    /**
     * Returns the parsed object, or an empty one when the key is missing or the value is not an
     * object.
     */
    public static JSONObject getJSONObject(JSONObject json, String chave) {
        JSONObject object;

        try {
            object = (JSONObject) new JSONTokener(json.getString(chave)).nextValue();
        } catch (Exception e) {
            object = new JSONObject();
        }
        return object;
    }

    /**
     * Logs the key together with the full JSON text at error level.
     */
    private static void showProblema(String chave, JSONObject json){
        Log.e(SupportJson.class.getSimpleName(), String.format("Não foi encontrado nenhum objeto para a tag %1$s no json %2$s", chave, json.toString()));
    }
}
