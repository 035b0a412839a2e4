/*
 * An Activity base class that wraps any content set by a subclass inside an inflated base layout
 * and adds an AdMogo banner at the bottom. onCreate builds the AdviewAdater and may start Airpush,
 * and both setContentView overrides then route through setAdview. Calls to isAddadview, setYaSuo
 * and hasLMMOB only take effect if made before setContentView. The last two also need onCreate to
 * have run first, because the adapter is null before then.
 */
package jason.advert.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.admogo.AdMogoLayout;
import com.airpush.android.Airpush;

public class MogoAdManager extends Activity{
	protected View adview;
	protected AdviewAdater adviewAdater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	        super.onCreate(savedInstanceState);
	        adviewAdater=new AdviewAdater(this);
	        adviewAdater.showAirpush();
	}
	
	/**
	 * This flag is read only in setAdview, so changing it after setContentView has no effect on
	 * the banner.
	 */
	private boolean isHasAdiew=true;
	
	public void isAddadview(boolean isadd){
		isHasAdiew=isadd;
	}
	
	@Override
	public void setContentView(View view) {
		setAdview(view);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		View v=getLayoutInflater().inflate(layoutResID, null);
		setAdview(v);
	}
	
	public void setYaSuo(boolean yaSuo){
		adviewAdater.setYaSuo(yaSuo);
	}
	
	public void hasLMMOB(boolean lmmob){
		adviewAdater.hasLMMOB=lmmob;
	}
	
	private void setAdview(View view){
		// The base layout becomes the real content view, and the caller's view is placed inside
		// its main_layout.
		super.setContentView(adviewAdater.getRootLayout());
		adviewAdater.showExchange(view);
		if(isHasAdiew)adview=adviewAdater.showMogo();
	}
	
	public static class AdviewAdater {
		public int type_small_handler;
		protected boolean isYaSuo=true;
		protected boolean hasLMMOB=true;
		ViewGroup rootLayout=null;
		protected Activity mActivity;
		ViewGroup mainlayout;
		public AdviewAdater(Activity context) {
			this.mActivity=context;
			rootLayout=(ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.baselayout, null);
			mainlayout =(ViewGroup) rootLayout.findViewById(R.id.main_layout);
		}
		public void showAirpush(){
			// Airpush starts only when the activity was launched with ACTION_MAIN. Other launches
			// skip it.
			if(mActivity.getIntent().getAction()!=null)
	         	 if(mActivity.getIntent().getAction().equals(Intent.ACTION_MAIN))
        	  		{
	        		 if(Integer.parseInt(Build.VERSION.SDK)>Build.VERSION_CODES.CUPCAKE)
        	  		 	{
        	        		 new Airpush(mActivity.getApplicationContext(), "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY", 
        	        	 			 			    false,
        	        	 			 			    true,
        	        	 			 			    true
        	        	 			 			    ); 
        	  		 	}
        	  		}  
		}
		public View showMogo(){
		       AdMogoLayout RL_Container=new AdMogoLayout(mActivity, "YOUR_ADMOGO_KEY");			        
			 // The banner is 50 pixels high and pinned bottom-left. The 50-pixel bottom padding
			 // below stops it from covering the content.
			 FrameLayout.LayoutParams param_ad=	new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 50); 
			 param_ad.bottomMargin=0;
			 param_ad.gravity = Gravity.BOTTOM|Gravity.LEFT;
			 mActivity.addContentView(RL_Container,param_ad);	
			// leave room at the bottom for the banner
			if(isYaSuo)mainlayout.setPadding(mainlayout.getPaddingLeft(), mainlayout.getPaddingTop(), mainlayout.getPaddingRight(), 50);
			return RL_Container;
		}
		public void showExchange(View view){
			// A null view adds nothing, which is what showAllAdview relies on.
			if(view!=null)mainlayout.addView(view);
			// The title view is removed in either branch. The flag only chooses whether that
			// removal goes through showLMMOB.
			if(hasLMMOB){                    	
		    	 showLMMOB();	
		    }else rootLayout.removeView(rootLayout.findViewById(R.id.title));
		}
		
		public void showLMMOB(){	       
	            	rootLayout.removeView(rootLayout.findViewById(R.id.title));
	      }
		public boolean isYaSuo() {
			return isYaSuo;
		}
		public void setYaSuo(boolean isYaSuo) {
			this.isYaSuo = isYaSuo;
		}
		public ViewGroup getRootLayout() {
			return rootLayout;
		}	
		/**
		 * This adds the banner through showMogo without placing any content view first.
		 */
		public void showAllAdview(){
			showMogo();
			showAirpush();
			showExchange(null);
		}
	}
}
