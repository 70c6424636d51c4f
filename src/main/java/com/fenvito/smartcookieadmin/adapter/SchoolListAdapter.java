/*
 * Binds schools held by SchoolListFeatureController to school_list_item rows; SchoolListActivity
 * creates one after each successful fetch. The Activity passed in supplies the inflater and is the
 * context used to start AssignPointActivity. The list is read from the controller in the
 * constructor, on each bind and in refreshAdapter, while getItemCount uses the cached field.
 * Tapping a row records that school as the controller's selected school before opening
 * AssignPointActivity.
 */
package com.fenvito.smartcookieadmin.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenvito.smartcookieadmin.AssignPointActivity;
import com.fenvito.smartcookieadmin.R;
import com.fenvito.smartcookieadmin.featureController.SchoolListFeatureController;
import com.fenvito.smartcookieadmin.model.SchoolModel;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter for the school list shown in SchoolListActivity.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.MyViewHolder>
{
     LayoutInflater inflater;
    ArrayList<SchoolModel> _schoolList             = null;
    Animation anim;
    ProgressDialog progressDialog;
    int liked_pos = 0;
    int activity_id = 0;
    Context context;

    /**
     * The activity is kept as the context for starting AssignPointActivity. The list is captured
     * here, so a newly built adapter reports the controller's size at that moment.
     */
    public SchoolListAdapter(Activity f)
    {
        inflater = LayoutInflater.from(f);
        context = f;
        _schoolList = SchoolListFeatureController.getInstance().get_schoolList();

    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows.
        if (_schoolList != null && _schoolList.size() > 0)
        {
            return _schoolList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.school_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Reads the controller's current list on every bind and overwrites the cached field with
        // it.
        _schoolList = SchoolListFeatureController.getInstance().get_schoolList();

        if (_schoolList != null && _schoolList.size() > 0)
        {
            // Final so the click listener keeps this row's school even after the holder is
            // recycled.
            final SchoolModel schools = _schoolList.get(position);

            String url = schools.getSchImg();
            holder.schName.setText(schools.getSchName());
            holder.schAddres.setText(schools.getSchAdd());

            // Image URL is BASE_URL, then SMART_COOKIE_BASE_URL, then the school's image path,
            // joined with no added separators.
            String url1 = WebserviceConstants.BASE_URL+WebserviceConstants.SMART_COOKIE_BASE_URL+url;
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(url1,holder.scholImg);

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The selection is stored in the controller before the start, because the
                    // intent itself carries no school data.
                    SchoolListFeatureController.getInstance().set_selectedSchool(schools);
                    Intent i = new Intent(context,AssignPointActivity.class);
                    context.startActivity(i);
                }
            });


        }
    }

    class MyViewHolder  extends RecyclerView.ViewHolder
    {

        TextView schName,schAddres;
        CircleImageView scholImg;
        public MyViewHolder(View itemView)
        {
            super(itemView);



            schName = itemView.findViewById(R.id.tv_schol_Name);
            schAddres = itemView.findViewById(R.id.txt_schol_address);
            scholImg = itemView.findViewById(R.id.scholImg);

        }
    }

    /**
     * Refreshes only the cached list used by getItemCount; a notify call must follow for the
     * RecyclerView to redraw.
     */
    public void refreshAdapter()
    {
        _schoolList = SchoolListFeatureController.getInstance().get_schoolList();
    }

}
