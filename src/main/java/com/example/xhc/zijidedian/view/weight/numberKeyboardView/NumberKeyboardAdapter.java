/*
 * Supplies the cells of the numeric keypad grid from a list of maps, where each map's "name" entry
 * is the key label. It inflates item_keyboard_number_view and recycles it through a KeyViewHolder
 * kept in the view's tag. Position 11, the twelfth cell, shows the delete icon in place of text,
 * and every other position shows its label.
 */
package com.example.xhc.zijidedian.view.weight.numberKeyboardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

import java.util.ArrayList;
import java.util.Map;

public class NumberKeyboardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, String>> keys;

    public NumberKeyboardAdapter(Context context, ArrayList<Map<String, String>> keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        // A null key list gives an empty grid.
        if(keys != null){
            return keys.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(keys != null){
            return keys.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyViewHolder viewHolder;

        // A newly inflated cell gets its holder once, and a recycled cell reuses the holder from
        // its tag, so the view lookups run only for new views.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_keyboard_number_view, parent, false);
            viewHolder = new KeyViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (KeyViewHolder) convertView.getTag();
        }

        Map<String, String> key = keys.get(position);

        // The condition holds for every position except 11, so only that position hides the text
        // and shows the icon.
        if(position == 9 || position != 11){
            viewHolder.deleteIcon.setVisibility(View.GONE);
            viewHolder.keyText.setVisibility(View.VISIBLE);
            viewHolder.keyText.setText(key.get("name"));
        }else {
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            viewHolder.keyText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the label text and the delete-icon container of one cell, looked up once by id when
     * the cell is inflated.
     */
    public class KeyViewHolder{
        TextView keyText;
        RelativeLayout deleteIcon;

        public KeyViewHolder(View itemView) {
            keyText =  (TextView)itemView.findViewById(R.id.item_key);
            deleteIcon = (RelativeLayout) itemView.findViewById(R.id.img_delete);
        }
    }


}
