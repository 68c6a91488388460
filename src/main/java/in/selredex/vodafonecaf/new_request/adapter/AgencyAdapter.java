/*
 * Feeds agency names into an AdapterView, one agency_list_item row per entry showing
 * getAgencyName. The caller's list is kept by reference and read on every getCount and getView
 * call. Rows are recycled through a view holder stored in each row's tag.
 */
package in.selredex.vodafonecaf.new_request.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.new_request.model.AgencyModel;

import java.util.ArrayList;

public class AgencyAdapter extends BaseAdapter{

    private LayoutInflater layoutInflater;
    private Context context;

    //This ArrayList is used to store the name of the Agency that is to be displayed
    private ArrayList<AgencyModel> modelArrayList;

    public AgencyAdapter(Context context,ArrayList<AgencyModel> modelArrayList){
        this.context=context;
        this.modelArrayList=modelArrayList;
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return  modelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an agency only while the list
        // order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderAgency viewHolderAgency=null;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // attached as the tag. A recycled row reuses its holder and skips the findViewById lookup.
        if (convertView==null){
            convertView=layoutInflater.inflate(R.layout.agency_list_item,parent,false);
            viewHolderAgency=new ViewHolderAgency(convertView);
            convertView.setTag(viewHolderAgency);
        }else {
            viewHolderAgency=(ViewHolderAgency)convertView.getTag();
        }

        AgencyModel agency=modelArrayList.get(position);
        viewHolderAgency.textViewAgencyName.setText(agency.getAgencyName());
        return convertView;
    }
    private class ViewHolderAgency{
        TextView textViewAgencyName;

        public ViewHolderAgency(View view){
            textViewAgencyName=(TextView)view.findViewById(R.id.textViewAgencyName);
        }
    }

}
