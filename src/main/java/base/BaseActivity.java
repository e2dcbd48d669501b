package base;

import android.app.Activity;

/**
 * 应用内所有页面的基类
 */
public class BaseActivity extends Activity {
}
