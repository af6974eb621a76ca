/*
 * Looks up the app's channel through ChannelUtil and passes it, with a fixed key and false, to the
 * application's analytics setup.
 */
package unnamed;

import android.content.Context;

import com.ixrevel.tope_base.TopeApplication;

public class AnalyticsHelper {
    public static String getChannel(Context context){
        return ChannelUtil.getChannel(context);
    }
    public static void initUmeng(Context context){
        TopeApplication.initUment(false, "YOUR_UMENG_APP_KEY",getChannel(context));
    }

}
