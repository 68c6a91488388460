/*
 * Binds a list of SIM status records to the rows of an Android list view, one row per list
 * element. The adapter reads the list passed to its constructor directly rather than a copy, so
 * the caller and the adapter share it. Each row is inflated once and then recycled. A holder
 * stored in the row's tag caches the text views, so reused rows skip the lookups. getView refills
 * every field for the current item and sets the visibility of the reject and QC fields each time,
 * because a recycled row keeps whatever visibility the item it last showed left behind.
 */
package in.selredex.vodafonecaf.check_status.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.check_status.model.SimGetStatusModel;
import in.selredex.vodafonecaf.common.util.DateFormatter;

import java.util.ArrayList;

public class SimStatusAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<SimGetStatusModel> statusArrayList;

    public SimStatusAdapter(Context context, ArrayList<SimGetStatusModel> list) {
        this.context = context;
        this.statusArrayList = list;
        // The inflater is fetched once here so getView does not look up the system service for
        // every row.
        layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return statusArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return statusArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered or
        // items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderStatus viewHolderStatus = null;
        // A row is inflated only when the list has no recycled view to offer, and the holder is
        // attached as its tag for later reuse.
        if (convertView == null) {
            convertView=layoutInflater.inflate(R.layout.check_status_list_item,parent,false);
            viewHolderStatus= new ViewHolderStatus(convertView);
            convertView.setTag(viewHolderStatus);
        }else
        {
            // The cast holds only because every view this adapter returns came through the inflate
            // branch above and carries a holder tag.
            viewHolderStatus= (ViewHolderStatus) convertView.getTag();
        }

        viewHolderStatus.textViewMobileNumber.setText(statusArrayList.get(position).getMobileNo());
        viewHolderStatus.textViewSimNumber.setText(statusArrayList.get(position).getSimNo());
        viewHolderStatus.textViewStatus.setText(statusArrayList.get(position).getStatus());
        viewHolderStatus.textViewUploadOn.setText(DateFormatter.getDateFromMillis(statusArrayList.get(position).getUploadedOn()));
        // The QC date is formatted even when it is zero; the check below hides the field in that
        // case.
        viewHolderStatus.textViewQCON.setText(DateFormatter.getDateFromMillis(statusArrayList.get(position).getQcDoneOn()));
        if (statusArrayList.get(position).getRejectReason().equals("")){
            viewHolderStatus.textViewRejectlbl.setVisibility(View.GONE);
            viewHolderStatus.textViewRejectReason.setVisibility(View.GONE);
        } else {
            // recycled rows may have been hidden for an earlier item
            viewHolderStatus.textViewRejectlbl.setVisibility(View.VISIBLE);
            viewHolderStatus.textViewRejectReason.setVisibility(View.VISIBLE);
        }
        // A zero QC timestamp hides both the QC date and its label. The else branch matters for
        // recycled rows: a row hidden for an item with 0 must be shown again for a later item with
        // a nonzero time.
        if (statusArrayList.get(position).getQcDoneOn()==0){
            viewHolderStatus.textViewQCON.setVisibility(View.GONE);
            viewHolderStatus.textViewQClbl.setVisibility(View.GONE);
        } else {
            viewHolderStatus.textViewQCON.setVisibility(View.VISIBLE);
            viewHolderStatus.textViewQClbl.setVisibility(View.VISIBLE);
        }
        // The reject text is set whether or not the field is visible, so a hidden field never
        // keeps an earlier item's reason.
        viewHolderStatus.textViewRejectReason.setText(statusArrayList.get(position).getRejectReason());
        viewHolderStatus.textViewProcessType.setText(statusArrayList.get(position).getProcessType());

        return convertView;
    }

    /**
     * Caches the nine text views of one inflated row so each bind is only setText and
     * setVisibility calls.
     */
    private class ViewHolderStatus {
        TextView textViewMobileNumber,textViewSimNumber,textViewStatus,
                textViewUploadOn, textViewQCON,textViewRejectReason,
                 textViewRejectlbl,
                textViewProcessType
                 ,textViewQClbl;


        /**
         * Every id must exist in check_status_list_item; a missing one leaves its field null, and
         * the first setText on it in getView throws.
         */
        public ViewHolderStatus(View itemView) {
            this.textViewMobileNumber = (TextView) itemView.findViewById(R.id.textViewMobileNumber);
            this.textViewSimNumber = (TextView) itemView.findViewById(R.id.textViewSimNumber);
            this.textViewStatus = (TextView) itemView.findViewById(R.id.textViewStatus);
            this.textViewUploadOn = (TextView) itemView.findViewById(R.id.textViewUploadOn);
            this.textViewQCON = (TextView) itemView.findViewById(R.id.textViewQCON);
            this.textViewRejectReason = (TextView) itemView.findViewById(R.id.textViewRejectReason);
            this.textViewRejectlbl = (TextView) itemView.findViewById(R.id.textViewRejectlbl);
            this.textViewProcessType = (TextView) itemView.findViewById(R.id.textViewProcessType);
            this.textViewQClbl = (TextView) itemView.findViewById(R.id.textViewQClbl);
        }
    }
}
