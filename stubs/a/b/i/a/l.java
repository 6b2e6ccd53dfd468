package a.b.i.a;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in: the obfuscated name under which the app calls the support library's
 * AppCompatActivity. It hands on to the real class.
 */
public class l extends AppCompatActivity {
}
