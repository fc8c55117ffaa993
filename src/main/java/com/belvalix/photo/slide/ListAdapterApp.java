/*
 * Binds a JSON array of app entries to list rows. Each row shows the entry's name, package name
 * and icon, plus a button that opens the store page for that package. Rows are recycled through a
 * ViewHolder kept in the view's tag. Icons load through the shared image loader, which the
 * constructor sets up on first use. The row count follows the array length.
 */
package com.belvalix.photo.slide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapterApp extends BaseAdapter {
    private LayoutInflater l_Inflater;
    Context context = null;
    /**
     * Holds one JSON object per row; getView reads its app_name, p_name and icon_url keys.
     */
    JSONArray apps=null;   
    /**
     * Holds the entry of the row currently being bound; it is reused across getView calls rather
     * than kept per row.
     */
    JSONObject c = null;    
    ImageLoader imageLoader = ImageLoader.getInstance();
    
    public ListAdapterApp(Context context, JSONArray results) {
        apps = results;
        l_Inflater = LayoutInflater.from(context);
        // The loader is a process-wide singleton that keeps its first configuration, so one is
        // built only for the first adapter.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
       
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is the array's length, so the array must be set before the list asks for
        // it.
        return apps.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a ViewHolder stored as the tag; recycled rows reuse that holder and
        // skip the lookups.
        if (convertView == null) {        
            convertView = l_Inflater.inflate(R.layout.list_ad_items, null);
            holder = new ViewHolder();           
            holder.txt_Name = (TextView) convertView.findViewById(R.id.txtAdAppTitle);            
            holder.txt_pcge = (TextView) convertView.findViewById(R.id.txtAdAppPackage);
            holder.imageV = (ImageView) convertView.findViewById(R.id.imgAdAppLogo);
            holder.btnInstall = (Button) convertView.findViewById(R.id.btnAdAppInstall);
           
            convertView.setTag(holder);
        } else {        
            holder = (ViewHolder) convertView.getTag();
        }
        try {                       
			c = apps.getJSONObject(position);
		} catch (JSONException e2) {			
			e2.printStackTrace();
		}
        // A missing key shows empty text instead of failing the whole row.
        try {	
			holder.txt_Name.setText(c.getString("app_name"));
		} catch (JSONException e1) {			
			holder.txt_Name.setText("");
			e1.printStackTrace();
		}
     try {	
			holder.txt_pcge.setText(c.getString("p_name"));
     } catch (JSONException e1) {			
			holder.txt_pcge.setText("");
			e1.printStackTrace();
		}
     
        String image_url = null;
		try {
			image_url = c.getString("icon_url");
		} catch (JSONException e) {		
			e.printStackTrace();
		}
		// The package is read back from the TextView, so a missing p_name gives an empty string
		// here.
		final String pcge = holder.txt_pcge.getText().toString();
		// The entry naming this app itself gets a rating label instead of an install label; both
		// labels open the same store page.
		if(pcge.equals(context.getPackageName())){
			holder.btnInstall.setText("Rate Us");
		} else {
			holder.btnInstall.setText("Install");
     }
		
		// A listener is set on every bind because a recycled row's button would otherwise keep the
		// package of the row it showed before.
		holder.btnInstall.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			String url = "https://play.google.com/store/apps/details?id="+pcge;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			context.startActivity(i);
		}
	});
        
        imageLoader.displayImage(image_url, holder.imageV);             
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows avoid repeated findViewById calls.
     */
    class ViewHolder {    
    	  
        TextView txt_Name;
        TextView txt_pcge;
        ImageView imageV;        
        Button btnInstall;
        
    }
}
