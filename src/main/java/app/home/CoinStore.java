/*
 * Writes integer values to one private preferences file through a single editor made in the
 * constructor; each setter commits at once, blocking until the value is written.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;

public class CoinStore {

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public int PRIVATE_MODE = Context.MODE_PRIVATE;

    public CoinStore(Context context) {
        this.context = context;

        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = this.context.getSharedPreferences("Pref-SEARCHIT", PRIVATE_MODE);
        editor = prefs.edit();

    }

    public void setCoins(Integer coins) {
        editor.putInt("COINS", coins);
        editor.commit();
    }

    public void setId(Integer id) {
        editor.putInt("id", id);
        editor.commit();
    }

}
