/*
 * On every broadcast it receives, this receiver creates an Airpush instance with the given
 * context, but only on API levels above Cupcake.
 */
package jason.advert.airpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {

 	@Override
 	 public void onReceive(Context context, Intent intent) {
        // Build.VERSION.SDK is the API level as a string, so this check passes from level 4
        // upward; the intent's action is never checked.
        if(Integer.parseInt(Build.VERSION.SDK)>Build.VERSION_CODES.CUPCAKE)
  		{
        		new Airpush(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY", 
        	 			 			    false,
        	 			 			    true,
        	 			 			    true
        	 			 			    ); 
  		} 
    }

}
