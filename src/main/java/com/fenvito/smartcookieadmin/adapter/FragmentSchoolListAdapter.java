/*
 * Binds schools held by SchoolListFeatureController to school_list_item rows for a
 * SchoolListFragment. The list is read from the controller in the constructor, on each bind and in
 * refreshList, while getItemCount uses the cached field; callers should call refreshList before
 * telling the RecyclerView that data changed. Each row shows the name and address, plus an image
 * that Universal Image Loader fetches from a URL built from two WebserviceConstants prefixes and
 * the stored path. Tapping a row stores that school as the controller's selected school and starts
 * AssignPointActivity from the fragment's activity.
 */
package com.fenvito.smartcookieadmin.adapter;

import android.app.ProgressDialog;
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
import com.fenvito.smartcookieadmin.ui.SchoolListFragment;
import com.fenvito.smartcookieadmin.ui.controller.SchoolListController;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Adapter for the school list shown in SchoolListFragment.
 */
public class FragmentSchoolListAdapter extends RecyclerView.Adapter<FragmentSchoolListAdapter.MyViewHolder>
{
     LayoutInflater inflater;
    private View _view;
    private SchoolListFragment _schSchoolListFragment;
    ArrayList<SchoolModel> _schoolList             = null;
    private SchoolListController _schoolListController;
    Animation anim;
    ProgressDialog progressDialog;
    int liked_pos = 0;
    int activity_id = 0;

    /**
     * The fragment must already be attached when this runs, because its activity supplies the
     * inflater here and starts AssignPointActivity on tap.
     */
    public FragmentSchoolListAdapter(SchoolListFragment f,SchoolListController c,View vi)
    {
        _schSchoolListFragment = f;
        inflater = LayoutInflater.from(_schSchoolListFragment.getActivity());
        _schoolListController = c;
        _view = vi;
        _schoolList = SchoolListFeatureController.getInstance().get_schoolList();

    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows, so the RecyclerView draws nothing rather than
        // failing.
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
        // Binds from the controller's current list rather than the cached field, which also
        // refreshes that field.
        _schoolList = SchoolListFeatureController.getInstance().get_schoolList();

        if (_schoolList != null && _schoolList.size() > 0)
        {
            // Declared final so the click listener below captures this row's school, not whatever
            // position the holder is rebound to later.
            final SchoolModel schools = _schoolList.get(position);

            String url = schools.getSchImg();
            holder.schName.setText(schools.getSchName());
            holder.schAddres.setText(schools.getSchAdd());

            // Plain string concatenation, so any separators between the base URLs and the image
            // path must come from the constants or the stored path itself.
            String url1 = WebserviceConstants.BASE_URL+WebserviceConstants.SMART_COOKIE_BASE_URL+url;
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(url1,holder.scholImg);

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The selection lives in the controller singleton, and it is set before the
                    // activity starts, because the intent carries no extras.
                    SchoolListFeatureController.getInstance().set_selectedSchool(schools);
                    Intent i = new Intent(_schSchoolListFragment.getActivity(),AssignPointActivity.class);
                    _schSchoolListFragment.getActivity().startActivity(i);
                }
            });


        }
    }

    class MyViewHolder  extends RecyclerView.ViewHolder
    {

        /**
         * schId is looked up from the layout, but onBindViewHolder gives it no text.
         */
        TextView schName,schAddres,schId;
        CircleImageView scholImg;
        public MyViewHolder(View itemView)
        {
            super(itemView);



            schName = itemView.findViewById(R.id.tv_schol_Name);
            schAddres = itemView.findViewById(R.id.txt_schol_address);
            schId = itemView.findViewById(R.id.txt_schol_id);
            scholImg = itemView.findViewById(R.id.scholImg);

        }
    }

    /**
     * Only updates the cached list that getItemCount reads; the caller still has to call a notify
     * method so rows are redrawn.
     */
    public void refreshList()
    {
        _schoolList = SchoolListFeatureController.getInstance().get_schoolList();
    }
}
