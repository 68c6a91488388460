/*
 * Adapts a list of connection types to rows of type_of_connection_list_item, each showing
 * getConnectionTypeName. A view holder is kept in each row's tag so recycled rows skip
 * findViewById. The constructor keeps the caller's list by reference, while refreshList swaps in a
 * copy and tells the attached view to redraw.
 */
package in.selredex.vodafonecaf.new_request.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.new_request.model.TypeOfConnectionModel;

import java.util.ArrayList;

public class TypeOfConnectionAdapter extends BaseAdapter{
    private LayoutInflater layoutInflater;
    private Context context;

    private ArrayList<TypeOfConnectionModel> typeOfConnectionModelList;

    public TypeOfConnectionAdapter(Context context,ArrayList<TypeOfConnectionModel> typeOfConnectionModelList){
        this.context=context;
        this.typeOfConnectionModelList=typeOfConnectionModelList;

        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return typeOfConnectionModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeOfConnectionModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a list replaced by refreshList reuses ids 0 to size-1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderTypeOfConnection viewHolderTypeOfConnection = null;
        // Fresh rows are inflated with attachToRoot false so that the parent AdapterView adds them
        // itself. Recycled rows carry their holder in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.type_of_connection_list_item, parent, false);
            viewHolderTypeOfConnection = new ViewHolderTypeOfConnection(convertView);
            convertView.setTag(viewHolderTypeOfConnection);
        } else {
            viewHolderTypeOfConnection = (ViewHolderTypeOfConnection) convertView.getTag();
        }

        TypeOfConnectionModel typeOfConnectionModel=typeOfConnectionModelList.get(position);
        viewHolderTypeOfConnection.textViewTypeOfConnection.setText(typeOfConnectionModel.getConnectionTypeName());
        return convertView;
    }

    //refresh the list
    public void refreshList(ArrayList<TypeOfConnectionModel> typeOfConnectionModels) {
        // Copying means later edits to the passed list do not reach the adapter. For example,
        // refreshing with three items and then clearing the caller's list still leaves getCount at
        // 3. A null argument throws from the ArrayList constructor.
        typeOfConnectionModelList = new ArrayList<>(typeOfConnectionModels);
        notifyDataSetChanged();
    }
    private class ViewHolderTypeOfConnection {
        TextView textViewTypeOfConnection;

        public ViewHolderTypeOfConnection(View v) {
            textViewTypeOfConnection = (TextView) v.findViewById(R.id.textViewTypeOfConnection);
        }
    }
}
