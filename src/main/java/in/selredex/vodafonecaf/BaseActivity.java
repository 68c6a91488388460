package in.selredex.vodafonecaf;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: an AppCompat activity, so each one has the support action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
