// Stand-in for the RongCloud IMKit location plugin's map page (ZdAMapLocationActivity): no map is drawn here;
// it locates through the served AMap location SDK and shows the address it gets, or why it got none.
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;

public class ZdAMapLocationActivity extends Activity {
    private static final String EXTRA_MODE = "mode";
    private AMapLocationClient client;

    public static void start(Activity activity, String mode) {
        activity.startActivity(new Intent(activity, ZdAMapLocationActivity.class).putExtra(EXTRA_MODE, mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        setContentView(text);
        try {
            client = new AMapLocationClient(this);
            client.setLocationListener(location -> text.setText(location.getErrorCode() == 0
                    ? location.getAddress() : location.getErrorInfo()));
            client.startLocation();
        } catch (Exception e) {
            text.setText(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        if (client != null) {
            client.onDestroy();
        }
        super.onDestroy();
    }
}
